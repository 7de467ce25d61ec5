/*
 * A callback run when the producer channel closes; it removes one config update listener
 * registration.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration

// 通道关闭时移除配置更新监听的注册
class RemoveRegistrationAction(
    val registration: ConfigUpdateListenerRegistration,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Both kinds call remove on the same registration.
                registration.remove()
            }

            else -> {
                registration.remove()
            }
        }
    }
}
