package com.zentetor.uilib.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.permission.LiveRecordAction
import com.zentetor.uilib.component.compose.ui.TakePhotoButtonView
import com.zentetor.uilib.component.compose.ui.VideoRecordingButtonView

/**
 * The record button of [view] for its selected type: a photo tap goes through the photo permission
 * check; the video button shows whether a recording runs, and a tap starts one (after the video
 * permission check) or stops it.
 */
@Composable
fun WelreRaRecordButtonPreview(view: WelreRaLiveRecordView) {
    val type = view.recordButtonTypeAsFlow.collectAsState().value
    if (type == WelreRaRecordButtonType.PHOTO_BUTTON) {
        TakePhotoButtonView(LiveRecordAction(view, 2)::invoke)
    } else {
        val running = view.recordButtonStateAsFlow.collectAsState().value == WelreRaRecordButtonState.RUNNING
        VideoRecordingButtonView(running, remember(running, view) {
            {
                if (running) view.handleRecordButtonTap()
                else view.checkPermission(WelreRaRecordButtonType.VIDEO_BUTTON, LiveRecordAction(view, 0)::invoke)
            }
        })
    }
}
