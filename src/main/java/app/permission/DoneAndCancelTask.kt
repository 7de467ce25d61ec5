/*
 * Finishes a show or hide of the done and cancel buttons when run. The mode picks which button is
 * hidden, or lets the group take clicks, and clears the matching animator field on the view. A
 * hidden button is passed to the view's listener, if one is set.
 */
package app.permission

import com.zentetor.uilib.component.WelreRaDoneAndCancelView
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.databinding.WelreRaDoneAndCancelViewBinding

// mode 0: cancel button hidden, mode 1: buttons shown, otherwise: done button hidden
class DoneAndCancelTask(val binding: WelreRaDoneAndCancelViewBinding, val view : WelreRaDoneAndCancelView, val mode : Int) : Runnable {
    override fun run() {
        if(mode == 0){
            binding.f1DoneAndCancelButtonGroup.hide()
            binding.f1IvCancel.hide()
            view.cancelAnimator = null
            view.doneAndCancelListener?.onHidden(binding.f1IvCancel)
        }else if(mode == 1){
            binding.f1DoneAndCancelButtonGroup.allowClicks()
            view.cancelAnimator = null
        }else {
            binding.f1DoneAndCancelButtonGroup.hide()
            binding.f1BtnDone.hide()
            view.doneAnimator = null
            view.doneAndCancelListener?.onHidden(binding.f1BtnDone)
        }
    }
}
