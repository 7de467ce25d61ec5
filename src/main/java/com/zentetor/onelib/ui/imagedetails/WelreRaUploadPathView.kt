/*
 * Draws the upload-destination panel from one UploadDetailsModel: a title strip, the user's
 * initials beside their name and free space, a folder icon with the folder path, and a full-width
 * upload button. ShowUploadPathView is the entry point and calls the smaller composables in that
 * top-to-bottom order. Data only flows down from the model into Text calls, and the single click
 * goes back out through uploadClicked. No state is held; every value comes from the model passed
 * in.
 */
package com.zentetor.onelib.ui.imagedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.FlirMaterialTheme
import com.zentetor.uilib.component.theme.flirColors

import java.util.Locale

class WelreRaUploadPathView {

    /**
     * Renders the panel with a no-op click handler and a default-constructed model, so what
     * appears depends on that model's defaults.
     */
    @Preview(device = "id:pixel", showSystemUi = true)
    @Composable
    fun Preview() {
        ShowUploadPathView(
            uploadClicked = { },
            uploadDetails = UploadDetailsModel()
        )
    }

    @Composable
    fun ShowUploadPathView(
        uploadClicked: () -> Unit,
        uploadDetails: UploadDetailsModel
    ) {
        // Everything below reads flirColors from MaterialTheme, so those lookups must stay inside
        // this theme block to get the intended colors.
        FlirMaterialTheme {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier.wrapContentHeight()
                ) {
                    TitleText()
                }
                // The 8dp top padding sits inside the fixed 80dp height, leaving 72dp for the
                // initials and the text column.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .padding(top = 8.dp)
                ) {
                    InitialsText(uploadDetails.initials)
                    // With weight(1f) this column takes whatever width is left after the 32dp
                    // initials box.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        UserNameText(uploadDetails.fullName)
                        SpaceAvailableText(uploadDetails.spaceAvailable)
                    }
                }
                // The folder image and path share a fixed 60dp height; the RowScope helpers below
                // center each of them vertically in it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                ) {
                    CloudUploadFolderImage()
                    FolderPathText(uploadDetails.folderPath)
                }
                Row(
                    modifier = Modifier.wrapContentHeight()
                ) {
                    UploadFileButton(uploadClicked)
                }
            }
        }
    }

    /**
     * The background comes before the padding, so the gray strip also covers the padded area
     * around the text.
     */
    @Composable
    fun TitleText() {
        Text(
            text = stringResource(R.string.f1_upload_to),
            modifier = Modifier
                .background(MaterialTheme.flirColors.grayBase95)
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 12.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_industry_bold)
            )
        )
    }

    /**
     * Declared on RowScope so align(CenterVertically) can center the box within the 80dp user row.
     */
    @Composable
    fun RowScope.InitialsText(initials: String) {
        // Locale.ROOT keeps case mapping the same on every device, for example "jd" becomes "JD"
        // even under a Turkish locale. The background is drawn on the full 32dp square first, then
        // wrapContentHeight centers the text line vertically inside it, and TextAlign.Center
        // centers it horizontally.
        Text(
            text = initials.uppercase(Locale.ROOT),
            modifier = Modifier
                .size(32.dp)
                .background(
                    MaterialTheme.flirColors.grayBase80,
                    shape = RoundedCornerShape(5.dp)
                )
                .wrapContentHeight()
                .align(Alignment.CenterVertically),
            color = MaterialTheme.flirColors.grayBase60,
            fontSize = 12.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_industry_bold)
            ),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Plain composable rather than a RowScope one, because it is placed inside the weighted
     * Column, not directly in a Row.
     */
    @Composable
    fun UserNameText(username: String) {
        Text(
            text = username,
            modifier = Modifier
                .padding(start = 12.dp),
            color = MaterialTheme.flirColors.flirBlack,
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_nunito_sans_semi_bold)
            )
        )
    }

    /**
     * Shows spaceAvailable exactly as given; no formatting or units are added here.
     */
    @Composable
    fun SpaceAvailableText(spaceAvailable: String) {
        Text(
            text = spaceAvailable,
            modifier = Modifier
                .padding(start = 12.dp),
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 13.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_nunito_sans_semi_bold)
            )
        )
    }

    /**
     * RowScope receiver gives access to align, which centers the icon in the 60dp folder row.
     */
    @Composable
    fun RowScope.CloudUploadFolderImage() {
        Image(
            painter = painterResource(R.drawable.f1_ic_cloud_folder_light),
            contentDescription = "Cloud upload folder",
            modifier = Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically)
        )
    }

    /**
     * The path string is shown as-is, 12dp after the icon, and vertically centered in the row.
     */
    @Composable
    fun RowScope.FolderPathText(folderPath: String) {
        Text(
            text = folderPath,
            modifier = Modifier
                .padding(start = 12.dp)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.flirColors.flirBlack,
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.fui_nunito_sans_semi_bold)
            )
        )
    }

    @Composable
    fun UploadFileButton(onUploadFileClicked: () -> Unit) {
        // Because padding comes before height, the 24dp top and 12dp side gaps are added outside
        // the 48dp button height. The row is therefore 72dp tall, with the button inset from both
        // edges.
        Button(
            onClick = { onUploadFileClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 24.dp, end = 12.dp)
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.flirColors.flirBlack,
                contentColor = MaterialTheme.flirColors.white
            )
        ) {
            Text(text = stringResource(R.string.fui_upload))
        }
    }
}
