/*
 * Turns a single image-details UI event into calls on ImageDetailsViewModel. Events that only
 * change what is shown go through updateUiState. Dialogs, editing, zooming, video playback, back
 * navigation and sharing go to the view model's fragmentImageDetailsListener. Sharing first sends
 * analytics built from the current gallery item. The event is fixed at construction, so one
 * instance handles exactly one event.
 */
package com.zentetor.onelib.ui.imagedetails

import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.BottomMenuVisibilityChanged
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnBackButtonClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnDeleteFileClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnEditImageClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnEditNoteClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnHorizontalPagerSwiped
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnImageClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnInfoChanged
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnNoteChanged
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnShareImageClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnUploadFilesClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnUploadToIgniteClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.OnVideoClicked
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent.ShowUploadInfo
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.uilib.R

class ImageDetailsEventHandler(
    private val event: ImageDetailsUIEvent,
    private val viewModel: ImageDetailsViewModel,
) {
    fun handle() {
        when (event) {
            OnUploadFilesClicked -> {
                viewModel.onUploadFilesPressed()
            }
            is BottomMenuVisibilityChanged -> {
                // Any change to the bottom menu's visibility also hides the upload view.
                viewModel.updateUiState(
                    uploadViewVisible = false,
                    bottomMenuVisible = event.isVisible
                )
            }
            is ShowUploadInfo -> {
                viewModel.updateUiState(
                    uploadDetails = event.uploadDetailsModel,
                    uploadViewVisible = true
                )
            }
            OnUploadToIgniteClicked -> {
                viewModel.onUploadToIgnitePressed()
            }
            is OnHorizontalPagerSwiped -> {
                // The position is stored on the view model field first, and that field is then
                // copied into the UI state. Nearby images are loaded last.
                viewModel.swipedPageIndex = event.position
                viewModel.updateUiState(swipedPageIndex = viewModel.swipedPageIndex)
                viewModel.loadImagesAround(event.position)
            }
            is OnNoteChanged -> {
                // The current image details are copied with only noteText replaced, so the other
                // fields keep their values.
                viewModel.updateUiState(
                    imageDetails = viewModel._imageDetailsUiState.value.imageDetails.copy(noteText = event.noteText)
                )
            }
            is OnInfoChanged -> {
                // The whole image details model is replaced with the one carried by the event.
                viewModel.updateUiState(imageDetails = event.imageDetailsModel)
            }
            OnDeleteFileClicked -> {
                // Nothing is deleted here; the fragment only shows a confirmation dialog.
                viewModel.fragmentImageDetailsListener.showDeleteDialog()
            }
            OnEditImageClicked -> {
                viewModel.fragmentImageDetailsListener.onEditButtonPressed(
                    viewModel.imageDetailsUiState.value.imageDetails.isThermalFile,
                    viewModel.getCurrentGalleryItem().filePath
                )
            }
            OnEditNoteClicked -> {
                viewModel.fragmentImageDetailsListener.onEditNoteButtonPressed(
                    viewModel.imageDetailsUiState.value.imageDetails.noteText,
                    viewModel.getCurrentGalleryItem().filePath
                )
            }
            OnShareImageClicked -> {
                // Both branches send analytics first, and then the file is shared below.
                if (viewModel.getCurrentGalleryItem().isVideo) {
                    // A video with no duration is reported as "0".
                    viewModel.analyticsService.eventShareVideo(
                        viewModel.getCurrentGalleryItem().rawFileSize.toString(),
                        viewModel.getCurrentGalleryItem().videoDuration ?: "0"
                    )
                    viewModel.mixPanelAnalyticsService.eventVideoShared()
                } else {
                    var thermalImage: BaseThermalImage? = null
                    //We really can't do anything if the image can't be read
                    try {
                        // If the file cannot be read as a thermal image, the exception is
                        // swallowed and thermalImage stays null. The detailed picture event is
                        // then skipped, but the image-shared event is still sent and the file is
                        // still shared.
                        thermalImage =
                            BaseThermalImageFactory.createThermalImage(viewModel.getCurrentGalleryItem().filePath)
                    } catch (e: Exception) {
                    }

                    thermalImage?.let {
                        // Palette names are resolved against the app's string array resource, and
                        // the last argument is the number of spot measurements.
                        viewModel.analyticsService.eventSharePicture(
                            it.getFileSize(),
                            it.hasHotSpot(0),
                            it.hasColdSpot(0),
                            it.getPaletteName(viewModel.app.resources.getStringArray(R.array.f1e_palette_names)),
                            it.getFusionModeName(),
                            it.getIRScaleAutoAdjust(),
                            true,
                            it.isHighGain(),
                            it.getSerialNumber(),
                            it.getSpotMeasurements().size
                        )
                    }
                    viewModel.mixPanelAnalyticsService.eventImageShared()
                }
                // This runs for videos and images alike, whether or not the thermal image could be
                // read.
                viewModel.fragmentImageDetailsListener.shareFile(viewModel.getCurrentGalleryItem().filePath)
            }
            OnImageClicked -> {
                // The zoom bitmap is built by the view model before the listener is called.
                viewModel.fragmentImageDetailsListener.onImagePressed(viewModel.createZoomBitmap())
            }
            OnVideoClicked -> {
                viewModel.fragmentImageDetailsListener.onVideoPressed(viewModel.getCurrentGalleryItem().filePath)
            }
            OnBackButtonClicked -> {
                viewModel.fragmentImageDetailsListener.onBackArrowPressed()
            }
        }
    }

}
