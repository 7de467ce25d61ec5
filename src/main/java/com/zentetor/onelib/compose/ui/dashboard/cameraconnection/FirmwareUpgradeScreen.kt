/*
 * Shows a firmware-update notice: a thin gray divider followed by a row that pairs a title and
 * release notes with an update button. FirmwareUpgradeScreen calls GrayDividerBox and then
 * FirmwareUpgradeRow, which splits the width between FirmwareUpgradeTextColumn and
 * FirmwareUpgradeButtonBox by weight. The button box stacks UpdateButton under a small red-dot
 * marker drawn by CanvasWithRedDot. The caller's click handler is passed down unchanged to the
 * button, and none of these functions keep state.
 */
package com.zentetor.onelib.compose.ui.dashboard.cameraconnection

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.uilib.component.theme.flirColors

@Composable
fun CanvasWithRedDot(
    modifier: Modifier
) {
    val redBase50 = MaterialTheme.flirColors.redBase50
    val flirWhite = MaterialTheme.flirColors.flirWhite
    // No size is given to the Canvas, so it measures zero and each circle's default center is its
    // own origin; that point lands where the parent aligns it, shifted 2dp right.
    Canvas(
        modifier =  modifier
            .offset(x = 2.dp)
    ) {
        // Red dot with a white ring around it
        drawCircle(color = flirWhite, radius = 6.dp.toPx())
        // The red circle is drawn after the white one so it sits on top, leaving a 2dp white band
        // (6dp minus 4dp).
        drawCircle(color = redBase50, radius = 4.dp.toPx())
    }
}

@Composable
fun FirmwareUpgradeButtonBox(onClick: () -> Unit, modifier: Modifier) {

    // End arrangement keeps the button against the right edge of whatever width its weight gives
    // it.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
        modifier = modifier
    ) {
        // The Box takes its size from the button, and the dot is aligned on its own to the
        // button's top-right corner.
        Box(contentAlignment = Alignment.TopStart) {
            UpdateButton(onClick)
            CanvasWithRedDot(Modifier.align(Alignment.TopEnd))
        }
    }
}

@Composable
fun FirmwareUpgradeRow(firmwareReleaseNotes: String, onClick: () -> Unit) {
    // Give the button more room when its label is long
    val buttonWoundedFontSizeCondition = stringResource(R.string.update_action).length > 12
    // For a label longer than 12 characters, the text weight is 1.5 and the button weight is 1.5,
    // an even split; otherwise the split is 2 against 1, so the text gets two thirds of the width.
    val textBoxWeightLines = if (buttonWoundedFontSizeCondition) {3-1.5f} else {3-1f}
    val buttonBoxWeightLines = if (buttonWoundedFontSizeCondition) 1.5f else 1f

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        FirmwareUpgradeTextColumn(
            firmwareReleaseNotes,
            modifier = Modifier
                .weight(textBoxWeightLines)
        )
        FirmwareUpgradeButtonBox(onClick, Modifier.weight(buttonBoxWeightLines))
    }
}

@Composable
fun FirmwareUpgradeScreen(firmwareReleaseNotes: String, onClick: () -> Unit) {
    // Both children are emitted straight into the caller's layout, so how they stack depends on
    // the parent composable.
    GrayDividerBox()
    FirmwareUpgradeRow(firmwareReleaseNotes, onClick)
}

@Preview(showBackground = true)
@Composable
fun FirmwareUpgradeScreenPreview() {
    FirmwareUpgradeScreen(
        "This release contains bugfixes and performance improvements for the Contoso camera.",
        {}
    )
}

@Composable
fun FirmwareUpgradeTextColumn(
    firmwareReleaseNotes: String,
    modifier: Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.f1_firmware_update_available),
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_nunito_sans_bold)
            )
        )
        // The release notes sit 4dp below the heading, one size smaller and in semi-bold.
        Text(
            text = firmwareReleaseNotes,
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 13.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_nunito_sans_semi_bold)
            )
        )
    }
}

@Composable
fun GrayDividerBox() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = MaterialTheme.flirColors.lightGray1)
    )
}

@Composable
fun UpdateButton(onClick: () -> Unit) {
    // The lambda wrapper calls the caller's handler on each tap.
    Button(
        onClick = { onClick() },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.flirColors.flirBlack,
            contentColor = MaterialTheme.flirColors.flirWhite,
        ),
        content = { Text(text = stringResource(id = R.string.update_action)) }
    )

}
