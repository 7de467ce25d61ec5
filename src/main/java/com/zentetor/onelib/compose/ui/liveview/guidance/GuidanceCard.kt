/*
 * Draws a tappable, elevated card that lays out a guidance image, a title and a magnifier icon in
 * one row. The caller supplies the click handler.
 */
package com.zentetor.onelib.compose.ui.liveview.guidance

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.flirColors

/**
 * The MagicNumber suppression covers the literal dp values used for padding, corner radius and
 * elevation.
 */
@Composable
@Suppress("MagicNumber")
fun GuidanceCard(onClick: () -> Unit) {
    // IntrinsicSize.Min makes the card only as tall as the smallest height its row needs, which
    // gives GuidanceImage's fillMaxHeight a bounded height to fill. Because clickable comes before
    // padding, the 8dp side and 10dp bottom margins also respond to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(onClick = onClick)
            .padding(start = 8.dp, end = 8.dp, bottom = 10.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = 8.dp,
    ) {
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Children are placed side by side; the title takes the remaining width.
            GuidanceImage()
            Box(Modifier.weight(1f)) { Title() }
            SearchImage()
        }
    }
}

/**
 * ContentScale.FillHeight combined with fillMaxHeight scales the drawable to the row's height and
 * lets its width follow its aspect ratio.
 */
@Composable
fun GuidanceImage() {
    Image(
        painter = painterResource(R.drawable.f1_guidance_card),
        contentDescription = "Insulation fault image",
        contentScale = ContentScale.FillHeight,
        modifier = Modifier
            .fillMaxHeight()
    )
}

/**
 * Preview with a no-op click handler, since the card needs one to compose.
 */
@Composable
@Preview
fun GuidancePreview() {
    GuidanceCard(onClick = {})
}

/**
 * Drawn at the drawable's own size at the row's end, after the weighted title.
 */
@Composable
fun SearchImage() {
    Image(
        painter = painterResource(R.drawable.f1_magnifier),
        contentDescription = "Search image"
    )
}

/**
 * The 16dp start padding separates the text from the image on its left. The text sits inside a
 * weighted Box, so a long title wraps instead of pushing the icon out of the row.
 */
@Composable
fun Title() {
    Text(
        text = stringResource(R.string.f1_inspection_guides),
        color = MaterialTheme.flirColors.flirBlack,
        fontSize = 17.sp,
        fontFamily = FontFamily(
            Font(R.font.fui_industry_medium)
        ),
        modifier = Modifier
            .padding(start = 16.dp)
    )
}
