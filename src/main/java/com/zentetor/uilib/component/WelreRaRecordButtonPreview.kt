package com.zentetor.uilib.component

import androidx.compose.runtime.Composable
import com.zentetor.uilib.component.compose.ui.TakePhotoButtonView
import com.zentetor.uilib.component.compose.ui.VideoRecordingButtonView

/**
 * The look of the record button for [type], at rest; taps are handled by the record button.
 */
@Composable
fun WelreRaRecordButtonPreview(type: WelreRaRecordButtonType) {
    when (type) {
        WelreRaRecordButtonType.PHOTO_BUTTON -> TakePhotoButtonView(onClickAction = {})
        WelreRaRecordButtonType.VIDEO_BUTTON -> VideoRecordingButtonView(isRecording = false, onClickAction = {})
    }
}
