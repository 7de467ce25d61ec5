/*
 * Base for data-bound buttons that inflate one of two layouts, chosen by whether the subclass
 * reports itself disabled. Construction first lets the subclass read its XML attributes through
 * initComponent, which can use the getAttribute helper, and then inflates the layout. Enabling or
 * disabling the button tears that layout down and inflates it again. Clicks on the layout's first
 * child reach the FlirUiButtonActionListener only while the button isn't disabled. Data binding
 * can set that listener through app:actionListener and toggle the disabled state.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

@BindingMethods(
    BindingMethod(
        type = AbstractFlirUiButton::class,
        attribute = "app:actionListener",
        method = "setButtonActionListener"
    )
)
abstract class AbstractFlirUiButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    abstract var buttonText: String?
    abstract val isButtonDisabled: Boolean
    var onClickListener: FlirUiButtonActionListener? = null
    var view: View? = null
        private set

    abstract val enabledView: Int

    abstract val disabledView: Int

    /**
     * initComponent runs before loadView because isButtonDisabled and the layout ids can depend on
     * the attributes it reads.
     */
    init {
        initComponent(attrs)
        loadView()
    }

    open fun loadView() {
        val inflater = LayoutInflater.from(context)
        view =
            inflater.inflate(if (isButtonDisabled) disabledView else enabledView, this, true)
        // The self-assignment runs the subclass's setter again now that the inflated layout
        // exists.
        buttonText = buttonText
        (view!! as ViewGroup).getChildAt(0).setOnClickListener(this)
    }

    abstract fun initComponent(attrs: AttributeSet?)
    /**
     * Returns null when the attribute isn't set in attrs. Otherwise it returns the value read as
     * T, using 0, false or black where a default applies. For example, getAttribute<Int>(style,
     * attr, attrs, true) gives a dimension already converted to whole pixels. Any type not listed
     * throws.
     */
    inline fun <reified T> getAttribute(
        componentStyle: IntArray,
        componentAttribute: Int,
        attrs: AttributeSet?,
        asDimensionPixelSize: Boolean = false
    ): T? {
        val typedArray = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        return try {
            if (typedArray.hasValue(componentAttribute)) {
                when (T::class) {
                    Int::class -> {
                        if (asDimensionPixelSize) {
                            typedArray.getDimensionPixelSize(
                                componentAttribute,
                                0
                            ) as T
                        } else {
                            typedArray.getInt(
                                componentAttribute,
                                0
                            ) as T
                        }
                    }
                    Boolean::class -> {
                        typedArray.getBoolean(
                            componentAttribute,
                            false
                        ) as T
                    }
                    Color::class -> {
                        Color.valueOf(typedArray.getColor(
                            componentAttribute,
                            Color.BLACK
                        )) as T
                    }
                    Typeface::class -> {
                        typedArray.getFont(componentAttribute) as T
                    }
                    String::class -> {
                        typedArray.getString(componentAttribute) as T
                    }
                    Float::class -> {
                        typedArray.getFloat(componentAttribute, 0F) as T
                    }
                    else -> {
                        throw RuntimeException("You need to add support for requested dataType ${T::class}")
                    }
                }
            } else {
                null
            }
        } finally {
            // It is recycled in finally, so the TypedArray is released even when the
            // unsupported-type branch throws.
            typedArray.recycle()
        }
    }

    /**
     * The listener gets the button itself, not the clicked child, and clicks are ignored while the
     * button is disabled.
     */
    override fun onClick(view: View?) {
        if (!isButtonDisabled && onClickListener != null) {
            onClickListener!!.onClick(this)
        }
    }

    open fun setToSelectedState() {}

    open fun setToUnselectedState() {}

    fun setButtonActionListener(listener: FlirUiButtonActionListener) {
        onClickListener = listener
    }

    /**
     * Re-inflates so the layout picked by isButtonDisabled is shown; the old view is detached and
     * emptied before loadView adds the new one.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        removeView(view)
        (view as ViewGroup).removeAllViews()
        loadView()
    }

    companion object {

        @BindingAdapter("app:fuiDefaultButtonDisabled")
        @JvmStatic
        fun bindFuiDefaultButtonDisabled(button: AbstractFlirUiButton, disabled: Boolean) {
            // setEnabled is called only when the state differs, since each call re-inflates the
            // whole layout.
            if (button.isButtonDisabled != disabled) {
                button.isEnabled = !disabled
            }
        }
    }
}
