/*
 * Builds a tappable card summarising a connected cloud account, filled entirely from one
 * CloudConnectUiState. CloudConnectedCard wraps the content in a padded Card and forwards taps to
 * onClick. The content stacks two rows: a top row with an initials tile (plus a red dot when
 * storage is full), a title and subtitle, and an arrow icon; below it, a storage row that turns
 * storageUsedPercentage into a 0..1 fraction and draws it as a thin Canvas bar. None of these
 * composables remembers state, so recomposing with a new state redraws the whole card.
 */
package com.zentetor.onelib.compose.ui.dashboard.cloudaccount

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.domain.state.CloudConnectUiState
import com.zentetor.uilib.component.theme.flirColors

@Preview
@Composable
fun CloudConnectViewPreview() {
    // The arguments are positional, so their order must match CloudConnectUiState's constructor
    // parameters.
    val state = CloudConnectUiState(
        "Name Lastname",
        "adress@domain.com",
        "470 MB (47%) of 1.0 GB used",
        "NL",
        100,
        true,
        true
    )
    CloudConnectedCard(state) {}

}

/**
 * Entry point of the card. The caller supplies the state and the tap handler.
 */
@Composable
fun CloudConnectedCard(cloudConnectUiState: CloudConnectUiState, onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the touch area includes the 8 dp side
    // margins and the 10 dp bottom margin. Card draws its surface inside the padded bounds, so
    // this padding works as an outer margin.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                start = 8.dp, //card view margin left
                top = 0.dp,
                end = 8.dp, //card view margin right
                bottom = 10.dp //card view margin bottom
            ),
        shape = RoundedCornerShape(4.dp),
        elevation = 8.dp, //card view's elevation
    ) {
        CloudConnectedCardContent(cloudConnectUiState)
    }
}

@Composable
fun CloudConnectedCardArrow(modifier: Modifier) {
    // Arrangement.End pins the arrow to the right edge of whatever width the parent's weight gives
    // this row.
    Row(
        modifier = modifier,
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
fun CloudConnectedCardContent(cloudConnectUiState: CloudConnectUiState) {
    Column(
        modifier = Modifier
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CloudConnectedCardTopRow(cloudConnectUiState) //top row icon and text content view
        // Only a 1 dp gap separates the top row from the storage row; the Column's 15 dp padding
        // gives the outer spacing.
        Spacer(modifier = Modifier.height(1.dp))
        StorageViewBox(cloudConnectUiState)
    }
}

@Composable
fun CloudConnectedCardInitials(cloudConnectUiState: CloudConnectUiState) {
    val roundedCornerShape = RoundedCornerShape(4.dp)
    // The Box defaults its children to TopStart, which places the full-storage dot at the top-left
    // corner; the initials override this with align(Center).
    Box(
        modifier = Modifier
            .size(52.dp)
            .background(
                color = MaterialTheme.flirColors.midGray6,
                shape = roundedCornerShape
            ), contentAlignment = Alignment.TopStart
    ) {
        // Kotlin's uppercase() is locale-invariant, so "nl" always becomes "NL" whatever the
        // device language.
        val upperCaseInitials = cloudConnectUiState.initials.uppercase()
        Text(
            upperCaseInitials,
            color = MaterialTheme.flirColors.grayBase60,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.Center)
        )

        // Because offset comes after size and before background, the 8 dp dot is drawn shifted 2
        // dp up and left, hanging over the tile's corner. The border is drawn after the fill,
        // giving a 1 dp white ring.
        if (cloudConnectUiState.isStorageFull) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .offset(x = -2.dp, y = -2.dp)
                    .background(
                        color = MaterialTheme.flirColors.redBase50,
                        shape = CircleShape
                    )
                    .border(1.dp, Color.White, CircleShape)
            )
        }
    }
}

@Composable
fun CloudConnectedCardTitleAndSubtitle(
    cloudConnectUiState: CloudConnectUiState,
    modifier: Modifier,
) {
    // The caller's modifier carries the Row weight and the start padding, so this Column takes the
    // space left beside the tile.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            cloudConnectUiState.title,
            color = MaterialTheme.flirColors.black,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
        Text(
            cloudConnectUiState.subTitle,
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }
}

@Composable
fun CloudConnectedCardTopRow(cloudConnectUiState: CloudConnectUiState) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CloudConnectedCardInitials(cloudConnectUiState)

        // Weights 1f and 0.1f split the width left after the 52 dp tile. The text gets about 91%
        // of it and the arrow about 9%; the 10 dp start padding lies inside the text's share.
        CloudConnectedCardTitleAndSubtitle(
            cloudConnectUiState, Modifier
                .padding(start = 10.dp)
                .weight(1f)
        )

        CloudConnectedCardArrow(
            Modifier
                .weight(0.1f)
        )
    }
}


/**
 * Draws a horizontal usage bar: a full-width track in grayBase90, with the used part painted from
 * the left edge over it.
 */
@Composable
fun F1CloudStorageBar(fraction: Float, modifier: Modifier = Modifier) {
    val innerColor = MaterialTheme.flirColors.grayBase90
    val greenBrush = Brush.verticalGradient(
        colors = listOf(
            MaterialTheme.flirColors.darkBlueGradientStart,
            MaterialTheme.flirColors.redGradientEnd
        )
    )

    val redBrush = Brush.horizontalGradient(
        colors = listOf(
            MaterialTheme.flirColors.violetGradientStart,
            MaterialTheme.flirColors.orangeGradientEnd
        )
    )

    Canvas(
        modifier = modifier
    ) {
        // Track first, then the used part on top of it
        drawRect(color = innerColor)
        // The fraction is clamped before it scales the width, so 0.47 on a 200 px bar fills 94 px,
        // and 1.3 fills only the full 200 px. At 1 or more the vertical gradient (greenBrush) is
        // used; below 1 the horizontal one (redBrush).
        drawRect(
            brush = if (fraction >= 1f) greenBrush else redBrush,
            size = Size(size.width * fraction.coerceIn(0f, 1f), size.height)
        )
    }
}

/**
 * Shows the cloud icon beside a column that holds the usage text and the bar under it.
 */
@Composable
fun StorageView(percentage: Int, usedStorage: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.f1_cloud_connect_black),
            contentDescription = null
        )
        Column(
            modifier = Modifier.padding(start = 5.dp), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { /* Content for the second column */
            Text(
                usedStorage,
                color = MaterialTheme.flirColors.grayBase30,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
                modifier = Modifier.padding(bottom = 2.dp)
            )
            // Integer percent becomes a float fraction: 47 gives 0.47, 100 gives 1.0 and switches
            // the brush, and values over 100 are clamped inside the bar. The bar fills the column
            // width at a fixed 2 dp height.
            F1CloudStorageBar(
                fraction = percentage / 100f,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
            )
        }
    }
}

@Composable
fun StorageViewBox(cloudConnectUiState: CloudConnectUiState) {
    // The Box adds no layout beyond holding StorageView at its top-start corner.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the percentage and the usedStorage text reach the storage row; the other state
        // fields are not read here.
        StorageView(cloudConnectUiState.storageUsedPercentage, cloudConnectUiState.usedStorage)
    }
}
