/*
 * A button whose text, disabled flag and primary or secondary sub-type come from XML attributes
 * that the base class reads through initComponent. The class then answers the base class's
 * questions through overridden properties: the sub-type picks which enabled or disabled layout
 * resource is used, and isButtonDisabled combines the attribute flag with any later setEnabled
 * call. The buttonText getter returns the attribute text, while the setter writes straight into
 * the TextView with id fui_default_button inside the current view.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.zentetor.uilib.R
import kotlin.reflect.KClass

/**
 * When adding a [FlirUiDefaultButton] please be aware of 4 Styleable
 * elements:
 * [R.styleable.FlirUiDefaultButton_fuiDefaultButtonText],
 * [R.styleable.FlirUiDefaultButton_fuiDefaultButtonDisabled],
 * [R.styleable.FlirUiDefaultButton_fuiDefaultButtonSubType],
 * [R.styleable.FlirUiDefaultButton].
 * Also make sure that the layout.xml that used [FlirUiDefaultButton] has an element which the id
 * `fui_default_button`
 */
class FlirUiDefaultButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractFlirUiButton(context, attrs, defStyleAttr) {

    /**
     * Stays null when the attribute holds a code that matches no sub-type; the layout getters then
     * fall to the secondary layouts.
     */
    private var defaultButtonSubType: DefaultButtonSubType? = null
    private var btnText: String? = null
    /**
     * Two sources for the disabled state: the XML attribute here, and the runtime value from
     * setEnabled below, which takes precedence in isButtonDisabled.
     */
    private var buttonDisabledFromAttr: Boolean? = null
    private var buttonDisabled: Boolean? = null

    override fun initComponent(attrs: AttributeSet?) {
        val componentStyle = R.styleable.FlirUiDefaultButton
        val disabledAttr = R.styleable.FlirUiDefaultButton_fuiDefaultButtonDisabled
        val textAttr = R.styleable.FlirUiDefaultButton_fuiDefaultButtonText
        val subTypeAttr = R.styleable.FlirUiDefaultButton_fuiDefaultButtonSubType

        // Each attribute is read with its own TypedArray, which is recycled afterwards
        val textArray = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        // Null when the attribute is absent; the finally block recycles the array even if reading
        // throws.
        val textData: Any? = try {
            if (textArray.hasValue(textAttr)) {
                val dataType: KClass<*> = String::class
                when (dataType) {
                    Boolean::class -> textArray.getBoolean(textAttr, false)
                    String::class -> textArray.getString(textAttr)
                    Int::class -> textArray.getInt(textAttr, 0)
                    Float::class -> textArray.getFloat(textAttr, 0.0f)
                    Typeface::class -> textArray.getFont(textAttr)
                    Color::class -> textArray.getColor(textAttr, Color.BLACK)
                    else -> throw RuntimeException("You need to add support for requested dataType $dataType")
                }
            } else {
                null
            }
        } finally {
            textArray.recycle()
        }
        // A missing attribute keeps btnText null, so the getter returns null until the attribute
        // is set in XML.
        this.btnText = textData as String?

        val disabledArray = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        val disabledData: Any? = try {
            if (disabledArray.hasValue(disabledAttr)) {
                val dataType: KClass<*> = Boolean::class
                when (dataType) {
                    Boolean::class -> disabledArray.getBoolean(disabledAttr, false)
                    String::class -> disabledArray.getString(disabledAttr)
                    Int::class -> disabledArray.getInt(disabledAttr, 0)
                    Float::class -> disabledArray.getFloat(disabledAttr, 0.0f)
                    Typeface::class -> disabledArray.getFont(disabledAttr)
                    Color::class -> disabledArray.getColor(disabledAttr, Color.BLACK)
                    else -> throw RuntimeException("You need to add support for requested dataType $dataType")
                }
            } else {
                null
            }
        } finally {
            disabledArray.recycle()
        }
        // Null when absent, so isButtonDisabled reports false unless setEnabled is called.
        this.buttonDisabledFromAttr = disabledData as Boolean?

        val subTypeArray = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        val subTypeData: Any? = try {
            if (subTypeArray.hasValue(subTypeAttr)) {
                val dataType: KClass<*> = Int::class
                when (dataType) {
                    Boolean::class -> subTypeArray.getBoolean(subTypeAttr, false)
                    String::class -> subTypeArray.getString(subTypeAttr)
                    Int::class -> subTypeArray.getInt(subTypeAttr, 0)
                    Float::class -> subTypeArray.getFloat(subTypeAttr, 0.0f)
                    Typeface::class -> subTypeArray.getFont(subTypeAttr)
                    Color::class -> subTypeArray.getColor(subTypeAttr, Color.BLACK)
                    else -> throw RuntimeException("You need to add support for requested dataType $dataType")
                }
            } else {
                null
            }
        } finally {
            subTypeArray.recycle()
        }
        // An absent attribute gives null, which typeToEnum maps to PRIMARY; a value of 1 gives
        // SECONDARY, and an unmatched value such as 5 gives null.
        this.defaultButtonSubType = DefaultButtonSubType.typeToEnum(subTypeData as Int?)
    }

    /**
     * The flag is stored before calling super, so any read of isButtonDisabled made during the
     * super call already sees the new value.
     */
    override fun setEnabled(enabled: Boolean) {
        this.buttonDisabled = !enabled
        super.setEnabled(enabled)
    }

    /**
     * PRIMARY selects the primary layout; SECONDARY and a null sub-type both select the secondary
     * one.
     */
    override val enabledView: Int
        get() = if (defaultButtonSubType == DefaultButtonSubType.PRIMARY) R.layout.flir_ui_primary_button_enabled else R.layout.flir_ui_secondary_button_enabled

    override val disabledView: Int
        get() = if (defaultButtonSubType == DefaultButtonSubType.PRIMARY) R.layout.flir_ui_primary_button_disabled else R.layout.flir_ui_secondary_button_disabled

    override var buttonText: String?
        get() = btnText
        set(buttonText) {
        // With a null view, or no view with that id, the assignment is silently skipped.
        view?.findViewById<TextView>(R.id.fui_default_button)?.apply {
            this.text = buttonText
        }
    }

    /**
     * The runtime value wins over the attribute. For example, disabled="true" in XML followed by
     * setEnabled(true) gives false; with neither set, the result is false.
     */
    override val isButtonDisabled: Boolean
        get() = buttonDisabled ?: buttonDisabledFromAttr ?: false

    enum class DefaultButtonSubType(val type: Int) {
        PRIMARY(0),
        SECONDARY(1);

        companion object {
            /**
             * A missing attribute (null) defaults to PRIMARY, but an unknown code returns null
             * rather than a default.
             */
            fun typeToEnum(num: Int?): DefaultButtonSubType? = if (num == null) {
                PRIMARY
            } else
                DefaultButtonSubType.values().firstOrNull { it.type == num }
        }
    }
}
