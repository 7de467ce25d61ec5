/*
 * Both branches clear the view's animator, so a finished show or hide leaves no animator
 * referenced. Mode 0 calls allowClicks on the palette group, and every other mode hides it.
 */
package app.permission

import com.zentetor.uilib.component.WelreRaPaletteSelectorView
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.databinding.WelreRaPaletteSelectorViewBinding

// mode 0: palette group shown, otherwise: palette group hidden
class PaletteSelectorTask(val binding: WelreRaPaletteSelectorViewBinding, val view: WelreRaPaletteSelectorView, val mode: Int) : Runnable {
    override fun run() {
        if(mode == 0) {
            binding.f1PaletteGroupView.allowClicks()
            view.animator = null
        }else{
            binding.f1PaletteGroupView.hide()
            view.animator = null
        }

    }


}
