/*
 * Runs the buttons of ConnectionLostFragment, chosen by kind. Kind 0 reports the help click and
 * sends Disconnected(true). It then pops the back stack and opens an AskAQuestionFragment built
 * from the ask-a-question URL. Kind 1 pops the back stack and asks the view model to reconnect.
 * Any other kind logs a cancel event with the retry count, sends Disconnected(true) and pops.
 * Every branch goes through the fragment's parentFragmentManager, so it must run while the
 * fragment is attached.
 */
package app.liveview.ui

import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.helpsection.AskAQuestionFragment
import com.zentetor.uilib.component.fui.utils.switchFragment

// Button actions of ConnectionLostFragment: 0 opens help, 1 retries the connection, any other kind cancels.
class ConnectionLostActionLambda(
    @JvmField val fragment: ConnectionLostFragment,
    @JvmField val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.viewModel.onCameraConnectionErrorHelpClicked()
                fragment.viewModel.onUiEvent(
                    LiveViewUIEvent.Disconnected(true),
                )
                fragment.parentFragmentManager.popBackStack()
                fragment.parentFragmentManager.switchFragment(
                    fragment.getFragmentContainerId(),
                    AskAQuestionFragment.newInstance(
                        GlobalFunctions.createAskAQuestionUrl(
                            fragment.requireContext(),
                            fragment.viewModel.getService(SettingsService::class.java),
                        ),
                    ),
                    addToBackStack = true,
                )
            }

            1 -> {
                fragment.parentFragmentManager.popBackStack()
                // The current retry count is handed to the reconnect. The content lambda reads the
                // same state and swaps the retry button for the help button once it reaches 3.
                fragment.viewModel.reconnectToCamera(fragment.retryCountState.value)
            }
            else -> {
                val analyticsService = fragment.analyticsService
                analyticsService.eventWirelessCameraConnectionErrorCancel(
                    fragment.retryCountState.value,
                )
                fragment.viewModel.onUiEvent(
                    LiveViewUIEvent.Disconnected(true),
                )
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
