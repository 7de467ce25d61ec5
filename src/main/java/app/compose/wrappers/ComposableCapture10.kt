/*
 * Keeps a ComposableLambdaImpl together with ten captured arguments and replays it on invoke. The
 * Composer comes from the caller, and the flag words are those stored at construction.
 */
package app.compose.wrappers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * The content must accept ten values, then a Composer and two Int flag words, in the order of the
 * invoke call below.
 */
public class ComposableCapture10(
    val content: ComposableLambdaImpl,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val captured6: Any?,
    val captured7: Any?,
    val captured8: Any?,
    val captured9: Any?,
    val captured10: Any?,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    // Re-runs the captured composable; bit 0 of the changed flags forces recomposition.
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed value is passed here without updateChangedFlags, and the same value
        // fills the second flag slot.
        content.invoke(
            captured1, captured2, captured3,
            captured4, captured5, captured6,
            captured7, captured8, captured9,
            captured10,
            p1, changed or 0b1, changed
        )
    }
}
