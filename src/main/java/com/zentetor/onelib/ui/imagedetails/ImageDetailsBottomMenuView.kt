/*
 * Builds the bottom menu for the image details screen in Jetpack Compose. The menu is drawn only
 * while the given state's isBottomMenuVisible is true, inside FlirMaterialTheme. Its content comes
 * from ImageDetailsMenuContent, which gets the state, the event callback and this view instance.
 * The class also holds the pieces a menu can be built from: full-width 56dp clickable rows for
 * share, upload and delete, a shared icon and label style, a 1dp divider and a full-width Cancel
 * button. None of these keep state; each click goes straight to the lambda passed in.
 */
package com.zentetor.onelib.ui.imagedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.imagedetails.ImageDetailsMenuContent

import com.zentetor.onelib.ui.imagedetails.models.ImageDetailsUiState
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.FlirMaterialTheme
import com.zentetor.uilib.component.theme.flirColors

class ImageDetailsBottomMenuView {

    /**
     * Written as an expression body, so both branches must yield Unit. The empty else emits
     * nothing, so a hidden menu leaves no nodes in the composition. This view draws the menu's
     * rows through ImageDetailsMenuContent.
     */
    @Composable
    fun ShowImageDetailsBottomMenu(onUIEvent: (ImageDetailsUIEvent) -> Unit, imageDetailsUiState: ImageDetailsUiState) =
        if (imageDetailsUiState.isBottomMenuVisible) {
            // Wraps the content in FlirMaterialTheme; the rows below read their colors from
            // MaterialTheme.flirColors.
            FlirMaterialTheme {
                // A new ImageDetailsMenuContent is built on every recomposition and its Content()
                // is called at once; passing this hands it this view instance.
                ImageDetailsMenuContent(imageDetailsUiState, onUIEvent, this).Content()
            }
        } else { }

    @Composable
    fun ShareRow(onShareClicked: () -> Unit) {
        // The clickable modifier covers the whole row, so a tap on the icon, the label or the
        // empty space all call onShareClicked.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onShareClicked() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon and label share their padding, size and font with the upload row through
            // RowIcon and RowText.
            RowIcon(iconRes = R.drawable.flir_one_ic_share, rowIconDescription = "Share icon")
            RowText(textRes = R.string.f1_share)
        }
    }

    @Composable
    fun UploadRow(showUploadIcon: Boolean = true, uploadClickListener: () -> Unit) {
        // showUploadIcon defaults to true, so callers that leave it out get the trailing upload
        // image.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(onClick = uploadClickListener),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RowIcon(iconRes = R.drawable.f1_cloud_connect_black, rowIconDescription = "Upload icon")
            RowText(textRes = R.string.f1_upload_to_flir_ignite)
            // A weight of 1f gives this spacer all width left after the icon and label, which
            // pushes the optional upload image to the row's end edge.
            Spacer(modifier = Modifier.weight(1f))
            // When false, the spacer still takes the leftover width, so the row just ends in empty
            // space.
            if (showUploadIcon) {
                Image(
                    painter = painterResource(id = R.drawable.f1_upload_black),
                    contentDescription = "Upload icon",
                    modifier =
                    Modifier
                        .padding(16.dp)
                        .height(24.dp)
                        .width(24.dp)
                )
            }
        }
    }

    @Composable
    fun DeleteRow(onDeleteClicked: () -> Unit) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(onClick = onDeleteClicked),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This row draws its icon directly instead of using RowIcon because it uses
            // ContentScale.Inside, which only scales an image down to fit, never up, where RowIcon
            // uses Crop.
            Image(
                painter = painterResource(id = R.drawable.flir_one_ic_trashcan_red),
                contentDescription = "Delete icon",
                modifier =
                Modifier
                    .padding(16.dp)
                    .height(32.dp)
                    .width(32.dp),
                contentScale = ContentScale.Inside
            )
            // Passes a red color in place of RowText's default black.
            RowText(textRes = R.string.f1_delete, color = MaterialTheme.flirColors.redBase50)
        }
    }

    /**
     * As a RowScope extension it can use Modifier.align, so the label is centered vertically even
     * though the rows use Alignment.Top.
     */
    @Composable
    fun RowScope.RowText(textRes: Int, color: Color = MaterialTheme.flirColors.flirBlack) {
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.align(Alignment.CenterVertically), color = color, fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }

    /**
     * ContentScale.Crop fills the 32dp square and keeps the aspect ratio, cutting off whatever
     * falls outside it.
     */
    @Composable
    fun RowIcon(iconRes: Int, rowIconDescription: String) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = rowIconDescription,
            modifier =
            Modifier
                .padding(16.dp)
                .height(32.dp)
                .width(32.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * A 1dp full-width line in grayBase80, for use between rows.
     */
    @Composable
    fun HorizontalLineSpacer() {
        Spacer(
            modifier = Modifier
                .background(color = MaterialTheme.flirColors.grayBase80)
                .height(1.dp)
                .fillMaxWidth()
        )
    }

    @Composable
    fun CloseButton(onCloseClicked: () -> Unit) {
        // Modifier order matters here: the 16dp bottom padding lies outside the full width, then
        // 12dp sides and 8dp top are taken inside it. The button surface is therefore inset from
        // the edges, and the whole button takes 8 + 56 + 16 = 80dp of height.
        Button(
            onClick = { onCloseClicked() },
            modifier =
            Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 12.dp)
                .height(56.dp),
            elevation = null,
            colors =
            ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.flirColors.white,
                contentColor = MaterialTheme.flirColors.flirBlack
            ),
            content = {
                Text(text = "Cancel", fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)))
            }
        )
    }

    /**
     * Renders the menu with a default ImageDetailsUiState and a no-op event handler. If that
     * default has isBottomMenuVisible false, the preview shows nothing.
     */
    @Composable
    @Preview(device = Devices.PIXEL_4_XL, showSystemUi = true)
    fun Preview() {
        ShowImageDetailsBottomMenu(imageDetailsUiState = ImageDetailsUiState(), onUIEvent = {})
    }
}
