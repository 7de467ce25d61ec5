/*
 * Draws the file-details header for an image. Kind 0 puts a white Surface around a new instance of
 * this class with kind 1. Any non-zero kind lays out a row: a preview of the file path, then a
 * column of file name and file info. The path, name and info all come from
 * model.bottomMenuInfoModel.
 */
package app.imagedetails2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zentetor.onelib.compose.ui.imagedetails.FileDetailsView
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.uilib.component.theme.flirColors

class FileDetailsLambda(
    val view: FileDetailsView,
    val model: ImageDetailsModel,
    val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Surface(color = MaterialTheme.flirColors.white) {
                    // Calling again with kind 1 draws the row inside the surface. Passing 0 here
                    // would make it recurse without end.
                    FileDetailsLambda(view, model, 1)()
                }
            }
            else -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // PreviewImage is an extension on the row scope declared inside FileDetailsView
                    view.PreviewImage(this, model, model.bottomMenuInfoModel.filePath)
                    // The column overrides the row's Top alignment, so the text is centred against
                    // the preview while the preview stays at the top.
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The name is emitted first, so it sits above the info line.
                        view.FileNameText(model.bottomMenuInfoModel.fileName)
                        view.FileInfoText(model.bottomMenuInfoModel.fileInfo)
                    }
                }
            }
        }
    }
}
