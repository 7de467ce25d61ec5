/*
 * Lays out the image details screen from the view model's UI state: the scroll view always fills
 * the box, and the bottom menu and the upload path view are each drawn over it at the bottom
 * centre only while their state flags are set. If both flags are set at once, both overlays show
 * and the upload view is drawn above the menu.
 */
package com.zentetor.onelib.ui.imagedetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView

/**
 * The image details screen: the captures with their details sheet, and over them the bottom menu
 * (share, upload, delete) or the upload destination when asked for.
 */
@Composable
fun ImageDetailsScreen(
    imageDetailsListener: ImageDetailsListener,
    viewModel: ImageDetailsViewModel,
) {
    // Collecting the state here makes the screen recompose whenever the view model publishes a new
    // state, so the two overlay flags are always current.
    val state by viewModel.imageDetailsUiState.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        // The scroll view is given the flow itself rather than the collected snapshot.
        ImageDetailsBottomScrollView().ShowBottomScrollView(viewModel::onEvent, viewModel.imageDetailsUiState)
        if (state.isBottomMenuVisible) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                ImageDetailsBottomMenuView().ShowImageDetailsBottomMenu(viewModel::onEvent, state)
            }
        }
        if (state.isUploadViewVisible) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // The upload click becomes OnUploadFilesClicked for the view model.
                WelreRaUploadPathView().ShowUploadPathView(
                    uploadClicked = { viewModel.onEvent(ImageDetailsUIEvent.OnUploadFilesClicked) },
                    uploadDetails = state.uploadDetails
                )
            }
        }
    }
}
