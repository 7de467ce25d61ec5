/*
 * Feeds network constraint events into a producer channel. It launches a coroutine built from the
 * controller, registers a network callback for the constraints' required request, and unregisters
 * that callback when the channel ends.
 */
package tracking

import androidx.work.Constraints
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.`NetworkRequestConstraintController$track$1$networkCallback$1`
import androidx.work.impl.constraints.WorkConstraintsTrackerKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

suspend fun ProducerScope<Any?>.trackNetworkRequest(
    listener: Constraints,
    controller: NetworkRequestConstraintController
) {
    val requiredNetworkRequest = listener.requiredNetworkRequest
    // Without a required request there is nothing to watch, so the channel is closed and no
    // callback is registered.
    if (requiredNetworkRequest == null) {
        channel.close()
        return
    }
    // 启动控制器自带的协程体，与网络回调并行运行
    @Suppress("UNCHECKED_CAST")
    val eventReceiver = launch(
        block = androidx.work.impl.constraints.a_2(controller, this, null) as suspend CoroutineScope.() -> Unit
    )
    // The callback receives both the launched job and this producer scope.
    val build = `NetworkRequestConstraintController$track$1$networkCallback$1`(eventReceiver, this)
    Logger.get().debug(WorkConstraintsTrackerKt.a, "NetworkRequestConstraintController register callback")
    controller.a.registerNetworkCallback(requiredNetworkRequest, build)
    // Suspends until the channel is closed or cancelled, then removes the callback so it does not
    // outlive the flow.
    awaitClose {
        controller.a.unregisterNetworkCallback(build)
    }
}
