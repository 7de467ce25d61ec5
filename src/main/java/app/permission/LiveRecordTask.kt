/*
 * When run, it hides the record button group or calls allowClicks on it, depending on mode. It
 * then tells the view's listener, if one is set, whether live record was hidden or displayed.
 */
package app.permission

import com.zentetor.uilib.component.WelreRaLiveRecordView
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.databinding.WelreRaLiveRecordViewBinding

// mode 0: record group hidden, otherwise: record group shown
class LiveRecordTask(val binding : WelreRaLiveRecordViewBinding, val view:WelreRaLiveRecordView, val mode :Int) : Runnable {
    override fun run() {
        if(mode == 0){
            binding.f1RecordButtonGroup.hide()
            view.liveRecordActionListener?.onLiveRecordHidden()
        }else {
            binding.f1RecordButtonGroup.allowClicks()
            view.liveRecordActionListener?.onLiveRecordDisplayed()
        }
    }
}
