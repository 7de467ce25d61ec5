/*
 * When run, it hides the temp range group or makes it visible and calls allowClicks on it. In both
 * cases it clears the view's tempRangeAnimator.
 */
package app.permission

import android.view.View
import com.zentetor.uilib.component.WelreRaTempRangeView
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.databinding.WelreRaTempRangeBinding

// mode 0: temp range group hidden, otherwise: temp range group shown
class TempRangeViewTask(val binding: WelreRaTempRangeBinding, val view : WelreRaTempRangeView, val mode : Int,) : Runnable {
    override fun run() {
        if(mode == 0){
            binding.f1TempRangeViewGroup.hide()
            view.tempRangeAnimator = null
        }else{
            // The group is set VISIBLE before allowClicks so that a group hidden by an earlier
            // mode 0 run shows again.
            binding.f1TempRangeViewGroup.visibility = View.VISIBLE
            binding.f1TempRangeViewGroup.allowClicks()
            view.tempRangeAnimator = null
        }
    }
}
