/*
 * Shows a full-width, elevated card whose whole surface runs the caller's onClick.
 * CloudDisconnectedCard owns the card and its click, and CloudDisconnectedCardContent lays out
 * three pieces in one row: a gray icon tile, a two-line text block from string resources, and a
 * trailing arrow. The pieces hold no state and take no parameters, so the look is fixed here and
 * only the click behaviour comes from outside.
 */
package com.zentetor.onelib.compose.ui.dashboard.cloudaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
fun CloudConnectArrow() {
    // Placed last in the parent row, this row fills only the width left after the icon tile and
    // text, so End arrangement pins the arrow to the card's right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.flir_one_next_short_arrow_black),
            contentDescription = null
        )
    }
}

@Composable
fun CloudConnectImage() {
    // The 52dp rounded tile gives the 32dp icon a 10dp margin on each side.
    Box(
        modifier = Modifier
            .size(52.dp)
            .background(
                shape = RoundedCornerShape(4.dp),
                color = MaterialTheme.flirColors.grayBase90
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The Center align on the image overrides the box's TopStart content alignment.
        Image(
            painter = painterResource(id = R.drawable.f1_ic_cloud_connect),
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .size(32.dp)
                .align(Alignment.Center),
            contentDescription = null
        )
    }
}

@Composable
fun CloudConnectText() {
    // The 15dp start padding separates the text from the icon tile.
    Column(
        modifier = Modifier.padding(start = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both lines share one font family and differ only in colour and size, 16sp against 13sp.
        Text(
            text = stringResource(id = com.zentetor.uilib.R.string.f1_not_logged_in),
            color = MaterialTheme.flirColors.black,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
        )
        Text(
            text = stringResource(id = com.zentetor.uilib.R.string.f1_access_your_cloud_storage),
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
        )
    }
}

@Composable
fun CloudDisconnectedCard(
    onClick: () -> Unit,
) {
    // Because clickable comes before padding in the chain, taps on the 8dp side margins and 10dp
    // bottom margin also trigger onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 8.dp, end = 8.dp, bottom = 10.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = 8.dp
    ) {
        CloudDisconnectedCardContent()
    }
}

@Composable
internal fun CloudDisconnectedCardContent() {
    Row(
        modifier = Modifier.padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CloudConnectImage()
        CloudConnectText()
        CloudConnectArrow()
    }
}

@Composable
@Preview
internal fun CloudDisconnectedCardPreview() {
    // The empty lambda means taps on the preview card do nothing.
    CloudDisconnectedCard {
    }
}
