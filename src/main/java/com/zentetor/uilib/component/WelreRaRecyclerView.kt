/*
 * A RecyclerView that notifies its optional eventListener each time scrolling settles into the
 * idle state, after the base class has handled the state change.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class WelreRaRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    var eventListener: WelreRaRecyclerViewEvent? = null

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            eventListener?.onScrollStopped()
        }
    }

}
