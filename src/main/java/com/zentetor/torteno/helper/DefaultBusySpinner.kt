/*
 * Shows a busy state by laying a full-screen frame with a centred progress spinner over the
 * activity's content, and removes it on hide. Both calls post their work to the UI thread, and the
 * frame field records whether the overlay is present, so repeated shows add only one overlay.
 */
package com.zentetor.torteno.helper

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

class DefaultBusySpinner(val activity: Activity) : BusySpinner {

    var frameLayout: FrameLayout? = null
    var busyView: View? = null

    override fun hideBusyState() {
        activity.runOnUiThread {
            // Detaches the overlay from its parent if it is still attached; with no overlay
            // showing this does nothing.
            frameLayout?.let { layout -> (layout.parent as? ViewGroup)?.removeView(layout) }
            frameLayout = null
            busyView = null
        }
    }

    override fun showBusyState() {
        activity.runOnUiThread {
            // A second show before a hide reuses the existing overlay instead of stacking another.
            if (frameLayout == null) {
                val layout = FrameLayout(activity)
                val spinner = ProgressBar(activity)
                layout.addView(
                    spinner,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
                activity.addContentView(
                    layout,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                frameLayout = layout
                busyView = spinner
            }
        }
    }

    companion object {
        fun getDefaultBusySpinner(activity: Activity): BusySpinner {
            return DefaultBusySpinner(activity)
        }
    }

}
