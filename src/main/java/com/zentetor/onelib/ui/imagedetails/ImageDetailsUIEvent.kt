/*
 * Lists the actions the image-details screen can report, as one sealed type that the toolbar sends
 * and the view model takes in through onEvent. Plain taps are singleton objects with no data.
 * Events that carry a value, such as visibility, pager position, edited note text or models, are
 * data classes, so they compare by content.
 */
package com.zentetor.onelib.ui.imagedetails

import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel

sealed class ImageDetailsUIEvent {
    object OnBackButtonClicked : ImageDetailsUIEvent()
    object OnDeleteFileClicked : ImageDetailsUIEvent()
    object OnShareImageClicked : ImageDetailsUIEvent()
    object OnUploadFilesClicked : ImageDetailsUIEvent()
    object OnEditNoteClicked : ImageDetailsUIEvent()
    object OnUploadToIgniteClicked : ImageDetailsUIEvent()
    object OnEditImageClicked : ImageDetailsUIEvent()
    object OnImageClicked : ImageDetailsUIEvent()
    object OnVideoClicked : ImageDetailsUIEvent()
    data class BottomMenuVisibilityChanged(val isVisible: Boolean) : ImageDetailsUIEvent()
    data class OnHorizontalPagerSwiped(val position: Int) : ImageDetailsUIEvent()
    data class OnInfoChanged(val imageDetailsModel: ImageDetailsModel) : ImageDetailsUIEvent()
    data class ShowUploadInfo(val uploadDetailsModel: UploadDetailsModel) : ImageDetailsUIEvent()
    data class OnNoteChanged(val noteText: String) : ImageDetailsUIEvent()
}
