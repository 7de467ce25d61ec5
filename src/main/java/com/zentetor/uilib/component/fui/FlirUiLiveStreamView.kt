/*
 * A frame that inflates the live-stream layout into itself and registers itself as the click
 * listener of the snapshot record button. Each click is logged and then forwarded to the external
 * listener, if one was set through setButtonActionListener.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaRecordButton

class FlirUiLiveStreamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WelreRaButtonActionListener {
    private var inflatedView: View? = null
    private var welreRaButtonActionListener: WelreRaButtonActionListener? = null

    companion object {
        private val TAG: String = FlirUiLiveStreamView::class.java.simpleName
    }

    init {
        // With attachToRoot true, inflate returns the root, so inflatedView refers to this frame
        // itself.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_ui_live_stream_view, this, true)
        inflatedView?.findViewById<WelreRaRecordButton>(R.id.btnSnapshot)?.setButtonActionListener(this)
    }

    fun setButtonActionListener(actionListener: WelreRaButtonActionListener?) {
        welreRaButtonActionListener = actionListener
    }

    override fun onClick(view: View) {
        Log.d(TAG, "View: $view: ${view.id}")
        // If no external listener is set, the click is only logged.
        welreRaButtonActionListener?.onClick(view)
    }
}
