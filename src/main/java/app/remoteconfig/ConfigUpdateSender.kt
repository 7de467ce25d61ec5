/*
 * A Runnable that pushes one Firebase ConfigUpdate into a producer channel and blocks the running
 * thread until the channel accepts it or closes.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

// 以阻塞方式把配置更新发送到生产者通道
class ConfigUpdateSender(
    val scope: ProducerScope<ConfigUpdate>,
    val update: ConfigUpdate,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Both kinds do the same. The returned ChannelResult is discarded, so a failed
                // send is dropped without an error.
                scope.trySendBlocking(update)
            }

            else -> {
                scope.trySendBlocking(update)
            }
        }
    }
}
