/*
 * Draws a fixed-size circular shutter button from two stacked boxes: a faint white ring, and a
 * light gray disc inset inside it that runs onClickAction when tapped. A preview renders it with a
 * no-op action.
 */
package com.zentetor.uilib.component.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zentetor.uilib.R

@Preview
@Composable
fun RecordButtonPreview() {
    TakePhotoButtonView(onClickAction = {})
}

@Composable
fun TakePhotoButtonView(
    onClickAction: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(size = dimensionResource(id = R.dimen.f1_record_button_outer_size))
    ) {
        // The ring is declared first, so the disc is stacked above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 6.dp,
                    color = Color.White.copy(alpha = 0.25f),
                    shape = CircleShape
                )
        )
        // The 9 dp padding clears the 6 dp ring with a 3 dp gap, and because clickable comes after
        // the padding, only the padded inner area responds to taps, not the ring.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(9.dp)
                .clip(CircleShape)
                .background(color = colorResource(id = R.color.fui_lightgray6))
                .clickable { onClickAction() }
        )
    }
}
