/*
 * When run, it clears the live view's gradient animation task in every mode. Only mode 0 also
 * hides the sidebar gradient.
 */
package app.permission

import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.fui.utils.hide

// mode 0 also hides the sidebar gradient
class LiveViewSidebarTask(val view: WelreRaLiveView, val mode: Int) : Runnable{
    override fun run() {
        if (mode ==0) {
            view.gradientAnimationTask = null
            view.binding.flSidebarGradient.hide()
        } else {
            view.gradientAnimationTask = null
        }
    }

}
