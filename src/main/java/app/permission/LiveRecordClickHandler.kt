/*
 * Click listener for the live record view whose action depends only on mode, since the clicked
 * view argument is ignored.
 */
package app.permission

import android.view.View
import com.zentetor.uilib.component.WelreRaLiveRecordView

// mode 0: rotate, mode 1: toggle area, otherwise: gallery
class LiveRecordClickHandler(val view: WelreRaLiveRecordView, val mode : Int) : View.OnClickListener {

    override fun onClick(clickView : View?) {
        when(mode){
            0-> view.liveRecordActionListener?.onRotateButtonClicked()
            // Forwards to the view's own click handling with the toggle area as the source.
            1-> view.onClick(view.binding.flToggleArea)
            else -> {
                view.liveRecordActionListener?.onGalleryClicked()
            }
        }
    }
}
