/*
 * A navigation toolbar button whose layout comes from a styled type attribute and whose selection
 * is driven by focus. initComponent reads the label and type attributes, and enabledView maps the
 * type to a layout resource that serves both the enabled and disabled states. After the base class
 * loads the view, loadView and each state setter re-run initViewHolders, which finds the frame,
 * icon and text views, turns focus gain into a click, and tints the icon when disabled. So
 * requestFocus in setToSelectedState can fire the click listener.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zentetor.uilib.R

open class FlirUiNavigationToolbarButton : AbstractFlirUiButton {
    private var btnText: String? = null

    /**
     * Null until initComponent runs, or when the type attribute holds a number that matches no
     * entry; enabledView then throws.
     */
    private var defaultButtonSubType: NavigationButtonType? = null

    private var frameLayout: FrameLayout? = null
    private var imageView: ImageView? = null
    private var textView: TextView? = null

    private var isSelectable = true

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    override fun initComponent(attrs: AttributeSet?) {
        val componentStyle = R.styleable.FlirUiNavigationToolbarButton

        btnText =
            getDataType<String>(
                attrs,
                componentStyle,
                R.styleable.FlirUiNavigationToolbarButton_fuiNavigationToolbarButtonText,
            )

        // An absent type attribute gives null here, which typeToEnum turns into LIBRARY, while an
        // unknown number such as 9 gives null.
        defaultButtonSubType =
            NavigationButtonType.typeToEnum(
                getDataType<Int>(
                    attrs,
                    componentStyle,
                    R.styleable.FlirUiNavigationToolbarButton_fuiNavigationToolbarButtonType,
                ),
            )
    }

    // Reads an optional styled attribute of type T; the typed array is always recycled.
    private inline fun <reified T> getDataType(
        attrs: AttributeSet?,
        componentStyle: IntArray,
        index: Int,
    ): T? {
        // Each call obtains its own TypedArray, so initComponent opens and recycles one per
        // attribute read.
        val a = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        try {
            if (!a.hasValue(index)) {
                return null
            }
            // The reified T picks the getter, so getDataType<Int> uses getInt; Color reads a color
            // int and wraps it with Color.valueOf, and any other type throws.
            return when (T::class) {
                Boolean::class -> a.getBoolean(index, false)
                String::class -> a.getString(index)
                Int::class -> a.getInt(index, 0)
                Float::class -> a.getFloat(index, 0.0f)
                Typeface::class -> a.getFont(index)
                Color::class -> Color.valueOf(a.getColor(index, Color.BLACK))
                else -> throw RuntimeException("You need to add support for requested dataType ${T::class}")
            } as T?
        } finally {
            a.recycle()
        }
    }

    /**
     * Reached from normal clicks and from focus gain on the frame; a disabled button ignores both.
     */
    override fun onClick(v: View?) {
        if (!isButtonDisabled) {
            onClickListener?.onClick(this)
        }
    }

    override val enabledView: Int
        get() = when (defaultButtonSubType) {
        NavigationButtonType.LIBRARY -> R.layout.flir_ui_library_button
        NavigationButtonType.DEVICE -> R.layout.flir_ui_devices_button
        NavigationButtonType.SETTINGS -> R.layout.flir_ui_settings_button
        NavigationButtonType.DETAILS -> R.layout.flir_ui_details_button
        NavigationButtonType.NOTES -> R.layout.flir_ui_notes_button
        NavigationButtonType.MEASUREMENTS -> R.layout.flir_ui_measurements_button
        NavigationButtonType.LOCATION -> R.layout.flir_ui_location_button
        else -> {
            // Thrown when the type is null, so reading this property fails for a button whose type
            // attribute did not match an entry.
            throw Exception(
                FlirUiNavigationToolbarButton::class.java.name + ": " +
                        context.resources.getString(R.string.fui_navigation_toolbar_button_exception),
            )
        }
    }

    /**
     * Both states use one layout; the disabled look comes only from the icon tint in
     * markDisabledIfNeeded.
     */
    override val disabledView: Int
        get() = enabledView

    override var buttonText: String?
        get() = btnText
        set(buttonText) {
        btnText = buttonText
        // Views are looked up again so the text lands on the current layout; before a view exists
        // only btnText is stored.
        initViewHolders()
        textView?.text = buttonText
    }

    /**
     * Disabled means the View's own enabled flag is off.
     */
    override val isButtonDisabled: Boolean
        get() = !super.isEnabled()

    override fun setToSelectedState() {
        super.setToSelectedState()

        initViewHolders()

        frameLayout?.requestFocus()
    }

    override fun setToUnselectedState() {
        super.setToUnselectedState()

        initViewHolders()

        frameLayout?.clearFocus()
    }

    fun setSelectableState(isSelectable: Boolean) {
        this.isSelectable = isSelectable

        initViewHolders()

        frameLayout?.isFocusable = isSelectable
        frameLayout?.isFocusableInTouchMode = isSelectable

        // Only disabling clears the listener; enabling does not restore it until initViewHolders
        // runs again.
        if (!isSelectable) {
            frameLayout?.clearFocus()
            frameLayout?.onFocusChangeListener = null
        }
    }

    override fun loadView() {
        super.loadView()

        initViewHolders()
    }

    private fun initViewHolders() {
        frameLayout = view?.findViewById(R.id.flButton)
        // Each call installs a fresh listener, so any later initViewHolders call restores it after
        // setSelectableState(false) removed it.
        frameLayout?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                onClick(v)
            }
        }

        imageView = view?.findViewById(R.id.ivIcon)
        textView = view?.findViewById(R.id.tvButtonText)

        markDisabledIfNeeded()
    }

    /**
     * The tint is set only while disabled; the else branch leaves any existing filter as it is.
     */
    private fun markDisabledIfNeeded() = if (isButtonDisabled) {
        imageView?.setColorFilter(
            resources.getColor(R.color.fui_light_dark_item_disabled, null)
        )
    } else {
        // nothing
    }

    enum class NavigationButtonType(val type: Int) {
        LIBRARY(0),
        DEVICE(1),
        SETTINGS(2),
        DETAILS(3),
        NOTES(4),
        MEASUREMENTS(5),
        LOCATION(6);

        companion object {

            /**
             * A null number means no attribute was given and yields LIBRARY; otherwise the entry
             * with that type is returned, so 4 gives NOTES and 7 gives null.
             */
            fun typeToEnum(num: Int?): NavigationButtonType? {
                if (num != null) {
                    return NavigationButtonType.entries.firstOrNull { it.type == num }
                }
                // DEFAULT:
                return LIBRARY
            }
        }
    }
}
