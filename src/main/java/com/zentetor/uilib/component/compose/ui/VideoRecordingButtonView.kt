/*
 * Draws a record button whose red inner shape animates between a circle and a rounded square as
 * isRecording changes, over the same faint white ring as the photo button. The composable keeps no
 * recording state itself: it only reflects the isRecording value the caller passes and reports
 * taps through onClickAction.
 */
package com.zentetor.uilib.component.compose.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.R

@Composable
fun VideoRecordingButtonView(
    isRecording: Boolean,
    onClickAction: () -> Unit
) {
    // The padding inset grows from 9 dp to 20 dp while recording, so the red shape shrinks by 22
    // dp in each direction.
    val size by animateFloatAsState(
        targetValue = if (isRecording) 20f else 9f,
        label = "Size"
    )
    // A 100 dp radius is clamped to half the shape's side for any side up to 200 dp, giving a
    // circle when idle; the 5 dp radius while recording gives a rounded square.
    val cornerRadius by animateFloatAsState(
        targetValue = if (isRecording) 5f else 100f,
        label = "Corner Radius"
    )

    Box(
        modifier = Modifier
            .size(size = dimensionResource(id = R.dimen.f1_record_button_outer_size))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 6.dp,
                    color = Color.White.copy(alpha = 0.25f),
                    shape = CircleShape
                )
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(size.dp)
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(color = colorResource(id = R.color.f1_recording_red))
                .clickable { onClickAction() }
        )
    }
}

@Preview
@Composable
fun VideoRecordingButtonViewPreview() {
    VideoRecordingButtonView(
        isRecording = false,
        onClickAction = {}
    )
}
