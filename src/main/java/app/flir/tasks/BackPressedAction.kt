/*
 * Runs one back action on the dispatcher: kind 1 calls a, and 0 or any other value calls
 * onBackPressed.
 */
package app.flir.tasks

import androidx.activity.OnBackPressedDispatcher

class BackPressedAction(
    val dispatcher: OnBackPressedDispatcher,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> dispatcher.onBackPressed()
            1 -> dispatcher.a()
            else -> dispatcher.onBackPressed()
        }
    }
}
