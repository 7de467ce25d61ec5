/*
 * Stores the predicate and flags of a ReportDrawnWhen call so that invoking it repeats that call
 * on the given composer.
 */
package ui.reportdrawn

import androidx.activity.compose.ReportDrawnWhen
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Calls ReportDrawnWhen again when its recompose scope restarts.
public class ReportDrawnWhenContent(
    val predicate: () -> Boolean,
    val changedFlags: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Both branches behave alike: the changed argument is ignored, and the stored flags, with the
    // lowest bit set, go through updateChangedFlags.
    when (variant) {
      1 -> {
        val updatedChanged = updateChangedFlags(changedFlags or 1)
        ReportDrawnWhen(predicate, composer, updatedChanged)
      }
      else -> {
        val updatedChanged = updateChangedFlags(changedFlags or 1)
        ReportDrawnWhen(predicate, composer, updatedChanged)
      }
    }
  }
}
