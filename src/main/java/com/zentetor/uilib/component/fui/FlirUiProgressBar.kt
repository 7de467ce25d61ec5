/*
 * Builds a progress view whose layout is chosen from XML attributes. The init block reads max,
 * progress, bar type, component type and description through getAttrValue, and each call obtains
 * and recycles its own typed array. The component type decides which layout is inflated into this
 * frame. The inflated view is kept so later description updates can find its text view.
 * Description text is applied only when the circular layout is in use, and an empty description
 * removes the text view instead of showing it.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

/**
 * Custom view to be used as a progress bar. Takes [ProgressBarType] and [ProgressComponentType]
 * as a paramaters to define a set of layouts.
 */
class FlirUiProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in init from the attribute; an unmatched numeric value such as 5 leaves it null.
     */
    private var progressBarType: ProgressBarType? = null
    /**
     * Decides the inflated layout; init always sets it, falling back to LINEAR when the attribute
     * is missing or unmatched.
     */
    private var progressComponentType: ProgressComponentType? = null
    /**
     * An empty value means the description view is removed rather than shown.
     */
    private var descriptionText = ""

    // progress range, from 0 to 100 by default
    private var max: Int?
    private var progress: Int?

    private var inflatedView: View? = null

    /**
     * Maps the numeric attribute value to a bar mode by matching type.
     */
    enum class ProgressBarType(val type: Int) {
        INDETERMINATE(0),
        DETERMINATE(1),
        ;

        companion object {

            // no value falls back to INDETERMINATE, an unknown value gives null
            fun typeToEnum(num: Int?): ProgressBarType? {
                // Example: null gives INDETERMINATE, 1 gives DETERMINATE and 5 gives null.
                return if (num != null) values().firstOrNull { it.type == num } else INDETERMINATE
            }
        }
    }

    enum class ProgressComponentType(val type: Int) {
        LINEAR(0),
        CIRCULAR(1),
        ;

        companion object {

            /**
             * A missing value and an unmatched one, such as 7, both fall back to LINEAR, so the
             * result is never null.
             */
            fun typeToEnum(type: Int?): ProgressComponentType {
                return type?.let { values().firstOrNull { it.type == type } } ?: LINEAR
            }
        }
    }

    /**
     * Ignored unless the circular layout was chosen, so on a linear bar the text is neither stored
     * nor shown.
     */
    fun setDescription(description: String) {
        if (isCircularProgressShown()) {
            this.descriptionText = description
            updateDescriptionText()
        }

    }

    private fun isCircularProgressShown(): Boolean {
        return progressComponentType == ProgressComponentType.CIRCULAR
    }

    /**
     * Looks up tv_description in the inflated layout; if nothing is inflated yet or the layout
     * lacks that id, nothing changes.
     */
    private fun updateDescriptionText() {
        val textView = inflatedView?.findViewById<TextView>(R.id.tv_description)
        textView?.apply {
            if (descriptionText.isEmpty()) {
                this.remove()
            } else {
                this.text = descriptionText
                this.show()
            }
        }
    }

    /**
     * The field initializers above run first, so inflatedView stays null until the inflation
     * below, which is why the description is set last.
     */
    init {
        val componentStyle = R.styleable.FlirUiProgressBar

        // A missing attribute gives 100, the default end of the range.
        max = context.getAttrValue<Int>(
            attrs,
            componentStyle,
            R.styleable.FlirUiProgressBar_fuiProgressBarMax
        ) ?: 100

        // A missing attribute starts progress at 0.
        progress = context.getAttrValue<Int>(
            attrs,
            componentStyle,
            R.styleable.FlirUiProgressBar_fuiProgressBarProgress
        ) ?: 0

        progressBarType = ProgressBarType.typeToEnum(
            context.getAttrValue<Int>(
                attrs,
                componentStyle,
                R.styleable.FlirUiProgressBar_fuiProgressBarType
            )
        )


        progressComponentType = ProgressComponentType.typeToEnum(
            context.getAttrValue<Int>(
                attrs,
                componentStyle,
                R.styleable.FlirUiProgressBar_fuiProgressComponentType
            )
        )

        // LINEAR inflates the linear layout and CIRCULAR the circular one; typeToEnum has already
        // turned missing values into LINEAR.
        val layoutId = when (progressComponentType) {
            ProgressComponentType.LINEAR -> R.layout.flir_ui_progressbar
            ProgressComponentType.CIRCULAR -> R.layout.flir_ui_circular_progress
            else -> throw RuntimeException("Unknown progress component type")
        }


        val inflater = LayoutInflater.from(context)
        // With attachToRoot true the layout's views are added to this frame, and the returned view
        // is this frame, which findViewById then searches.
        inflatedView = inflater.inflate(layoutId, this, true)
        // With no attribute, the empty string hides the description on a circular bar.
        setDescription(
            context.getAttrValue<String>(
                attrs,
                componentStyle,
                R.styleable.FlirUiProgressBar_fuiDescriptionText
            ) ?: ""
        )
    }
}

/**
 * Reads a single styled attribute of the requested type, or null when it is not set.
 * The typed array is always recycled.
 */
private inline fun <reified T> Context.getAttrValue(
    attrs: AttributeSet?,
    componentStyle: IntArray,
    index: Int
): T? {
    // Passes no default style attribute or resource, so only values from attrs and the theme
    // apply.
    val array = obtainStyledAttributes(attrs, componentStyle, 0, 0)
    try {
        // Returning null lets callers apply their own defaults with the elvis operator.
        if (!array.hasValue(index)) {
            return null
        }
        // The reified type picks the getter; for example, Int reads with getInt, and Color wraps
        // the packed color int through Color.valueOf.
        return when (T::class) {
            Boolean::class -> array.getBoolean(index, false)
            String::class -> array.getString(index)
            Int::class -> array.getInt(index, 0)
            Float::class -> array.getFloat(index, 0.0f)
            Typeface::class -> array.getFont(index)
            Color::class -> Color.valueOf(array.getColor(index, Color.BLACK))
            else -> throw RuntimeException("You need to add support for requested dataType " + T::class)
        } as T?
    } finally {
        // Runs on every path, including the early null return and the exception for unsupported
        // types.
        array.recycle()
    }
}
