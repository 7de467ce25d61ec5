/*
 * Builds a text view whose link parts can be clicked, styled from XML attributes. initComponent
 * reads each attribute into a nullable field, leaving it null when the attribute is absent. The
 * buttonText setter then reads those fields and isEnabled at the moment it runs to style the
 * LinkedTextView. It also turns each parsed link segment into a clickable span. Each span reports
 * back to onClick here, which forwards the link text and index to onClickListener only while the
 * view is enabled.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import com.zentetor.uilib.R

/**
 *  The LinkedText component renders a piece of text in which the link parts
 *  are displayed with their own font, color and size.
 *
 *  Each linked text item is assigned an index and displayed in a different color,
 *  any text outside the linked text items is displayed normally. Touching a link the method
 *  onClick() of the class implementing the LinkedTextClickableSpanEventListener
 *  interface is called with the displayed text of the link and its index as parameters.
 */
class FlirUiLinkedText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbstractFlirUiButton(context, attrs, defStyleAttr), LinkedTextClickableSpanEventListener {

    // ------------------------------------------------------------------------------------------
    //  fields
    // ------------------------------------------------------------------------------------------

    private var text: String? = null
    /**
     * Font for non-link text; null leaves the layout's own font untouched.
     */
    private var typeface: Typeface? = null
    private var linkTypeface: Typeface? = null
    /**
     * Colors hold raw ARGB ints read with getInt; null means the attribute was not given.
     */
    private var textColor: Int? = null
    private var disabledTextColor: Int? = null
    /**
     * Pixel size from getDimensionPixelSize, later applied with COMPLEX_UNIT_PX so it is not
     * scaled a second time.
     */
    private var textSize: Int? = null
    private var linkColor: Int? = null
    /**
     * When the view is disabled, this one color replaces both the normal and the pressed link
     * color.
     */
    private var linkDisabledColor: Int? = null
    private var linkPressedColor: Int? = null
    private var linkSize: Int? = null

    // ------------------------------------------------------------------------------------------
    //  methods
    // ------------------------------------------------------------------------------------------

    /**
     *  Get the view ID for the enabled state of the component.
     */

    override val enabledView: Int
        get() {
        // Layout resource inflated for the enabled state; it must contain a LinkedTextView with id
        // fui_linked_text, which the buttonText setter looks up.
        return R.layout.flir_ui_linked_text_enabled
    }

    // ------------------------------------------------------------------------------------------

    /**
     *  Get the view ID for the disabled state of the component.
     */

    override val disabledView: Int
        get() {
        // Returns the same layout as enabledView, so both states inflate one layout and the
        // disabled look comes only from the color choice in the buttonText setter.
        return R.layout.flir_ui_linked_text_enabled
    }

    // ------------------------------------------------------------------------------------------

    /**
     *  Initialize the component based on the passed attributes.
     */

    override fun initComponent(attrs: AttributeSet?) {

        // All ten attributes belong to this one styleable array; each is read through its own
        // obtainStyledAttributes and recycle pair below.
        val attributes = R.styleable.FlirUiLinkedText

        val textAttrId = R.styleable.FlirUiLinkedText_fuiLinkedText
        val fontAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextFont
        val fontColorAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextColor
        val fontDisabledColorAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextDisabledColor
        val textSizeAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextSize
        val linkFontAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextLinkFont
        val linkFontColorAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextLinkColor
        val linkFontPressedColorAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextLinkPressedColor
        val linkTextSizeAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextLinkSize
        val linkFontDisabledColorAttrId = R.styleable.FlirUiLinkedText_fuiLinkedTextLinkDisabledColor

        // defStyleAttr and defStyleRes are passed as 0, so the constructor's defStyleAttr does not
        // contribute defaults here.
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                // The hasValue check keeps the field null instead of a default, so the setter can
                // tell "not set" apart from a real value such as color 0 (fully transparent).
                text = if (hasValue(textAttrId)) {
                    getString(textAttrId)
                } else {
                    null
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                typeface = if (hasValue(fontAttrId)) {
                    getFont(fontAttrId)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                textColor = if (hasValue(fontColorAttrId)) {
                    getInt(fontColorAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                disabledTextColor = if (hasValue(fontDisabledColorAttrId)) {
                    getInt(fontDisabledColorAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                textSize = if (hasValue(textSizeAttrId)) {
                    // Dimensions are converted to whole pixels; for example 14sp with a scaled
                    // density of 2.0 yields 28.
                    getDimensionPixelSize(textSizeAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                linkTypeface = if (hasValue(linkFontAttrId)) {
                    getFont(linkFontAttrId)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                linkColor = if (hasValue(linkFontColorAttrId)) {
                    getInt(linkFontColorAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                linkDisabledColor = if (hasValue(linkFontDisabledColorAttrId)) {
                    getInt(linkFontDisabledColorAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                linkPressedColor = if (hasValue(linkFontPressedColorAttrId)) {
                    getInt(linkFontPressedColorAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(
            attrs,
            attributes,
            0,
            0
        ).apply {
            try {
                linkSize = if (hasValue(linkTextSizeAttrId)) {
                    getDimensionPixelSize(linkTextSizeAttrId, 0)
                } else {
                    null
                }
            } finally {
                recycle()
            }
        }
    }        // initComponent

    // ------------------------------------------------------------------------------------------

    /**
     *  Check if the button is currently disabled.
     */

    override val isButtonDisabled: Boolean
        get() {
        // Derived purely from the View's enabled flag, so setEnabled changes it directly.
        return !this.isEnabled
    }

    // ------------------------------------------------------------------------------------------

    /**
     *  The string to display in the button; setting it styles and parses the text.
     */

    override var buttonText: String?
        get() = this.text
        set(buttonText) {
        // set style and font
        val textView =
            this.view?.findViewById<LinkedTextView>(R.id.fui_linked_text)
        // Each style is applied only when its attribute was set; absent attributes keep whatever
        // the layout defines.
        if (null != this.typeface) {
            textView?.setTypeface(this.typeface!!)
        }
        if (null != this.textColor) {
            // The enabled state is read when the text is set; colors chosen here stay until the
            // setter runs again.
            if (this.isEnabled) {
                textView?.setTextColor(this.textColor!!)
            } else {
                // A disabled color without textColor is never applied, because the outer check
                // needs textColor; with textColor but no disabled color, the normal color is kept.
                textView?.setTextColor(this.disabledTextColor ?: this.textColor!!)
            }
        }
        if (null != this.textSize) {
            // Unit PX matches the pixel value stored by initComponent.
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize!!.toFloat())
        }

        // set the button text
        if (null != buttonText) {
            // parse the text for links
            val parsedLinkText: LinkTextParser.ProcessedLinkText = LinkTextParser.parseLinkText(buttonText)

            // if there are links, make them clickable
            if (parsedLinkText.linkSegments.isNotEmpty()) {
                // Spans are placed on parsedLinkText.text, so each segment's start and length must
                // index into that string, not into the raw buttonText.
                val text = SpannableString(parsedLinkText.text)
                // Either color may be null here, for example when disabled without a
                // linkDisabledColor attribute; the span receives that null as-is.
                val linkColorIncludingDisabledColor =
                    if (this.isEnabled) this.linkColor else this.linkDisabledColor
                val linkPressedColorIncludingDisabledColor =
                    if (this.isEnabled) this.linkPressedColor else this.linkDisabledColor
                for (segment in parsedLinkText.linkSegments) {
                    // Passing this as the listener routes every span click to onClick below,
                    // together with the segment's text and index.
                    val clickableSpan = LinkedTextClickableSpan(
                        segment.text,
                        segment.index,
                        this,
                        this.linkTypeface,
                        linkColorIncludingDisabledColor,
                        linkPressedColorIncludingDisabledColor,
                        this.linkSize
                    )
                    // The span covers start up to start + length exclusive, for example start 6
                    // and length 4 covers characters 6 through 9. EXCLUSIVE_EXCLUSIVE keeps text
                    // inserted at either edge out of the span.
                    text.setSpan(
                        clickableSpan,
                        segment.start,
                        segment.start + segment.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } // for
                // The SpannableString is assigned only after all spans are attached, so the view
                // receives the text with every link in place.
                textView?.text = text
                // Without LinkMovementMethod the TextView does not dispatch touches to
                // ClickableSpans, so links would not respond.
                textView?.movementMethod = LinkMovementMethod.getInstance()
            } else {
                // With no links, only the parsed text is shown and the movement method is left as
                // it was.
                textView?.text = parsedLinkText.text
            }
        } // if
    }

    // ------------------------------------------------------------------------------------------

    /**
     *  Click event handler for links.
     */

    override fun onClick(linkText: String, linkIndex: Int) {
        // Clicks arriving while disabled are dropped; the spans stay in place but produce no
        // event.
        if (this.isEnabled) {
            // The listener gets this view and a Pair of the link's displayed text and its index,
            // so it can tell links apart by index even when their texts match.
            onClickListener?.onClick(
                this,
                Pair(linkText, linkIndex)
            )
        }
    }

    // ------------------------------------------------------------------------------------------
}
