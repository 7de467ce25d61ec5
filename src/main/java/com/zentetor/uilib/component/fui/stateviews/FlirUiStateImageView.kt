/*
 * An image view that switches between two drawables, a primary and a secondary state. Both
 * drawable resource IDs are required XML attributes. The three-argument constructor reads them and
 * shows the primary image. Each click toggles the state, swaps the image, and sends a list/grid
 * toggle event to onClickListener. changeState sets a state from code without that callback.
 */
package com.zentetor.uilib.component.fui.stateviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.CollapsibleToolbarClickEvents

class FlirUiStateImageView : AppCompatImageView {

    /**
     * Must be assigned before the first click, because performClick calls it with no check.
     */
    lateinit var onClickListener: FlirUiButtonActionListener

    // Variable to track the current state
    var currentState = ImageViewState.PRIMARY

    /**
     * The shorter constructors pass null attrs and a 0 style attribute down, so all creation paths
     * run the same attribute checks.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.isFocusable = true
        this.isClickable = true

        primaryStateDrawable = attrs.resolveAttributeResource(
            R.styleable.FlirUiStateImageView,
            R.styleable.FlirUiStateImageView_primaryStateDrawable
        )
        secondaryStateDrawable = attrs.resolveAttributeResource(
            R.styleable.FlirUiStateImageView,
            R.styleable.FlirUiStateImageView_secondaryStateDrawable
        )

        updateImageResource()
    }

    /**
     * Uses the view's own context, which is available once super has run. If the attribute is
     * absent the result is null, and it becomes an exception together with a 0 ID.
     */
    private fun AttributeSet?.resolveAttributeResource(styleable: IntArray, index: Int): Int {
        val typedArray = context.obtainStyledAttributes(this, styleable, 0, 0)
        val drawableId = try {
            if (typedArray.hasValue(index)) typedArray.getResourceId(index, -1) else null
        } finally {
            typedArray.recycle()
        }

        // A missing drawable stops construction. Both state drawables are therefore always valid
        // resource IDs when updateImageResource runs.
        if (drawableId == null || drawableId == 0) {
            throw IllegalStateException("Drawable resource not specified")
        }
        return drawableId
    }

    // Drawable resources for the two states, initialized in the constructor
    private val primaryStateDrawable: Int
    private val secondaryStateDrawable: Int

    // Method to update the ImageView resource based on the current state
    private fun updateImageResource() {
        // Set the appropriate image based on the current state
        val drawableRes = when (currentState) {
            ImageViewState.PRIMARY -> primaryStateDrawable
            ImageViewState.SECONDARY -> secondaryStateDrawable
        }
        // The image always follows currentState. A direct assignment to the public currentState
        // does not update the image until the next changeState or click.
        setImageResource(drawableRes)
    }

    // Method to manually change the state
    fun changeState(state: ImageViewState) {
        currentState = state
        updateImageResource()
    }

    /**
     * For example, PRIMARY becomes SECONDARY and shows the secondary drawable before the listener
     * runs. A second click returns to PRIMARY.
     */
    override fun performClick(): Boolean {
        // Toggle the state
        currentState = when (currentState) {
            ImageViewState.PRIMARY -> ImageViewState.SECONDARY
            ImageViewState.SECONDARY -> ImageViewState.PRIMARY
        }
        updateImageResource()

        // Callback
        onClickListener.onClick(this, CollapsibleToolbarClickEvents.TOGGLE_LIST_GRID_VIEW_MODES)
        return super.performClick()
    }
}
