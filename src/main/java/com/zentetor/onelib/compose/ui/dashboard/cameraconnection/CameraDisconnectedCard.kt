/*
 * Draws a rounded, elevated card that runs a caller-supplied callback when tapped. The card holds
 * a row with a leading image, two lines of styled text from string resources and a trailing arrow
 * image. The helper composables take no parameters and read their colours from the theme's
 * flirColors. The card itself keeps no state, so every tap goes straight to the callback.
 */
package com.zentetor.onelib.compose.ui.dashboard.cameraconnection

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.onelib.R
import com.zentetor.uilib.component.theme.flirColors

@Composable
fun CameraDisconnectedCard(
    onCameraDisconnectedCardClick: () -> Unit
) {
    val shape = RoundedCornerShape(4.dp)
    // Padding comes before clickable in the modifier chain, so the 8dp side margins and the 24dp
    // bottom margin sit outside the tap target and the ripple.
    Card(
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp, bottom = 24.dp)
            .clickable(
                onClick = onCameraDisconnectedCardClick
            ),
        shape = shape,
        backgroundColor = MaterialTheme.flirColors.grayBase15,
        elevation = 8.dp,
        content = {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The children sit in a left-to-right order: image, text, filler, arrow.
                // Reordering these calls moves them on screen.
                DisconnectedCardImage()
                DisconnectedCardText()
                Spacer(Modifier.weight(1f))
                DisconnectedCardArrow()
            }
        }
    )
}

@Composable
fun DisconnectedCardImage() {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(R.drawable.flir_one_connect_guide_96),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 8.dp)
    )
}

@Composable
fun DisconnectedCardArrow() {
    // fillMaxWidth makes this inner row take the width its parent row leaves over, and
    // Arrangement.End pushes the arrow to the card's right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.flir_one_right_arrow_short_white),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp, end = 16.dp)
        )
    }
}

@Composable
fun DisconnectedCardText() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title uses white at 17sp and the subtitle below uses grayBase80 at 14sp, which sets
        // them apart.
        Text(
            text = stringResource(id = R.string.f1_connect_your_device),
            color = MaterialTheme.flirColors.white,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_medium)),
        )
        Text(
            text = stringResource(id = R.string.f1_press_and_follow_the_guide),
            color = MaterialTheme.flirColors.grayBase80,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
        )
    }
}

@Preview
@Composable
fun CameraDisconnectedCardPreview() {
    // The empty lambda lets the preview render without a click action.
    CameraDisconnectedCard { }
}
