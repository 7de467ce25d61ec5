/*
 * Reacts to app bar offset changes for one of three toolbar types chosen by kind. Kind 0 fades a
 * devices toolbar's background. Kind 1 and any other kind pass an alpha from getAnimationAlpha to
 * animateScrollingChild. The toolbar's runtime type must match its kind, or the cast throws.
 */
package uilib.toolbar.listeners

import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiDevicesCollapsibleToolbar
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiLibraryCollapsibleToolbar
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiLibraryCollapsibleToolbarExt
import com.zentetor.uilib.component.fui.collapsingToolbars.base.AbstractCollapsibleToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs
import kotlin.math.sqrt

internal class CollapsibleToolbarOffsetListener(val toolbar: AbstractCollapsibleToolbar, private val kind: Int) : AppBarLayout.OnOffsetChangedListener {
  override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) = layout!!.run {
    when (kind) {
      0 -> (toolbar as FlirUiDevicesCollapsibleToolbar).run {
        // Alpha is the fourth root of the scrolled fraction: an offset of -16 in a 256 range gives
        // 0.0625, then 0.25, then 0.5. Fully expanded gives 0 and fully collapsed gives 1.
        val alpha = sqrt(sqrt(abs(verticalOffset / layout.totalScrollRange.toFloat()).toDouble())).toFloat()

        // The app bar's first child must be a CollapsingToolbarLayout that contains fl_background.
        val appBarChild = getChildAt(0)
        (appBarChild as CollapsingToolbarLayout).findViewById<View>(R.id.fl_background).alpha = alpha
      }
      1 -> (toolbar as FlirUiLibraryCollapsibleToolbar).run {
        animateScrollingChild(getAnimationAlpha(layout, verticalOffset))
      }
      else -> (toolbar as FlirUiLibraryCollapsibleToolbarExt).run {
        animateScrollingChild(getAnimationAlpha(layout, verticalOffset))
      }
    }
  }
}
