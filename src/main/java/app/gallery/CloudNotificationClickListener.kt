/*
 * Handles clicks on a cloud notification by action code: 0 expands or collapses its detail
 * section, and any other code removes the whole notification.
 */
package app.gallery

import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.galleryscreen.CloudNotificationView

class CloudNotificationClickListener(val view: CloudNotificationView, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // toggles the expanded section of the notification
                if (v!!.visibility == View.VISIBLE) {
                    if (view.viewBinding.clExpanded.visibility == View.VISIBLE) {
                        view.viewBinding.clExpanded.remove()
                        // The arrow icon tracks the section's state: it points down when collapsed
                        // and up when expanded.
                        view.viewBinding.ivExpand.setImageResource(R.drawable.f1_arrow_down_black)
                    } else {
                        view.viewBinding.clExpanded.show()
                        view.viewBinding.ivExpand.setImageResource(R.drawable.f1_arrow_up_black)
                    }
                }
            }
            else -> {
                view.remove()
            }
        }
    }
}
