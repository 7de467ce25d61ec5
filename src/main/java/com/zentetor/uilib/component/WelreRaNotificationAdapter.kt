/*
 * Binds a fixed list of notification items into RecyclerView rows, showing each message and,
 * unless the item is a flash message, a close icon. The adapter itself is the click listener for
 * both views: it reads the item ID stored in the view's tag and passes it to the event listener.
 * Rows bound past the last known position play an insert animation.
 */
package com.zentetor.uilib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaNotificationItemBinding

class WelreRaNotificationAdapter(
    private val notificationItems: List<WelreRaNotificationItem>,
    private val listener: WelreRaNotificationEventListener
) : RecyclerView.Adapter<WelreRaNotificationAdapter.ViewHolder>(), View.OnClickListener {

    class ViewHolder(val viewBinding: WelreRaNotificationItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Set from the list size at construction, so rows present then never animate. With three items
     * it is 2; if the list later grows to five, binding position 3 animates and raises it to 4, so
     * position 4 then binds without animating.
     */
    private var lastPosition = itemCount - 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.viewBinding) {
            tvNotificationText.text = notificationItems[position].notificationMessage
            when (notificationItems[position].flashMessage) {
                true -> ivCloseIcon.hide()
                false -> {
                    ivCloseIcon.show()
                    ivCloseIcon.tag = notificationItems[position].notificationID
                    ivCloseIcon.setOnClickListener(this@WelreRaNotificationAdapter)
                }
            }
            // The tag carries the item ID that onClick reads back.
            tvNotificationText.tag = notificationItems[position].notificationID
            tvNotificationText.setOnClickListener(this@WelreRaNotificationAdapter)
        }

        // Animate items bound beyond the last known position as newly inserted
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(
                holder.itemView.context,
                R.anim.flir_one_notification_insert
            )
            holder.itemView.startAnimation(animation)
            updateLastPosition()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            WelreRaNotificationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = notificationItems.size

    /**
     * Dispatches on the view ID. The cast to Long holds because onBindViewHolder stores a Long ID
     * in each tag it sets.
     */
    override fun onClick(v: View?) {
        when {
            v != null && v.id == R.id.ivCloseIcon ->
                listener.dismissNotification(v.tag as Long)

            v != null && v.id == R.id.tvNotificationText ->
                listener.pressedNotification(v.tag as Long)
        }
    }

    fun updateLastPosition() {
        lastPosition = itemCount - 1
    }
}
