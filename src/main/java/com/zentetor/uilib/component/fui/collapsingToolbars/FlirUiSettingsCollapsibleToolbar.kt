/*
 * App bar that inflates the settings toolbar layout into itself and, in init, stores the click
 * listener, installs that layout as its collapsible toolbar and clears its background; no child
 * view is given the listener here.
 */
package com.zentetor.uilib.component.fui.collapsingToolbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.base.AbstractCollapsibleToolbar
import com.zentetor.uilib.databinding.FlirUiSettingsCollapsibleToolbarBinding

class FlirUiSettingsCollapsibleToolbar @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0 ): AbstractCollapsibleToolbar (context, attrs, defStyleAttr){

    private val settingsBinding:FlirUiSettingsCollapsibleToolbarBinding = FlirUiSettingsCollapsibleToolbarBinding.inflate(LayoutInflater.from(this.context),this, true)

    override fun init(listener: FlirUiButtonActionListener){
        setOnClickListener(listener)

        // Removes all children, including this root already attached by inflate, then re-adds it
        // full size with the scroll flags.
        addCollapsibleToolbar(settingsBinding.root)
        setBackgroundColor(ContextCompat.getColor(context, R.color.fui_transparent))

    }
}
