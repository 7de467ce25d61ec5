/*
 * App bar that inflates the extended toolbar layout into itself at construction and, in init,
 * stores the click listener, installs that layout as its collapsible toolbar, sets up its views
 * and clicks, then watches its scroll offset.
 */
package com.zentetor.uilib.component.fui.collapsingToolbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.databinding.FlirUiCollapsibleToolbarExtendedBinding
import uilib.toolbar.listeners.CollapsibleToolbarOffsetListener

class FlirUiLibraryCollapsibleToolbarExt @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0 ): FlirUiLibraryCollapsibleToolbar(context, attrs, defStyleAttr) {

    private val extendedBinding: FlirUiCollapsibleToolbarExtendedBinding = FlirUiCollapsibleToolbarExtendedBinding.inflate(
        LayoutInflater.from(this.context), this, true)

    override fun init(listener: FlirUiButtonActionListener){
        // Stored first so the click wiring below has a listener to hand out.
        setOnClickListener(listener)

        val toolbarView = extendedBinding.root
        addCollapsibleToolbar(toolbarView)

        initViewComponents()
        setClickListeners()

        addOnOffsetChangedListener(CollapsibleToolbarOffsetListener(this, 2))
    }
}
