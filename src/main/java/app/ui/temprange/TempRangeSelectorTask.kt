/*
 * When run, it resets the selector's animating flag in both modes. Mode 0 hides the whole selector
 * layout, while any other mode leaves its visibility untouched and only turns off clicks on the
 * temp range group.
 */
package app.ui.temprange

import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelector
import com.zentetor.uilib.databinding.WelreRaTemprangeSelectorBinding

// mode 0: selector hidden, otherwise: group made non-clickable
class TempRangeSelectorTask(val selector: WelreRaTempRangeSelector, val binding: WelreRaTemprangeSelectorBinding, val mode : Int) : Runnable {
    override fun run() {
        if(mode == 0){
            binding.clTempRangeSelector.hide()
            selector.animating = false
        }else{
            selector.animating = false
            binding.f1TempRangeGroup.isClickable = false
        }
    }
}
