/*
 * Closes the no-connection screen from a click, with the behavior chosen by kind.
 */
package app.connection

import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment

class InternetCheckAction(
    private val fragment: NoInternetConnectionFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 is a retry: guidance starts and the screen pops only if connectivity is
                // confirmed; otherwise nothing happens and the screen stays open for another try.
                if (fragment.internetConnectionService.hasInternetConnectivity(true)) {
                    fragment.liveActivityListener.startGuidance()
                    fragment.parentFragmentManager.popBackStack()
                }
            }
            else -> {
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
