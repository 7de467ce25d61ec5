package com.zentetor.uilib.component

import androidx.compose.runtime.Composable
import com.zentetor.uilib.component.compose.ui.TakePhotoButtonView
import com.zentetor.uilib.component.compose.ui.VideoRecordingButtonView

/**
 * The record button for [type]; a photo tap runs [onTakePhoto]. The video button is shown at rest.
 */
@Composable
fun WelreRaRecordButtonPreview(type: WelreRaRecordButtonType, onTakePhoto: () -> Unit) {
    when (type) {
        WelreRaRecordButtonType.PHOTO_BUTTON -> TakePhotoButtonView(onClickAction = onTakePhoto)
        WelreRaRecordButtonType.VIDEO_BUTTON -> VideoRecordingButtonView(isRecording = false, onClickAction = {})
    }
}
