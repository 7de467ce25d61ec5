/*
 * Refreshes the live view's temperature range legend and does nothing while the legend is hidden.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import com.zentetor.onelib.ui.WelreRaMainFragment
import java.util.Locale

fun tempRangeUpdateLambda(fragment: WelreRaMainFragment, min: Double, max: Double, bitmap: Bitmap) {
    val view = fragment.viewBinding.f1LiveView
    if (view.isTempRangeVisible()) {
        // The English locale forces a dot separator, so 23.456 shows as 23.5.
        val minStr = String.format(Locale.ENGLISH, "%.1f", min)
        val maxStr = String.format(Locale.ENGLISH, "%.1f", max)
        view.setRangeText(maxStr, minStr)
        view.bitmapToTempRange(bitmap)
    }
}
