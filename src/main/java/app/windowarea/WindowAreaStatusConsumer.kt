/*
 * Handles each status update by first passing it to the controller's d. It then sends a list copy
 * of e's values into the producer's channel.
 */
package app.windowarea

import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaInfo
import androidx.window.extensions.area.ExtensionWindowAreaStatus
import androidx.window.extensions.core.util.function.Consumer
import kotlinx.coroutines.channels.ProducerScope

internal class WindowAreaStatusConsumer(
    private val windowAreaController: WindowAreaControllerImpl,
    private val producerScope: ProducerScope<List<WindowAreaInfo>>,
) : Consumer<ExtensionWindowAreaStatus> {

    override fun accept(value: ExtensionWindowAreaStatus) {
        windowAreaController.d(value)
        // trySend does not suspend. If the channel is closed or full, the list is dropped, and the
        // callback still returns at once.
        producerScope
            .channel
            .trySend(windowAreaController.e.values.toList())
    }
}
