/*
 * Lays out the body of a wireless camera card as a top-aligned, horizontally centred column: a
 * battery row, the camera image, the serial number, then a connect button. Every value shown comes
 * from the one CameraItem. The selection callback and the enabled and active flags pass unchanged
 * to the button.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zentetor.onelib.compose.ui.BatteryInfoRow
import com.zentetor.onelib.compose.ui.ConnectToCameraButton
import com.zentetor.onelib.compose.ui.WelreRaWirelessImage
import com.zentetor.onelib.compose.ui.SerialNumberText
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem

@Composable
fun WirelessCameraCardBody(
    modifier: Modifier,
    cameraItem: CameraItem,
    onCameraSelected: (CameraItem) -> Unit,
    enabled: Boolean,
    active: Boolean
) {
    // The column ignores the caller's modifier and fills all available space; that modifier is
    // applied only to the battery row.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        BatteryInfoRow(
            modifier,
            cameraItem.welreRaWirelessBatteryLevel
        )

        WelreRaWirelessImage(cameraItem.welreRaWirelessName)

        SerialNumberText(cameraItem.welreRaWirelessSerialNumber)

        // Selection is left entirely to this button; the body never calls onCameraSelected itself.
        ConnectToCameraButton(
            onCameraSelected = onCameraSelected,
            cameraItem = cameraItem,
            enabled = enabled,
            active = active
        )

    }
}
