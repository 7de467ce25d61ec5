package com.zentetor.uilib.component.fui.alerts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener

/**
 * Inflating with attachToRoot true returns this layout itself, so later lookups search this view's
 * own inflated children.
 */
class FlirUiOfflineNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /* ************************************************************************************************
     * CONSTANTS
     **************************************************************************************************/
    object CloseOfflineModeView

    /* ************************************************************************************************
     * FIELDS
     **************************************************************************************************/
    private val inflatedView = LayoutInflater.from(context)
        .inflate(R.layout.flir_ui_offline_notification_view, this, true)

    /* ************************************************************************************************
     * PUBLIC FUNCTIONS
     **************************************************************************************************/
    /**
     * Sets the click on the close button
     */
    fun setActionListener(actionListener: FlirUiButtonActionListener) {
        // Adds a click listener for the close button
        inflatedView.findViewById<ImageView>(R.id.iv_close_button).apply {
            // The listener gets the CloseOfflineModeView marker so it can tell this is a close
            // request. A second call replaces the earlier click listener.
            setOnClickListener { actionListener.onClick(this, CloseOfflineModeView) }
        }
    }
}
