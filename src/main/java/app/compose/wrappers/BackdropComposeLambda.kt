/*
 * Replays one of five stored composable calls, picked by kind. Kind 0 forwards three values to a
 * ComposableLambdaImpl. Kind 1 calls BackdropStack. Kinds 2 and 3 call the failure-state and
 * loading-state plugins of an ImageComponent. Any other kind runs a content lambda with a DpSize
 * built from two IntRefs. The secondary constructor builds that last case with kind 4.
 */
package app.compose.wrappers

import androidx.compose.material.BackdropStack
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ComposeFailureStatePlugins
import com.skydoves.landscapist.components.ComposeLoadingStatePlugins
import com.skydoves.landscapist.components.ImageComponent
import kotlin.jvm.internal.Ref

public class BackdropComposeLambda(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Places each argument in a fixed primary slot: density goes to target, content to arg1, width
     * to arg2, height to arg3 and i to changed. The else branch of invoke reads the values back
     * from those same slots, so the two must be changed together.
     */
    public constructor(
        density: Density,
        content: Function3<*, *, *, *>,
        i: Int,
        width: Ref.IntRef,
        height: Ref.IntRef
    ) : this(density, content, width, height, i, 4)

    // [kind] selects which composable call this restart lambda replays.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> (target as ComposableLambdaImpl).invoke(arg1, arg2, arg3, p1, updateChangedFlags(changed) or 0b1)
            // Kinds 1 to 3 cast target and the three args to the exact parameter types of the
            // called function.
            1 -> BackdropStack(
                target as Modifier,
                arg1 as Function2<*, *, *>,
                arg2 as Function1<*, *>,
                arg3 as Function4<*, *, *, *, *>,
                p1, updateChangedFlags(changed or 0b1)
            )
            2 -> ComposeFailureStatePlugins(
                target as ImageComponent,
                arg1 as Modifier,
                arg2 as ImageOptions,
                arg3 as Throwable,
                p1, updateChangedFlags(changed or 0b1)
            )
            3 -> ComposeLoadingStatePlugins(
                target as ImageComponent,
                arg1 as Modifier,
                arg2 as ImageOptions,
                arg3 as Function3<*, *, *, *>,
                p1, updateChangedFlags(changed or 0b1)
            )
            else -> {
                // Skip when the changed flags report no change and the composer allows skipping.
                if ((p2 and 0xb) == 2 && p1.skipping) {
                    // With p2 = 2, the mask 0xb gives 2, and a skipping composer jumps past the
                    // group. With p2 = 3, the mask gives 3, so the content runs even when the
                    // composer could skip.
                    p1.skipToGroupEnd()
                } else {
                    // Width and height are read from the IntRefs at replay time, so the size
                    // follows the latest values written into them.
                    val density = target as Density
                    val width = arg2 as Ref.IntRef
                    val height = arg3 as Ref.IntRef
                    // toDp divides pixels by the density, so a width of 300 at density 2.0 gives
                    // 150.dp. The content then receives changed shifted right by 3 and masked with
                    // 112, which keeps bits 4 to 6. For example, 896 becomes 112.
                    val frontLayerSize = with(density) { DpSize(width.element.toDp(), height.element.toDp()) }
                    (arg1 as Function3<DpSize, Composer, Int, Unit>).invoke(frontLayerSize, p1, changed shr 3 and 112)
                }
            }
        }
    }
}
