/*
 * Forwards a BackEventCompat to the dispatcher, choosing by kind: 0 calls c, and any other value
 * calls b.
 */
package app.flir.tasks

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher

class BackEventCallback(
    val dispatcher: OnBackPressedDispatcher,
    val kind: Int,
) : Function1<BackEventCompat, Unit> {

    override fun invoke(backEvent: BackEventCompat) {
        when (kind) {
            0 -> dispatcher.c(backEvent)
            else -> dispatcher.b(backEvent)
        }
    }
}
