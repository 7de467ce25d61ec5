/*
 * Keeps a ComposableLambdaImpl together with eighteen captured arguments and replays it on invoke.
 * The caller supplies the Composer, and both stored flag words are passed through
 * updateChangedFlags before they reach the content.
 */
package app.compose.wrappers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags

/**
 * The content must accept eighteen values, then a Composer and two Int flag words. The
 * changedDefault field fills the second word, and changed fills the first.
 */
public class ComposableCapture18(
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
    val captured11: Any?,
    val captured12: Any?,
    val captured13: Any?,
    val captured14: Any?,
    val captured15: Any?,
    val captured16: Any?,
    val captured17: Any?,
    val captured18: Any?,
    val changed: Int,
    val changedDefault: Int,
) : Function2<Composer, Int, Unit> {

    // Re-runs the captured composable; bit 0 of the changed flags forces recomposition.
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 is added after updateChangedFlags, so it is set in the first word whatever that
        // function returns. The second word is passed with no extra bit.
        content.invoke(
            captured1, captured2, captured3,
            captured4, captured5, captured6,
            captured7, captured8, captured9,
            captured10, captured11, captured12,
            captured13, captured14, captured15,
            captured16, captured17, captured18,
            p1, updateChangedFlags(changed) or 0b1, updateChangedFlags(changedDefault)
        )
    }
}
