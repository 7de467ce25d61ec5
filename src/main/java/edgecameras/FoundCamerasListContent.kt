/*
 * Adds one lazy-list item per found camera, each wrapped in a row whose position change animates,
 * and routes every card's events to the callback given at construction. Invoking the object with a
 * LazyListScope contributes the items, so it can be passed wherever list content of that shape is
 * expected.
 */
package edgecameras

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zentetor.onelib.compose.ui.DeviceFoundCard
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem

/**
 * Items of the found edge cameras list: one card per camera, placed the way FoundWelreRaEdgeContent
 * places them, each telling [callback] of its events.
 */
class FoundCamerasListContent(
    private val cameras: List<*>,
    private val uiState: LiveViewUiState,
    private val callback: (Any?) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * The list is held as List<*>, so treating it as List<CameraItem> is an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // itemsIndexed hands each camera with its position, which the card receives as its index.
        scope.itemsIndexed(cameras as List<CameraItem>) { index, item ->
            Row(
                modifier = Modifier.animateItem(
                    fadeInSpec = null,
                    fadeOutSpec = null,
                    placementSpec = tween(
                        durationMillis = 1000,
                        easing = LinearOutSlowInEasing,
                        delayMillis = 0,
                    ),
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Fade specs are null, so only placement animates: 1000 ms, easing out, with no
                // delay.
                DeviceFoundCard(uiState, item, index, onEventHandler = callback)
            }
        }
    }
}
