/*
 * Replays one of three stored composable calls, picked by kind. Kind 0 forwards four values to a
 * ComposableLambdaImpl. Kind 1 calls show on a SlotHost with a Modifier and three two-argument
 * lambdas. Any other kind runs ComposeSuccessStatePlugins for a loaded ImageBitmap. The secondary
 * constructor builds that last case with kind 2.
 */
package app.compose.wrappers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ComposeSuccessStatePlugins
import com.skydoves.landscapist.components.ImageComponent
import components.SlotHost

public class ImageComponentComposeLambda(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Stores imageModel in arg1 and modifier in arg2, the reverse of the parameter order. The else
     * branch of invoke swaps them back. Changing only one side would pass the model where a
     * Modifier is cast and fail.
     */
    public constructor(
        component: ImageComponent,
        modifier: Modifier,
        imageModel: Any?,
        imageOptions: ImageOptions,
        imageBitmap: ImageBitmap,
        changed: Int,
    ) : this(component, imageModel, modifier, imageOptions, imageBitmap, changed, 2)

    // [kind] selects which composable call this restart lambda replays.
    override fun invoke(p1: Composer, p2: Int) {
        // In the else branch, arg1 is passed without a cast because the image model parameter
        // accepts any value.
        when (kind) {
            0 -> (target as ComposableLambdaImpl).invoke(arg1, arg2, arg3, arg4, p1, updateChangedFlags(changed) or 0b1)
            // show is called on the stored SlotHost target. Its flags get bit 0 before
            // updateChangedFlags, the same way as in the success-plugin branch.
            1 -> (target as SlotHost).show(
                arg1 as Modifier,
                arg2 as Function2<*, *, *>,
                arg3 as Function2<*, *, *>,
                arg4 as Function2<*, *, *>,
                p1, updateChangedFlags(changed or 0b1)
            )
            else -> ComposeSuccessStatePlugins(
                target as ImageComponent,
                arg2 as Modifier,
                arg1,
                arg3 as ImageOptions,
                arg4 as ImageBitmap,
                p1, updateChangedFlags(changed or 0b1)
            )
        }
    }
}
