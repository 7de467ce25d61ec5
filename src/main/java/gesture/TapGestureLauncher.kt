/*
 * Runs one press gesture from first down to full release. It calls onTap on the down and then
 * starts a timer in the given scope that sets a flag after timeoutMillis. While any pointer stays
 * pressed, it follows one pointer, by id if still present and otherwise the first change. Once the
 * flag is set, it reports every event to onPress. When all pointers are up, it hands the last
 * followed change to onRelease and returns.
 */
package gesture

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun PointerInputScope.tapGestureLauncher(
    requireUnconsumed: Boolean = true,
    onTap: (PointerInputChange) -> Unit,
    coroutineScope: CoroutineScope,
    onPress: (PointerInputChange) -> Unit,
    onRelease: (PointerInputChange) -> Unit,
    timeoutMillis: Long,
) {
    awaitPointerEventScope {
        // With requireUnconsumed true, a down already consumed elsewhere is skipped.
        val down = awaitFirstDown(requireUnconsumed)
        onTap(down)
        var lastChange = down
        var lastPointerId = down.id
        var longPressPassed = false
        // Releasing before timeoutMillis ends the loop with onPress never called.
        coroutineScope.launch {
            delay(timeoutMillis)
            longPressPassed = true
        }
        while (true) {
            val event = awaitPointerEvent()
            // Lifting one of several fingers does not end the gesture.
            val isPressed = event.changes.any {
                it.pressed
            }
            if (!isPressed) {
                onRelease(lastChange)
                break
            } else {
                val eventChange =
                    event.changes.firstOrNull { it.id == lastPointerId } ?: event.changes.first()
                lastChange = eventChange
                lastPointerId = eventChange.id
                // Example: with timeoutMillis 500 and events at 300, 600 and 700 ms, onPress runs
                // for the 600 and 700 events only.
                if(longPressPassed) {
                    onPress(eventChange)
                }
            }
        }
    }

}

/**
 * Same flow, except onPress receives all changes of the event; the followed pointer still picks
 * the change given to onRelease.
 */
suspend fun PointerInputScope.tapGestureLauncherWithChanges(
    requireUnconsumed: Boolean = true,
    onTap: (PointerInputChange) -> Unit,
    coroutineScope: CoroutineScope,
    onPress: (List<PointerInputChange>) -> Unit,
    onRelease: (PointerInputChange) -> Unit,
    timeoutMillis: Long,
) {
    awaitPointerEventScope {
        val down = awaitFirstDown(requireUnconsumed)
        onTap(down)
        var lastChange = down
        var lastPointerId = down.id
        var longPressPassed = false
        coroutineScope.launch {
            delay(timeoutMillis)
            longPressPassed = true
        }
        while (true) {
            val event = awaitPointerEvent()
            val isPressed = event.changes.any {
                it.pressed
            }
            if (!isPressed) {
                onRelease(lastChange)
                break
            } else {
                val eventChange =
                    event.changes.firstOrNull { it.id == lastPointerId } ?: event.changes.first()
                lastChange = eventChange
                lastPointerId = eventChange.id
                if(longPressPassed) {
                    onPress(event.changes)
                }
            }
        }
    }

}
