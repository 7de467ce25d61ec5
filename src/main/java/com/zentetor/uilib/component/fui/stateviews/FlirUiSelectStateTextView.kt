/*
 * A clickable text view with a selected and an unselected colour, taken from XML attributes, that
 * works with a StatefulComponent container. The constructor reads the initial selected flag and
 * both colour resources, and fails if the colours are missing. The state flag and the colour are
 * changed separately. setSelectedState only stores the flag, and changeState only recolours. The
 * interface's setStateChangedListener and setStateSelected apply both. A click reports this view's
 * position to the listener. Only a container that has called setStateChangedListener gets that
 * report.
 */
package com.zentetor.uilib.component.fui.stateviews

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R

class FlirUiSelectStateTextView @JvmOverloads @Throws(Exception::class) constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr), StatefulComponent {

    override lateinit var onStateChangedListener: StatefulComponent.StateChangedListener
    override var positionInContainer: Int? = null

    private var selectedState: Boolean = false

    @ColorRes
    val selectedStateColor: Int?

    @ColorRes
    val unSelectedStateColor: Int?

    init {
        this.isFocusable = true
        this.isClickable = true

        // Each attribute is read from its own TypedArray, recycled right after reading
        val initialStateAttributes = context.obtainStyledAttributes(attrs, R.styleable.FlirUiSelectStateTextView, 0, 0)
        val initialStateSelected = try {
            if (initialStateAttributes.hasValue(R.styleable.FlirUiSelectStateTextView_initialStateSelected))
                initialStateAttributes.getBoolean(R.styleable.FlirUiSelectStateTextView_initialStateSelected, false)
            else
                null
        } finally {
            initialStateAttributes.recycle()
        }
        // initialStateSelected is required: when the attribute is absent the value is null and the
        // !! throws. The flag is only stored here. The text colour is applied later, when
        // setStateChangedListener calls changeState.
        setSelectedState(initialStateSelected!!)

        val selectedColorAttributes = context.obtainStyledAttributes(attrs, R.styleable.FlirUiSelectStateTextView, 0, 0)
        selectedStateColor = try {
            if (selectedColorAttributes.hasValue(R.styleable.FlirUiSelectStateTextView_selectedStateColor))
                selectedColorAttributes.getResourceId(R.styleable.FlirUiSelectStateTextView_selectedStateColor, -1)
            else
                null
        } finally {
            selectedColorAttributes.recycle()
        }

        val unSelectedColorAttributes = context.obtainStyledAttributes(attrs, R.styleable.FlirUiSelectStateTextView, 0, 0)
        unSelectedStateColor = try {
            if (unSelectedColorAttributes.hasValue(R.styleable.FlirUiSelectStateTextView_unSelectedStateColor))
                unSelectedColorAttributes.getResourceId(R.styleable.FlirUiSelectStateTextView_unSelectedStateColor, -1)
            else
                null
        } finally {
            unSelectedColorAttributes.recycle()
        }

        // A missing attribute gives null, and a resource ID of 0 means no resource, so either case
        // for either colour stops construction. This is why changeState can use !! on both
        // colours.
        if (selectedStateColor == null || unSelectedStateColor == null || selectedStateColor == 0 || unSelectedStateColor == 0) throw Exception("FlirUiSelectStateTextView: You have to set the states, otherwise is pointless using this class")
    }

    /**
     * Delegates to the interface default. That default stores the position and listener, applies
     * the colour, and reports the position if the view starts selected.
     */
    override fun setStateChangedListener(listener: StatefulComponent.StateChangedListener, position: Int) {
        super.setStateChangedListener(listener, position)
    }

    override fun setStateSelected(selected: Boolean) {
        super.setStateSelected(selected)
    }

    /**
     * positionInContainer is set together with onStateChangedListener in setStateChangedListener.
     * Before that call it is null, so a click notifies no one and never touches the uninitialised
     * lateinit listener.
     */
    override fun performClick(): Boolean {
        positionInContainer?.let { onStateChangedListener.onNewTabSelected(it) }
        return super.performClick()
    }

    /**
     * Only the text colour changes here. The stored flag does not, so isSelectedState can disagree
     * with the colour unless the call comes through setStateSelected.
     */
    override fun changeState(isSelected: Boolean) {
        if (isSelected)
            setTextColor(ContextCompat.getColor(this.context, selectedStateColor!!))
        else
            setTextColor(ContextCompat.getColor(this.context, unSelectedStateColor!!))
    }

    override fun isSelectedState(): Boolean = selectedState

    override fun setSelectedState(selected: Boolean) {
        selectedState = selected
    }
}
