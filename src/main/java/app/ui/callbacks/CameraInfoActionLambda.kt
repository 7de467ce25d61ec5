/*
 * Handles taps on the camera information screen. Kind 0 leaves the screen through the back stack,
 * kinds 1 and 2 open the licenses, kind 3 disconnects the camera, and any other kind opens the
 * rename screen.
 */
package app.ui.callbacks

import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.onelib.ui.dashboard.ChangeDeviceNameFragment
import com.zentetor.uilib.component.fui.utils.switchFragment

// Click callbacks for CameraInformationFragment, chosen by kind.
class CameraInfoActionLambda(
    val kind: Int,
    val fragment: CameraInformationFragment,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.parentFragmentManager.popBackStack()
            }

            1, 2 -> {
                fragment.openLicenses()
            }

            3 -> {
                fragment.welreRaCameraService.disconnectCamera(true, true)
            }

            else -> {
                // Because addToBackStack is true, pressing back returns to the camera information
                // screen instead of leaving it.
                fragment.parentFragmentManager.switchFragment(
                    containerId = fragment.getFragmentContainerId(),
                    fragment = ChangeDeviceNameFragment(),
                    addToBackStack = true,
                )
            }
        }
    }
}
