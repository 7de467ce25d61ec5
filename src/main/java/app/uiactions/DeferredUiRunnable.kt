/*
 * Runs one deferred UI step on a target whose type depends on the action number, so target and
 * action must match or the cast throws. The single position integer is each branch's only extra
 * argument: 0 drives a side sheet, 1 an OTP listener, 2 a font retrieval failure, 3 and 4 palette
 * snapping, and any other value applies a style to a View.
 */
package app.uiactions

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.airbnb.paris.extensions.style
import com.zentetor.uilib.component.WelreRaPaletteSelectorView
import com.zentetor.uilib.component.WelreRaPaletteSelectorViewVertical
import com.google.android.material.sidesheet.SideSheetBehavior
import com.yubico.yubikit.android.ui.OtpKeyListener

// Runs one of several deferred UI actions on [target]; [action] selects which one.
class DeferredUiRunnable(val target: Any?, val position: Int, val action: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (action) {
            0 -> (target as SideSheetBehavior<View?>).let { behavior ->
                val view = behavior.t.get() as View?
                if (view != null) behavior.c(view, position, false)
            }
            1 -> (target as OtpKeyListener).also { l ->
                val sb = l.a.get(position, StringBuilder())
                // Only a non-empty capture is reported, and it is then deleted so it is not sent
                // again.
                if (sb.isNotEmpty()) {
                    l.c.onCaptureComplete(sb.toString())
                    l.a.delete(position)
                }
            }
            2 -> (target!! as ResourcesCompat.FontCallback).onFontRetrievalFailed(position)
            3 -> (target as WelreRaPaletteSelectorView).apply {
                layoutManager.findViewByPosition(position)?.let {
                    val out = snapHelper.calculateDistanceToFinalSnap(layoutManager, it)
                    // Scrolls only when the snap distance is non-zero in x or y, since (0, 0)
                    // means the item is already snapped; a position with no laid-out view is
                    // skipped.
                    if(out!![0] != 0 || out[1] != 0) recyclerView.smoothScrollBy(out[0], out[1])
                }
            }
            4 -> (target as WelreRaPaletteSelectorViewVertical).apply {
                layoutManager.findViewByPosition(position)?.let {
                    val out = snapHelper.calculateDistanceToFinalSnap(layoutManager, it)
                    if(out!![0] != 0 || out[1] != 0) recyclerView.smoothScrollBy(out[0], out[1])
                }
            }
            else -> (target as View).style(position)
        }
    }
}
