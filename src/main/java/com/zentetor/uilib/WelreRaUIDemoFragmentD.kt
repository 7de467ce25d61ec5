/*
 * Demonstrates the notification view. Each press of the notification button adds an item with a
 * random id and one of four texts. The fragment also listens to that view for clicks and
 * dismissals and echoes each one through the toast view. Ids given the "click to remove" text are
 * remembered in removeByCode. A later click on such an item schedules its dismissal three seconds
 * later instead of only reporting the click.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaNotificationActionListener
import com.zentetor.uilib.component.WelreRaNotificationItem
import com.zentetor.uilib.component.WelreRaNotificationView
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToast

import java.util.Random

class WelreRaUIDemoFragmentD : Fragment(), WelreRaButtonActionListener, WelreRaNotificationActionListener {
    private lateinit var fragmentView : View
    /**
     * Ids of items that are dismissed from code three seconds after they are clicked.
     */
    private val removeByCode = mutableListOf<Long>()

    companion object {
        fun newInstance() = WelreRaUIDemoFragmentD()
    }

    override fun notificationDismissed(notificationID: Long) {
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Notification $notificationID dismissed")
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun notificationClicked(notificationID: Long) {
        if(removeByCode.contains(notificationID)) {
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Notification $notificationID will be removed in 3 seconds")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
            // Posted on the view's message queue, so the dismissal runs on the UI thread after
            // 3000 ms. A second click within that window posts a second dismissal for the same id.
            fragmentView.postDelayed({
                fragmentView.findViewById<WelreRaNotificationView>(R.id.f1NotificationView)
                    .dismissNotification(notificationID)
            }, 3000)
        } else {
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Notification $notificationID clicked")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        }
    }

    override fun onClick(v: View) {
        // Send some notifications to the notification view
        if (v.id == requireView().findViewById<WelreRaRoundButton>(R.id.btnNotification).id)  {
            // Example: nextInt(5) returning 3 or 4 (two of five outcomes) picks the removable text
            // and records id. Returns of 2, 1 and 0 pick the large, medium and small texts.
            val id = Random().nextLong()
            val notificationItem = WelreRaNotificationItem(when(Random().nextInt(5)) {
                3,4 -> {
                    removeByCode.add(id)
                    context?.getString(R.string.f1e_click_remove_3s)
                }
                2 -> context?.getString(R.string.f1e_large_notification_text)
                1 -> context?.getString(R.string.f1e_medium_notification_text)
                else -> context?.getString(R.string.f1e_small_notification_text)
            }!!, id)
            fragmentView.findViewById<WelreRaNotificationView>(R.id.f1NotificationView).addNotification(notificationItem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_d, container, false)
        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnNotification).setButtonActionListener(this)
        fragmentView.findViewById<WelreRaNotificationView>(R.id.f1NotificationView).addNotificationActionListener(this)
        return fragmentView
    }
}
