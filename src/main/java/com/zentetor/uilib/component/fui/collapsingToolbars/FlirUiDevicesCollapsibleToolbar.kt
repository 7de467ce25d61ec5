package com.zentetor.uilib.component.fui.collapsingToolbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.base.AbstractCollapsibleToolbar
import com.zentetor.uilib.databinding.FlirUiDevicesCollapsibleToolbarBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs

/**
 * Collapsing toolbar that contains a customizable number of other components.
 * The toolbar is inflated using [FlirUiDevicesCollapsibleToolbarBinding].
 *
 * Besides the standard [AbstractCollapsibleToolbar] functionalities,
 * this toolbar provides the built in sync action (refresh) icon.
 *
 * To correctly animate the toolbar items, first make sure the toolbar is set as
 * appbar, then call [init] to setup
 * the components that will be collapsed downwards or upwards while the screen
 * is scrolled.
 */
class FlirUiDevicesCollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractCollapsibleToolbar(context, attrs, defStyleAttr) {

    /* ************************************************************************************************
     * VIEWS
     **************************************************************************************************/
    private val binding: FlirUiDevicesCollapsibleToolbarBinding =
        FlirUiDevicesCollapsibleToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /* ************************************************************************************************
     * PROTECTED FUNCTIONS
     **************************************************************************************************/
    /**
     * Override to custom initialize the collapsing toolbar components
     */
    override fun init(listener: FlirUiButtonActionListener) {
        // Registered before setClickListeners runs, because that method wires the sync item to
        // onClickListener. The sync icon alpha then follows the scroll: with totalScrollRange 200
        // and offset -50 it is 1 - 50/200 = 0.75, and it reaches 0 when fully collapsed.
        setOnClickListener(listener)
        addCollapsibleToolbar(binding.root)

        //  Enables this layout to draw backgrounds (without overriding the individual item
        //  backgrounds)
        setBackgroundColor(ContextCompat.getColor(context, R.color.fui_transparent))
        // Click listeners
        setClickListeners()
        // Scrolling listener to update the collapse and expand animations
        addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                binding.fsivSync.alpha =
                    1f - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
            }
        )
    }

    /**
     * Creates all the click listeners for this toolbar
     */
    override fun setClickListeners() {
        // Base listeners are set first, then the sync item is wired to the same onClickListener.
        super.setClickListeners()
        // Sync button
        binding.fsivSync.itemClickListener = onClickListener
        binding.fsivSync.canToggle = true
    }

    /* ************************************************************************************************
     * PUBLIC FUNCTIONS
     **************************************************************************************************/
    /**
     * Sync action the refresh icon duration in milliseconds
     */
    fun setRefreshActionDuration(animationDuration: Long) {
        binding.fsivSync.rotationDuration = animationDuration
    }

    /**
     * Starts the rotation animation for the spinner icon
     */
    fun startSpinner() {
        binding.fsivSync.setShouldStart(true)
    }

    /**
     * Stops the rotation animation for the spinner icon
     */
    fun stopSpinner() {
        binding.fsivSync.setShouldStart(false)
    }

    /**
     * Disables the drawable of the sync icon
     */
    fun disableSpinner() {
        binding.fsivSync.setDisabled(true)
    }

    /**
     * Enables the drawable of the sync icon
     */
    fun enableSpinner() {
        binding.fsivSync.setDisabled(false)
    }

    /**
     * Sets the collapsing toolbar layout to the collapsible state
     * or stops is from collapsing
     */
    fun setCollapsible(isCollapsible: Boolean) {
        // The non-null declaration makes this throw if no collapsing_toolbar view exists in the
        // hierarchy.
        val collapsingToolbarLayout: CollapsingToolbarLayout =
            findViewById(R.id.collapsing_toolbar)
        // Nothing is restyled when the requested state already matches, so repeated calls post no
        // extra background updates.
        if (isCollapsible != isCollapsible(collapsingToolbarLayout)) {
            // Updates the appearance of the toolbar
            setCollapsible(collapsingToolbarLayout, isCollapsible)
            // Applies the proper styles for the backgrounds
            // If the CollapsingToolbar is collapsible we use the default style for backgrounds
            // If it is not, we apply transparent backgrounds for all the views that are
            // under the toolbar, when it collapses completely
            val background = (this.getChildAt(0) as CollapsingToolbarLayout)
                .findViewById<View>(R.id.fl_background)
            // Set the background drawable at the end of the current looper
            val style = if (isCollapsible)
                // The first child must be a CollapsingToolbarLayout for the cast above. Its
                // fl_background view gets android:background from one of these two styles.
                R.style.FlirUiLightDarkDefaultTheme_Devices_CollapsingToolbarBackground
            else R.style.FlirUiLightDarkDefaultTheme_Devices_CollapsingToolbarBackground_NoBackground
            // The drawable is applied later on the UI thread. Posted updates run in call order, so
            // the last state change wins.
            post {
                // Only android:background is read from the style, so the drawable is at index 0.
                val attributes = background.context.obtainStyledAttributes(
                    style,
                    intArrayOf(android.R.attr.background)
                )
                background.background = attributes.getDrawable(0)
                // The drawable is taken before recycle, because a TypedArray must not be read
                // after it is recycled.
                attributes.recycle()
            }
        }
    }
}
