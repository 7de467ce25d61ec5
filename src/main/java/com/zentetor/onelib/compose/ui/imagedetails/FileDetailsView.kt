/*
 * Draws a card with two stacked 32dp previews of a file and, beside them, its name and a size
 * line, all read from the model's bottomMenuInfoModel. ShowFileDetailsView builds the layout and
 * calls PreviewImage, FileNameText and FileInfoText. PreviewImage escapes filePath, turns it into
 * a URL and hands it to BitmapLookupFunction with the model and an index of 0 or 1; Glide loads
 * whatever that returns. The class holds no fields, so each composable works only from its
 * arguments.
 */
package com.zentetor.onelib.compose.ui.imagedetails

import android.webkit.URLUtil

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.FlirMaterialTheme
import com.zentetor.uilib.component.theme.flirColors
import com.skydoves.landscapist.glide.GlideImage

import app.imagedetails2.BitmapLookupFunction

class FileDetailsView {

    /**
     * Renders the file details view with the thumbnail previews, the file name and the file info,
     * wrapped in the FLIR material theme.
     *
     * @param[imageDetails] file details
     */
    @Composable
    fun ShowFileDetailsView(imageDetails: ImageDetailsModel) {
        FlirMaterialTheme {
            // Corners are given as top-start, top-end, bottom-end, bottom-start, so only the
            // bottom two are rounded, by 16dp.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                ) {
                    // This 28dp horizontal padding adds to the outer column's 16dp, so the content
                    // starts 44dp in from each side.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .padding(vertical = 12.dp, horizontal = 28.dp)
                            .fillMaxWidth()
                    ) {
                        // Thumbnail and Title
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // PreviewImage is not a RowScope extension, so the row's receiver is
                            // passed in as this to let it call align.
                            PreviewImage(this, imageDetails, filePath = imageDetails.bottomMenuInfoModel.filePath)

                            // Column with content
                            Column(
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .fillMaxWidth(),
                            ) {
                                // Name and info stack in a column to the right of the previews,
                                // 12dp away from them.
                                FileNameText(fileName = imageDetails.bottomMenuInfoModel.fileName)

                                // file size and details
                                FileInfoText(fileInfo = imageDetails.bottomMenuInfoModel.fileInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun FileInfoText(fileInfo: String?) {
        // A null fileInfo falls back to a fixed literal; an empty string is shown as it is.
        Text(
            text = fileInfo ?: "1,6 MB · 08 Jun 2018, 04:41 AM",
            color = MaterialTheme.flirColors.grayBase30,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }

    @Composable
    fun FileNameText(fileName: String?) {
        // A null fileName falls back to a fixed literal; an empty string is shown as it is.
        Text(
            text = fileName ?: "FLIR01923.jpg",
            color = MaterialTheme.flirColors.black,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold))
        )
    }

    /**
     * TopStart alignment puts both images in the same corner, and the second child of the Box is
     * drawn over the first. Each image is 32dp square inside 12dp padding, so the box takes 56dp.
     */
    @Composable
    fun PreviewImage(rowScope: RowScope, imageDetails: ImageDetailsModel, filePath:String?) {
        // Both previews share one box; only the first one has a small shadow
        Box(
            modifier = with(rowScope) {
                // align is only reachable through RowScope, which is why the caller's scope
                // arrives as a parameter.
                Modifier.align(
                    Alignment.CenterVertically
                )
            }, contentAlignment = Alignment.TopStart
        ) {

            GlideImage(
                imageModel = remember(imageDetails, filePath) {
                    // Only spaces are escaped, e.g. "IR 01.jpg" becomes "IR%2001.jpg". Other
                    // characters pass through unchanged, and a null path stays null.
                    val postEncodedPath = filePath?.let { it.replace(" ", "%20") }
                    val imagePath = URLUtil.guessUrl(postEncodedPath ?: "")
                    // The third argument is the only input that differs from the second image's
                    // lookup.
                    BitmapLookupFunction(imageDetails, imagePath, 0)
                },
                modifier = Modifier
                    .padding(12.dp)
                    .height(32.dp)
                    .width(32.dp)
                    .shadow(2.dp),
                previewPlaceholder = R.drawable.arctic_big
            )

            GlideImage(
                imageModel = remember(imageDetails, filePath) {
                    // These repeat the first image's escaping and URL steps, so both lookups get
                    // an identical path.
                    val postEncodedPath = filePath?.let { it.replace(" ", "%20") }
                    val imagePath = URLUtil.guessUrl(postEncodedPath ?: "")
                    // Same path as the thermal preview, looked up among the overlays.
                    BitmapLookupFunction(imageDetails, imagePath, 1)
                },
                modifier = Modifier
                    .padding(12.dp)
                    .height(32.dp)


                    .width(32.dp),
                previewPlaceholder = R.drawable.arctic_big
            )
        }
    }
}
