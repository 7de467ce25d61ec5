/*
 * Refreshes the dashboard's camera status. If the camera is connected, the service's battery
 * percentage and the listener's camera type go to updateCameraStatus as connected; otherwise
 * onCameraDisconnected runs.
 */
package app.ui.callbacks

import com.zentetor.onelib.ui.DashboardFragment

class DashboardStatusCoroutine(
    private val fragment: DashboardFragment
) {
    suspend operator fun invoke() {
        if (fragment.welreRaCameraService.isCameraConnected()) {
            val batteryPercentage = fragment.welreRaCameraService.batteryPercentage
            val cameraType = fragment.liveActivityListener.cameraStatus.cameraType
            fragment.updateCameraStatus(batteryPercentage, true, cameraType)
        } else {
            fragment.onCameraDisconnected()
        }
    }
}
