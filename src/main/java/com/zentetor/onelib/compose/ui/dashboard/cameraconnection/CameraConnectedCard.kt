/*
 * Draws a dashboard card for a connected camera from one CameraConnectedUiState.
 * CameraConnectedCard stacks CameraInfoRow, an 8dp spacer and, only when firmwareUpgradeAvailable
 * is true, FirmwareUpdateSection. CameraInfoRow places the optional camera image, the connected
 * label with the camera type, and then either a spinner or a battery reading on the right. Taps on
 * the card body go to onPrimaryClick, while onSecondaryClick is handed on to
 * FirmwareUpgradeScreen.
 */
package com.zentetor.onelib.compose.ui.dashboard.cameraconnection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.domain.state.CameraConnectedUiState
import com.zentetor.uilib.component.theme.flirColors

@Suppress("LongMethod", "MagicNumber")
@Composable
fun CameraConnectedCard(
    cameraConnectedUiState: CameraConnectedUiState,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // Because clickable comes after padding, only the card body responds to onPrimaryClick, not
    // the 8dp side margins or the 24dp bottom margin; swapping the two modifiers would make the
    // margins clickable too.
    Card(
        modifier = Modifier
            .padding(
                start = 8.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 24.dp
            )
            .clickable(onClick = onPrimaryClick),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = MaterialTheme.flirColors.white,
        elevation = 8.dp,
    ) {
        Column {
            CameraInfoRow(cameraConnectedUiState)
            Spacer(modifier = Modifier.height(height = 8.dp))
            // When the flag is false the section is left out entirely, so the card ends after the
            // spacer and onSecondaryClick is never used.
            if (cameraConnectedUiState.firmwareUpgradeAvailable) {
                FirmwareUpdateSection(cameraConnectedUiState, onSecondaryClick)
            }
        }
    }
}

@Suppress("LongMethod", "MagicNumber")
@Preview
@Composable
fun CameraConnectedCardPreview() {
    // The sample state has loading set to false, a battery drawable and an available upgrade, so
    // the battery row and the firmware section both appear; both click handlers keep their empty
    // defaults.
    CameraConnectedCard(
        cameraConnectedUiState = CameraConnectedUiState(
            batteryPercentageText =  "80%",
            cameraTypeText = "Flir One Pro",
            firmwareUpgradeDescription = "This release corrects reported battery percentage",
            batteryPercentageIsLoading = false,
            firmwareUpgradeAvailable = true,
            batteryPercentageDrawable = R.drawable.flir_one_battery_full,
            imageResourceId = R.drawable.flir_one_small_connected
        )
    )
}

@Suppress("LongMethod", "MagicNumber")
@Composable
fun CameraConnectedDetails(
    cameraConnectedUiState: CameraConnectedUiState
) {
    Column(
        modifier = Modifier
            .padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Box has no content, so its 5dp size comes only from the modifier, and the
            // CircleShape background turns it into a round green status dot.
            Box(
                modifier = Modifier
                    .size(5.dp)
                    .background(
                        color = MaterialTheme.flirColors.primaryGreen,
                        shape = CircleShape
                    )
            )
            Text(
                text = stringResource(id = R.string.f1_connected),
                modifier = Modifier.padding(start = 4.dp),
                color = Color.Black,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
            )
        }
        // Sits 4dp below the status row and shows the camera type exactly as the state supplies
        // it.
        Text(
            text = cameraConnectedUiState.cameraTypeText,
            modifier = Modifier.padding(top = 4.dp),
            color = Color.Black,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_medium))
        )
    }
}

@Suppress("LongMethod", "MagicNumber")
@Composable
fun CameraImage(
    imageResId: Int
) {
    // Setting contentDescription to null marks the picture as decorative for accessibility
    // services, and the fixed 75dp size keeps the row height stable across different images.
    Image(
        painter = painterResource(id = imageResId),
        contentDescription = null,
        modifier = Modifier
            .size(75.dp),
    )
}

@Suppress("LongMethod", "MagicNumber")
@Composable
fun CameraInfoRow(cameraConnectedUiState: CameraConnectedUiState) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When imageResourceId is null, no image is drawn and the details column starts at the
        // row's left edge.
        cameraConnectedUiState.imageResourceId?.let { CameraImage(imageResId = it) }
        CameraConnectedDetails(cameraConnectedUiState)

        // Loading takes priority over the battery values. When loading is false and
        // batteryPercentageDrawable is null, the slot stays empty, so batteryPercentageText is
        // hidden even if it is set.
        if(cameraConnectedUiState.batteryPercentageIsLoading) {
            LoadingIndicator()
        } else {
            cameraConnectedUiState.batteryPercentageDrawable?.let {
                BatteryPercentageRow(
                    batteryPercentageText = cameraConnectedUiState.batteryPercentageText,
                    batteryIconResId = it
                )
            }
        }
    }
}

@Suppress("LongMethod", "MagicNumber")
@Composable
fun FirmwareUpdateSection(
    cameraConnectedUiState: CameraConnectedUiState,
    onUpdateClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the description and the click callback reach FirmwareUpgradeScreen; the rest of the
        // state is not used here.
        FirmwareUpgradeScreen(
            cameraConnectedUiState.firmwareUpgradeDescription,
            onUpdateClick
        )
    }
}

@Composable
fun BatteryPercentageRow(
    batteryPercentageText: String,
    batteryIconResId: Int
) {
    // A Row measures unweighted children in order, so fillMaxWidth takes the width left over after
    // the image and the details. Arrangement.End then pushes the text and icon to the card's right
    // edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = batteryPercentageText,
            modifier = Modifier.padding(end = 4.dp),
            color = MaterialTheme.flirColors.flirBlack,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
        Image(
            painter = painterResource(id = batteryIconResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

@Composable
fun LoadingIndicator() {
    // Uses the same full-width, end-aligned layout as BatteryPercentageRow, so the spinner fills
    // the same right-hand slot while the battery value loads.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because padding comes after size, the 4dp end gap is taken from inside the 20dp box.
        // That leaves 16dp of width for the indicator instead of adding space outside it.
        CircularProgressIndicator(
            modifier = Modifier
                .size(20.dp)
                .padding(end = 4.dp),
            color = MaterialTheme.flirColors.flirBlack,
            strokeWidth = 2.dp
        )
    }
}
