package com.zentetor.uilib.component.fui.collapsingToolbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.base.AbstractCollapsibleToolbar
import com.zentetor.uilib.databinding.FlirUiSettingsCollapsibleToolbarBinding

/**
 * Collapsing toolbar that contains a customizable number of other components.
 * The toolbar is inflated using [FlirUiSettingsCollapsibleToolbarBinding].
 *
 * To correctly animate the toolbar items, first make sure the toolbar is set as
 * appbar, then call [init] to setup
 * the components that will be collapsed downwards or upwards while the screen
 * is scrolled.
 */
class FlirUiImportFilesCollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractCollapsibleToolbar(context, attrs, defStyleAttr) {

    /* ************************************************************************************************
     * VIEWS
     **************************************************************************************************/
    private val binding: FlirUiSettingsCollapsibleToolbarBinding =
        FlirUiSettingsCollapsibleToolbarBinding.inflate(LayoutInflater.from(context), this,
            true)

    /* ************************************************************************************************
     * PROTECTED FUNCTIONS
     **************************************************************************************************/
    /**
     * Override to custom initialize the collapsing toolbar components
     */
    override fun init(listener: FlirUiButtonActionListener) {
        // This init registers the listener and adds the content without calling setClickListeners
        // or adding a scroll listener. Only base toolbar behaviour applies.
        setOnClickListener(listener)
        // The content comes from the settings toolbar binding.
        addCollapsibleToolbar(binding.root)

        //  Enables this layout to draw backgrounds (without overriding the individual item
        //  backgrounds)
        setBackgroundColor(ContextCompat.getColor(context, R.color.fui_transparent))
    }

}
