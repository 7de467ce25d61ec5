/*
 * Shows a full-screen dimmed overlay with a white panel pinned to the bottom. The panel lists file
 * details, then either the upload-path view or the share, upload and delete rows, and always ends
 * with a close button. ImageDetailsUiState decides which branch is shown. Each user action goes
 * back through onAction, wrapped in an ImageDetailsEventEmitter that carries its own index from 0
 * to 4. bottomMenuView supplies the rows and the close button, and Content must run inside a
 * composition.
 */
package app.imagedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zentetor.onelib.compose.ui.imagedetails.FileDetailsView
import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView
import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import com.zentetor.onelib.ui.imagedetails.models.ImageDetailsUiState
import com.zentetor.uilib.component.theme.flirColors

class ImageDetailsMenuContent(val uiState: ImageDetailsUiState,
                              val onAction: (ImageDetailsUIEvent) -> Unit,
                              val bottomMenuView: ImageDetailsBottomMenuView,) {

    @Composable
    fun Content() {
        // The black fill at 0.6 alpha covers the whole screen while letting the content behind it
        // show through, dimmed.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.flirColors.flirBlack.copy(alpha = 0.6f)
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // This weighted spacer takes all the spare height, which pushes the panel down to
                // the bottom edge.
                Spacer(Modifier.weight(1f))

                // Only the top corners are rounded because the panel sits flush against the bottom
                // of the screen.
                Column(
                    modifier = Modifier.background(
                        color = MaterialTheme.flirColors.white,
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.padding(start = 12.dp, top = 24.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment =  Alignment.Top,
                    ) {
                        FileDetailsView().ShowFileDetailsView(uiState.imageDetails)
                    }
                    // The two branches exclude each other, so the share, upload and delete rows
                    // are hidden while the upload view is shown.
                    if (uiState.isUploadViewVisible) {
                        // remember keyed on onAction keeps the same emitter across recompositions
                        // and builds a new one only when a different onAction is passed in.
                        WelreRaUploadPathView().ShowUploadPathView(remember(onAction) { ImageDetailsEventEmitter(onAction, 0) }, uiState.uploadDetails)
                    } else {
                        bottomMenuView.HorizontalLineSpacer()
                        bottomMenuView.ShareRow(remember(onAction) { ImageDetailsEventEmitter(onAction, 1) })
                        // The first argument is true exactly when uploadDetails.spaceAvailable is
                        // empty.
                        bottomMenuView.UploadRow(uiState.uploadDetails.spaceAvailable.isEmpty(), remember(onAction) { ImageDetailsEventEmitter(onAction, 2) })
                        bottomMenuView.HorizontalLineSpacer()
                        bottomMenuView.DeleteRow(remember(onAction) { ImageDetailsEventEmitter(onAction, 3) })
                    }
                    // The close button sits outside the if/else, so it appears in both states.
                    bottomMenuView.CloseButton(remember(onAction) { ImageDetailsEventEmitter(onAction, 4) })
                }
            }
        }
    }
}
