/*
 * Draws one of two composable layouts selected by callbackType, each wiring the same callback into
 * its click handlers. Type 0 gives an icon button with shared icon content. Any other value gives
 * a full-size box that reacts to both click and long click over a dark gray background, with inner
 * content built by CameraControlLambda(0, callback).
 */
package app.imagedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.camera.control.CameraControlLambda
import com.zentetor.onelib.ui.imagedetails.`ComposableSingletons$ImageDetailsToolbarViewKt`
import com.zentetor.uilib.R

internal class ButtonBarComposable(
    private val callbackType: Int,
    private val callback: Function1<*, *>
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, currentComposer: Int) {
        // callbackType is fixed per instance, so one instance draws the same branch on every
        // recomposition.
        when (callbackType) {
            0 -> {
                // remember keyed on callback keeps the same ForwardingAction across recompositions
                // until callback changes, so the handler is not rebuilt on each pass.
                IconButton(
                    onClick = remember(callback) { ForwardingAction(5, callback) },
                    content = `ComposableSingletons$ImageDetailsToolbarViewKt`.`lambda$1700847297`
                )
            }
            else -> {
                val modifier = Modifier.fillMaxSize()
                // Long click and click wrap the same callback with different selectors, 18 and 19,
                // so the two gestures stay distinguishable.
                val longClick = remember(callback) { ForwardingAction(18, callback) }
                val click = remember(callback) { ForwardingAction(19, callback) }
                BoxWithConstraints(
                    modifier = modifier
                        .combinedClickable(
                            onLongClick = longClick,
                            onClick = click
                        )
                        .background(colorResource(R.color.fui_darkgray4)),
                    content = CameraControlLambda(0, callback)
                )
            }
        }
    }
}
