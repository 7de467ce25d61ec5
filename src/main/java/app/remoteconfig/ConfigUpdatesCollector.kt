/*
 * Producer body for a stream of config updates. It registers a listener that is given the scope,
 * suspends until the channel closes, then removes the registration through
 * RemoveRegistrationAction.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// 注册配置更新监听，并在通道关闭前保持挂起，关闭时移除注册
class ConfigUpdatesCollector(
    val config: FirebaseRemoteConfig,
    val kind: Int
) : suspend (ProducerScope<ConfigUpdate>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<ConfigUpdate>) {
        val listener = when (kind) {
            // Kind 0 uses the listener class from the base package; any other kind uses the one
            // from the ktx package.
            0 -> config.addOnConfigUpdateListener(`RemoteConfigKt$configUpdates$1$registration$1`(config, scope))

            else -> config.addOnConfigUpdateListener(
                com.google.firebase.remoteconfig.ktx.`RemoteConfigKt$configUpdates$1$registration$1`(config, scope)
            )
        }

        // awaitClose runs the removal once the channel closes or the scope is cancelled; kind is
        // reduced to 0 or 1, and either value removes the same registration.
        scope.awaitClose(RemoveRegistrationAction(listener, if (kind == 0) 0 else 1))
    }
}
