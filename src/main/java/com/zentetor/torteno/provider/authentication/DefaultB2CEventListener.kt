/*
 * Shows each B2C event as a long toast with the event's string resource, posted to the UI thread
 * so it can be called from background threads.
 */
package com.zentetor.torteno.provider.authentication

import android.app.Activity
import android.widget.Toast

class DefaultB2CEventListener(private val activity: Activity): B2CEventListener {
    override fun onB2CEvent(event: B2CEvent) {
        val message = activity.resources.getString(event.messageId)

        activity.runOnUiThread {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
