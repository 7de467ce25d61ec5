/*
 * Registers status listeners on the controller's a for as long as a producer scope stays open. It
 * removes them when that scope closes, so no listener outlives the channel it writes to.
 */
package app.windowarea

import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaInfo
import bc.AccountsDeleter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class WindowStatusFlowProducer(
    private val controller: WindowAreaControllerImpl
) {
    internal suspend fun produce(producerScope: ProducerScope<List<WindowAreaInfo>>) {
        val consumer = AccountsDeleter(6, controller, producerScope)
        val consumer2 = WindowAreaStatusConsumer(controller, producerScope)

        controller.a.addRearDisplayStatusListener(consumer)
        // The presentation listener is added only when b exceeds 2. For example, 3 adds it and 2
        // does not. The same check guards its removal.
        if (controller.b > 2) {
            controller.a.addRearDisplayPresentationStatusListener(consumer2)
        }

        // awaitClose suspends until the channel closes or the coroutine is cancelled, then runs
        // this block to unregister the listeners.
        producerScope.awaitClose {
            controller.a.removeRearDisplayStatusListener(consumer)
            if (controller.b > 2) {
                controller.a.removeRearDisplayPresentationStatusListener(consumer2)
            }
        }
    }
}
