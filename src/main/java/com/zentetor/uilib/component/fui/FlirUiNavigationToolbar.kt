/*
 * Builds a navigation bar of labelled buttons and tracks which one is current; the toolbarType
 * attribute decides whether it inflates three top-level buttons or four image-details buttons. A
 * button tap arrives through onClick, which maps the view id to a ToolbarState, stores it through
 * setCurrentToolbarState and then passes the tap and the state to the registered listener.
 * moveSelectionMarker slides a marker under the current button, but only while selectionLocked is
 * false. That flag starts true and only ToolbarRunnable changes it; the runnable is posted after
 * attach and also runs with the hide and show animations. When isStateless is set the marker is
 * hidden and never moves.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.ToolbarState.DETAILS_STATE
import com.zentetor.uilib.component.fui.ToolbarState.DEVICE_STATE
import com.zentetor.uilib.component.fui.ToolbarState.LIBRARY_STATE
import com.zentetor.uilib.component.fui.ToolbarState.LOCATION_STATE
import com.zentetor.uilib.component.fui.ToolbarState.MEASUREMENTS_STATE
import com.zentetor.uilib.component.fui.ToolbarState.NOTES_STATE
import com.zentetor.uilib.component.fui.ToolbarState.SETTINGS_STATE
import com.zentetor.uilib.component.fui.ToolbarType.BOTTOM_NAVIGATION
import com.zentetor.uilib.component.fui.ToolbarType.IMAGE_DETAILS_NAVIGATION
import com.zentetor.uilib.component.fui.utils.show

class FlirUiNavigationToolbar : ConstraintLayout, FlirUiButtonActionListener {

    /**
     * Width of the selection marker in pixels, used both to centre the marker under a button and
     * as the width passed to each slide animation.
     */
    private val slideWidth = resources.getDimension(R.dimen.fui_navigation_toolbar_slide_width)

    /**
     * The selection starts as the library state even for the image-details layout, where no
     * library button exists; there the first marker move only unselects every bound button and
     * leaves the marker where it is.
     */
    private var toolbarState = LIBRARY_STATE
    private var buttonActionListener: FlirUiButtonActionListener? = null
    /**
     * Starts true, so a state change made before the post from onAttachedToWindow runs only
     * records the state; the marker first moves once that post clears this flag.
     */
    private var selectionLocked = true
    private val animationDurationMs = resources.getInteger(R.integer.fui_animation_default_duration_ms).toLong()
    /**
     * Read once from XML in the constructor. When true, buttons are set up non-selectable and the
     * marker is hidden.
     */
    private val isStateless: Boolean

    /**
     * The layout is inflated into this view with attachToRoot true, so LayoutInflater returns the
     * root; this is the toolbar itself, and the hide and show animations move the whole toolbar.
     */
    private val inflatedView: View
    /**
     * Only the buttons of the inflated toolbar type are bound and the rest stay null, so
     * selectButton and moveSelectionMarker must allow for null buttons.
     */
    private var libraryButton: FlirUiNavigationToolbarButton? = null
    private var devicesButton: FlirUiNavigationToolbarButton? = null
    private var settingsButton: FlirUiNavigationToolbarButton? = null
    private var detailsButton: FlirUiNavigationToolbarButton? = null
    private var notesButton: FlirUiNavigationToolbarButton? = null
    private var measurementsButton: FlirUiNavigationToolbarButton? = null
    private var locationButton: FlirUiNavigationToolbarButton? = null
    private var selectionSlideMarker: FlirUiSelectionSlideMarker? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Nullable only so it can be assigned inside the apply block. It ends up either false or
        // the XML value, so the later !! cannot throw.
        var isStateless: Boolean? = false
        // Reads only isStateless and keeps false when the attribute is absent; recycle sits in
        // finally so the TypedArray is returned even if reading fails.
        context.obtainStyledAttributes(attrs, R.styleable.FlirUiNavigationToolbar, 0, 0).apply {
            try {
                if (hasValue(R.styleable.FlirUiNavigationToolbar_isStateless)) {
                    isStateless = getBoolean(R.styleable.FlirUiNavigationToolbar_isStateless, false)
                }
            } finally {
                recycle()
            }
        }

        // Stays null when the attribute is missing, and that null is what typeToEnum receives.
        var toolbarType: Int? = null
        context.obtainStyledAttributes(attrs, R.styleable.FlirUiNavigationToolbar, 0, 0).apply {
            try {
                if (hasValue(R.styleable.FlirUiNavigationToolbar_toolbarType)) {
                    toolbarType = getInt(R.styleable.FlirUiNavigationToolbar_toolbarType, 0)
                }
            } finally {
                recycle()
            }
        }

        this.isStateless = isStateless!!
        val type = ToolbarType.typeToEnum(toolbarType)

        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_ui_navigation_toolbar, this, true)

        // Each branch binds its own buttons and gives each the listener, its selectability and a
        // tag holding its label string; buttons of the other type stay unbound.
        when (type) {
            BOTTOM_NAVIGATION -> {
                libraryButton = inflatedView.findViewById(R.id.btnFlirLibrary)
                setupButton(libraryButton, resources.getString(R.string.fui_library))
                devicesButton = inflatedView.findViewById(R.id.btnFlirDevices)
                setupButton(devicesButton, resources.getString(R.string.fui_devices))
                settingsButton = inflatedView.findViewById(R.id.btnFlirSettings)
                setupButton(settingsButton, resources.getString(R.string.fui_settings))
            }
            IMAGE_DETAILS_NAVIGATION -> {
                detailsButton = inflatedView.findViewById(R.id.btnFlirDetails)
                setupButton(detailsButton, resources.getString(R.string.fui_details))
                notesButton = inflatedView.findViewById(R.id.btnFlirNotes)
                setupButton(notesButton, resources.getString(R.string.fui_notes))
                measurementsButton = inflatedView.findViewById(R.id.btnFlirMeasurements)
                setupButton(measurementsButton, resources.getString(R.string.fui_measurements))
                locationButton = inflatedView.findViewById(R.id.btnFlirLocation)
                setupButton(locationButton, resources.getString(R.string.fui_screen_title_location))
            }
        }

        // The marker is looked up for both types; a stateless toolbar removes it from layout with
        // GONE rather than only hiding it.
        selectionSlideMarker = inflatedView.findViewById(R.id.selectionSlideMarker)
        if (this.isStateless) {
            selectionSlideMarker?.visibility = View.GONE
        }
    }

    /**
     * Fades out while sliding down by one button height. The end action runs after the slide, and
     * sets selectionLocked to true, which stops the marker from moving.
     */
    fun animateHide() {
        inflatedView.animate()
                .alpha(0f)
                .translationY(
                        resources.getDimension(R.dimen.fui_navigation_button_height)
                )
                .setInterpolator(AccelerateInterpolator())
                .withEndAction(ToolbarRunnable(this, ANIMATE_HIDE))
                .setDuration(animationDurationMs)
                .start()
    }

    /**
     * The start action runs before the view reappears, and sets selectionLocked to false again.
     */
    fun animateShow() {
        inflatedView.animate()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(AccelerateInterpolator())
                .withStartAction(ToolbarRunnable(this, ANIMATE_SHOW))
                .setDuration(animationDurationMs)
                .start()
    }

    /**
     * Gives the left edge of a marker centred under the button. For button.x 100, width 120 and
     * slideWidth 40 the result is 100 + 60 - 20 = 140. width is an Int, so an odd width is halved
     * downward before the float arithmetic. The button must already be laid out; before layout its
     * x and width are 0.
     */
    private fun getButtonSlideX(button: FlirUiNavigationToolbarButton): Float =
            button.x + (button.width / 2) - (slideWidth / 2)

    /**
     * Null-safe, so a layout lacking one of the ids leaves that field null instead of failing.
     * Each button reports its taps back to this toolbar's onClick.
     */
    private fun setupButton(button: FlirUiNavigationToolbarButton?, tag: String) {
        button?.run {
            setButtonActionListener(this@FlirUiNavigationToolbar)
            setSelectableState(!isStateless)
            setTag(tag)
            show()
        }
    }

    /**
     * Marks the given button as selected and every other button as unselected
     */
    private fun selectButton(selectedButton: FlirUiNavigationToolbarButton?) {
        // Buttons are compared by view id, so a null selection leaves every bound button
        // unselected.
        selectedButton?.setToSelectedState()
        if (libraryButton?.id != selectedButton?.id) {
            libraryButton?.setToUnselectedState()
        }
        if (devicesButton?.id != selectedButton?.id) {
            devicesButton?.setToUnselectedState()
        }
        if (settingsButton?.id != selectedButton?.id) {
            settingsButton?.setToUnselectedState()
        }
        if (detailsButton?.id != selectedButton?.id) {
            detailsButton?.setToUnselectedState()
        }
        if (notesButton?.id != selectedButton?.id) {
            notesButton?.setToUnselectedState()
        }
        if (measurementsButton?.id != selectedButton?.id) {
            measurementsButton?.setToUnselectedState()
        }
        if (locationButton?.id != selectedButton?.id) {
            locationButton?.setToUnselectedState()
        }
    }

    /**
     * A no-op when stateless or while selectionLocked is true. The state must belong to the
     * inflated toolbar type. Apart from the library state, which skips the slide when its button
     * is unbound, a state whose button is unbound throws on !!.
     */
    private fun moveSelectionMarker() {
        if (!selectionLocked && !isStateless) {
            when (toolbarState) {
                LIBRARY_STATE -> {
                    selectButton(libraryButton)
                    libraryButton?.let {
                        selectionSlideMarker?.runSlideAnimation(
                                getButtonSlideX(it), slideWidth.toInt())
                    }
                }
                DEVICE_STATE -> {
                    selectButton(devicesButton)
                    selectionSlideMarker?.runSlideAnimation(
                            getButtonSlideX(devicesButton!!), slideWidth.toInt())
                }
                SETTINGS_STATE -> {
                    selectButton(settingsButton)
                    selectionSlideMarker?.runSlideAnimation(
                            getButtonSlideX(settingsButton!!), slideWidth.toInt())
                }
                DETAILS_STATE -> {
                    selectButton(detailsButton)
                    selectionSlideMarker?.runSlideAnimation(
                            getButtonSlideX(detailsButton!!), slideWidth.toInt())
                }
                NOTES_STATE -> {
                    selectButton(notesButton)
                    selectionSlideMarker?.runSlideAnimation(
                            getButtonSlideX(notesButton!!), slideWidth.toInt())
                }
                MEASUREMENTS_STATE -> {
                    selectButton(measurementsButton)
                    selectionSlideMarker?.runSlideAnimation(
                            getButtonSlideX(measurementsButton!!), slideWidth.toInt())
                }
                LOCATION_STATE -> {
                    selectButton(locationButton)
                    selectionSlideMarker?.runSlideAnimation(
                            getButtonSlideX(locationButton!!), slideWidth.toInt())
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on a later message of the attaching thread rather than during attach. Running it
        // clears selectionLocked, then positions the marker for the current state.
        Handler().post(ToolbarRunnable(this, SET_BUTTON_WIDTH))
    }

    /**
     * Any view id not listed falls back to the library state. The marker moves before the outer
     * listener hears of the tap, and the listener gets the state as its extra argument in place of
     * the extra it was given.
     */
    override fun onClick(view: View, extra: Any?) {
        val activeState = when (view.id) {
            R.id.btnFlirLibrary -> LIBRARY_STATE
            R.id.btnFlirDevices -> DEVICE_STATE
            R.id.btnFlirSettings -> SETTINGS_STATE
            R.id.btnFlirDetails -> DETAILS_STATE
            R.id.btnFlirNotes -> NOTES_STATE
            R.id.btnFlirMeasurements -> MEASUREMENTS_STATE
            R.id.btnFlirLocation -> LOCATION_STATE
            else -> LIBRARY_STATE
        }
        setCurrentToolbarState(activeState)
        buttonActionListener?.onClick(view, activeState)
    }

    fun setButtonActionListener(listener: FlirUiButtonActionListener) {
        buttonActionListener = listener
    }

    /**
     * The state is always stored, even while the marker is locked or the toolbar is stateless, so
     * a later unlock places the marker for the latest state set here.
     */
    fun setCurrentToolbarState(state: ToolbarState) {
        toolbarState = state
        moveSelectionMarker()
    }

    /**
     * Holds an action code from the companion constants. Running it sets selectionLocked, then
     * repositions the marker.
     */
    private inner class ToolbarRunnable(private val toolbar: FlirUiNavigationToolbar,
                                        private val action: Int) : Runnable {

        override fun run() {
            // Only ANIMATE_HIDE locks the marker; SET_BUTTON_WIDTH, ANIMATE_SHOW and any other
            // code unlock it.
            selectionLocked =
                when (action) {
                    SET_BUTTON_WIDTH -> {
                        false
                    }
                    ANIMATE_HIDE -> {
                        true
                    }
                    ANIMATE_SHOW -> {
                        false
                    }
                    else -> {
                        false
                    }
                }
            // This is also called after a hide has locked the marker, and then moveSelectionMarker
            // returns at once; after an unlock it places the marker for the stored state.
            toolbar.moveSelectionMarker()
        }
    }

    /**
     * Private action codes that ToolbarRunnable understands.
     */
    companion object {
        private const val ANIMATE_HIDE = 0
        private const val ANIMATE_SHOW = 1
        private const val SET_BUTTON_WIDTH = 2
    }
}
