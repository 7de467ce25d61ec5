package com.zentetor.uilib.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R

/**
 * This view allows to show notifications. It has a RecyclerView that is empty by default, after a notification is added
 * the RecyclerView inflates the item and renders it on screen.
 * The user can swipe a notification away to immediately dismiss it.
 * @see WelreRaNotificationItem
 */
class WelreRaNotificationView : FrameLayout, WelreRaNotificationEventListener {

    companion object {
        const val TAG = "WelreRaNotificationView"
    }

    /**
     * The adapter gets this same list, so a change made here is what the RecyclerView shows, and
     * positions in both agree.
     */
    private val notifications = ArrayList<WelreRaNotificationItem>()
    private val actionListeners = arrayListOf<WelreRaNotificationActionListener>()
    private val adapter: WelreRaNotificationAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // These defaults apply when the layout XML leaves notificationTopOffset or
        // notificationSwipeBackground unset. The styled attributes below override them.
        var topOffSet: Int = context.resources.getDimensionPixelOffset(R.dimen.f1_toolbar_height)
        var swipeBackgroundColor: Int = ContextCompat.getColor(context, R.color.f1_swipe_to_delete_background)
        // Inflated with this as root but not attached, so it gets FrameLayout params. The
        // MarginLayoutParams cast below relies on that.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.flir_one_notification_view, this, false)
        adapter = WelreRaNotificationAdapter(notifications, this)
        var recyclerView: RecyclerView =
            view.findViewById<RecyclerView>(R.id.f1_notification_recycler_view).apply {
                setHasFixedSize(true)
                adapter = this@WelreRaNotificationView.adapter
                itemAnimator = CustomItemAnimator().apply {
                    setOnItemAnimatorListener(object : CustomItemAnimator.OnItemAnimatorListener {
                        override fun onAnimationsFinishedOnItemRemoved() {
                            // Rebinds every row once a removal animation ends, so rows that moved
                            // up show their new positions.
                            this@WelreRaNotificationView.adapter.notifyDataSetChanged()
                        }
                    })
                }
            }
        addView(view)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.WelreRaNotificationView, 0, 0
        )

        try {
            topOffSet = typedArray.getDimensionPixelOffset(
                R.styleable.WelreRaNotificationView_notificationTopOffset, topOffSet
            )
            swipeBackgroundColor = typedArray.getColor(
                R.styleable.WelreRaNotificationView_notificationSwipeBackground,
                swipeBackgroundColor
            )
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the top margin changes. It pushes the list down by topOffSet pixels, which
            // defaults to the toolbar height.
            setMargins(leftMargin, topOffSet, rightMargin, bottomMargin)
            view.layoutParams = this
        }
        Log.d(TAG, "Applying a top offset of $topOffSet pixels")

        val listener = object :
            WelreRaNotificationSwipeCallback(context, swipeBackgroundColor) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // A swipe dismisses the item at the swiped row's current adapter position.
                removeNotificationAt(viewHolder.adapterPosition)
            }
        }

        val itemTouchHelper = ItemTouchHelper(listener)

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Removes the notification at [position], this will notify the adapter and all registered [actionListeners]
     */
    fun removeNotificationAt(position: Int) {
        // position must be in 0 until notifications.size. The item is read before removal so its
        // ID can still be passed to listeners.
        val item = notifications[position]
        notifications.removeAt(position)
        adapter.notifyItemRemoved(position)
        adapter.updateLastPosition()
        for (actionListener in actionListeners) {
            actionListener.notificationDismissed(item.notificationID)
        }
    }

    /**
     * Adds a [notification] to the [RecyclerView] on the bottom of the list and updates the adapter.
     */
    fun addNotification(notification: WelreRaNotificationItem) {
        notifications.add(notification)
        updateNotifications()
    }

    /**
     * Register a [listener] that will be notified when certain events take place with the notifications.
     */
    fun addNotificationActionListener(listener: WelreRaNotificationActionListener) {
        // Duplicate registrations are ignored, so a listener hears each event once.
        if (!actionListeners.contains(listener)) {
            actionListeners.add(listener)
        }
    }

    /**
     * Removes the notification with [notificationID] if it is shown, will notify the adapter and all registered [actionListeners]
     */
    override fun dismissNotification(notificationID: Long) {
        val notification = notifications.find { it.notificationID == notificationID }
        // index is -1 when no item has this ID, because find returns null. Then nothing is
        // removed, but listeners are still told.
        val index = notifications.indexOf(notification)
        if (index >= 0) {
            removeNotificationAt(index)
        } else {
            for (actionListener: WelreRaNotificationActionListener in actionListeners) {
                actionListener.notificationDismissed(notificationID)
            }
        }
    }

    /**
     * Called when the user clicks on a notification, will notify all registered [actionListeners]
     */
    override fun pressedNotification(notificationID: Long) {
        for (actionListener: WelreRaNotificationActionListener in actionListeners) {
            actionListener.notificationClicked(notificationID)
        }
        Log.d(TAG, "Notification $notificationID was clicked")
    }

    /**
     * Remove all previous [actionListeners]
     */
    fun removeAllNotificationActionListeners() : Boolean {
        actionListeners.clear()
        // Always true right after clear().
        return actionListeners.size == 0
    }

    /**
     * Remove a specific [listener] that was registered before.
     */
    fun removeNotificationActionListener(listener: WelreRaNotificationActionListener) : Boolean {
        // Returns false when the listener was never registered.
        return if (actionListeners.contains(listener)) {
            actionListeners.remove(listener)
        } else {
            false
        }
    }

    /**
     * Forces the [WelreRaNotificationAdapter] to update the dataset with all the [WelreRaNotificationItem]s.
     */
    fun updateNotifications() {
        // Posted to the main looper so the adapter calls run on the UI thread, whichever thread
        // called this.
        Handler(Looper.getMainLooper()).post {
            adapter.notifyDataSetChanged()
            // Treats the last item as the new one, which holds because addNotification appends.
            adapter.notifyItemInserted(notifications.size - 1)
        }
    }
}
