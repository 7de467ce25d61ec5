/*
 * Moves each ViewPager2 page sideways in proportion to its position, which pulls the neighbouring
 * pages toward the current one. The move is mirrored when the pager is laid out right-to-left.
 * Both kinds compute the same shift.
 */
package app.guide.collectors

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

// kind 0 serves the result fault pager, any other value the hints and faults pager
class GuideOffsetPageTransformer(
    private val pageMargin: Int,
    private val pageOffset: Int,
    private val pager: ViewPager2,
    private val kind: Int,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when (kind) {
            0 -> {
                // With pageMargin 8 and pageOffset 20 the factor is -36. A page one step to the
                // right (position 1) moves 36 to the left, and the current page (position 0) stays
                // where it is.
                val offset = position * -(2 * pageMargin + pageOffset)
                if (ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            }
            else -> {
                val offset = position * -(2 * pageMargin + pageOffset)
                if (ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            }
        }
    }
}
