// Stand-in for the Compose-Zoom library's AnimatedZoomLayout (served only from JitPack, not from
// this registry): a box whose content zooms with a pinch and pans with a drag while zoomed in,
// between minZoom and maxZoom; enabled(zoom, pan, rotation) decides whether a gesture applies.
package com.smarttoolfactory.zoom

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun AnimatedZoomLayout(
    modifier: Modifier = Modifier,
    minZoom: Float = 1f,
    maxZoom: Float = 5f,
    enabled: (Float, Offset, Float) -> Boolean = { _, _, _ -> true },
    content: @Composable () -> Unit
) {
    var zoom by remember { mutableStateOf(1f) }
    var pan by remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier
            .clipToBounds()
            .pointerInput(Unit) {
                detectTransformGestures { _, gesturePan, gestureZoom, rotation ->
                    if (enabled(zoom, pan, rotation)) {
                        zoom = (zoom * gestureZoom).coerceIn(minZoom, maxZoom)
                        pan = if (zoom > 1f) pan + gesturePan else Offset.Zero
                    }
                }
            }
            .graphicsLayer {
                scaleX = zoom
                scaleY = zoom
                translationX = pan.x
                translationY = pan.y
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
