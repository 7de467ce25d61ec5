/*
 * Builds a square button by inflating one of several bound layouts into this ConstraintLayout,
 * chosen by a type read from XML or set later. Constructor attributes fill the text, icon, image
 * and selected fields. inflateButton then wraps the inflated binding in
 * SquareButtonViewBindingAdapter, wires the container click to actionListener and fills whichever
 * text or image view that layout has. Changing selection or type removes the current layout and
 * inflates again, so viewBinding points at the latest one and the field values carry over.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaSquareIconButtonTransparentBinding
import com.zentetor.uilib.databinding.WelreRaSquareImageButtonBorderlessBinding
import com.zentetor.uilib.databinding.WelreRaSquarePaletteButtonBinding
import com.zentetor.uilib.databinding.WelreRaSquarePaletteButtonLandBinding
import com.zentetor.uilib.databinding.WelreRaSquareTextButtonFilledBinding
import com.zentetor.uilib.databinding.WelreRaSquareTextButtonTransparentBinding

class WelreRaSquareButton : ConstraintLayout {
    /**
     * Replaced on each inflate. View accessors on it are nullable because only the chosen layout's
     * views exist, so calls for views it lacks do nothing.
     */
    private lateinit var viewBinding: SquareButtonViewBindingAdapter
    private var iconResId = R.drawable.flir_one_ic_plus
    private var imageResId = R.drawable.flir_one_sample_palette_background
    /**
     * Kept only when the XML has no squareButtonText attribute.
     */
    private var buttonText: String? = "TEXT"
    private var buttonSelected = false
    var actionListener: WelreRaButtonActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The default type is whatever typeToEnum maps 0 to, and it also serves as the fallback
        // for getInt below.
        var buttonType = SquareButtonType.typeToEnum(0)
        context.obtainStyledAttributes(attrs, R.styleable.WelreRaSquareButton, 0, 0).apply {
            try {
                buttonType = SquareButtonType.typeToEnum(
                    getInt(
                        R.styleable.WelreRaSquareButton_squareButtonType,
                        buttonType!!.type
                    )
                )
                if (hasValue(R.styleable.WelreRaSquareButton_squareButtonText))
                    buttonText = getString(R.styleable.WelreRaSquareButton_squareButtonText)
                iconResId = getResourceId(R.styleable.WelreRaSquareButton_squareButtonIcon, iconResId)
                imageResId =
                    getResourceId(R.styleable.WelreRaSquareButton_squareButtonImage, imageResId)
                buttonSelected = getBoolean(R.styleable.WelreRaSquareButton_squareButtonSelected, buttonSelected)
            } finally {
                // Typed arrays must be recycled, and finally does so even if a read throws.
                recycle()
            }
        }
        // No drawable override is given here, so image types show imageResId.
        inflateButton(buttonType, null)
    }

    fun setButtonImage(@DrawableRes id: Int) {
        // Safe call: does nothing when the current layout has no such view.
        viewBinding.rciSquareButton?.setImageResource(id)
    }

    fun setButtonImage(image: Drawable) {
        viewBinding.rciSquareButton?.setImageDrawable(image)
    }

    fun setButtonImage(image: BitmapDrawable) {
        viewBinding.rciSquareButton?.setImageDrawable(image)
    }

    fun setButtonImage(image: Bitmap) {
        // Wrapping with the context resources lets the drawable use the display density.
        setButtonImage(BitmapDrawable(context.resources, image))
    }

    /**
     * Inflates the layout for [buttonType]; a selected text button is always shown as opaque.
     */
    private fun inflateButton(buttonType: SquareButtonType?, @DrawableRes buttonDrawable: Int?) {
        // For example, TRANSPARENT_WHITE_OUTLINE with buttonSelected true inflates the filled
        // layout; other types ignore selection.
        val buttonTypeAdjusted =
            if ((buttonType == SquareButtonType.OPAQUE_WHITE_BUTTON || buttonType == SquareButtonType.TRANSPARENT_WHITE_OUTLINE) && buttonSelected) {
                SquareButtonType.OPAQUE_WHITE_BUTTON
            } else {
                buttonType
            }
        val inflater = LayoutInflater.from(context)
        viewBinding = when (buttonTypeAdjusted) {
            // A null type yields an empty adapter, so every later view lookup is null and nothing
            // is shown.
            null -> SquareButtonViewBindingAdapter()
            SquareButtonType.TRANSPARENT_WHITE_OUTLINE -> SquareButtonViewBindingAdapter(
                transparentText = WelreRaSquareTextButtonTransparentBinding.inflate(
                    inflater, this, true
                )
            )

            SquareButtonType.OPAQUE_WHITE_BUTTON -> SquareButtonViewBindingAdapter(
                opaqueText = WelreRaSquareTextButtonFilledBinding.inflate(
                    inflater, this, true
                )
            )

            SquareButtonType.TRANSPARENT_ICON -> SquareButtonViewBindingAdapter(
                transparentIcon = WelreRaSquareIconButtonTransparentBinding.inflate(
                    inflater, this, true
                )
            )

            SquareButtonType.BORDERLESS_IMAGE -> SquareButtonViewBindingAdapter(
                borderlessImage = WelreRaSquareImageButtonBorderlessBinding.inflate(
                    inflater, this, true
                )
            )

            SquareButtonType.PALETTE_IMAGE -> {
                // A view tag equal to the landscape tag string picks the landscape palette layout;
                // any other tag, or none, gives the portrait one.
                if (tag == context.getString(R.string.f1_landscape_tag)) {
                    SquareButtonViewBindingAdapter(
                        paletteImageLand = WelreRaSquarePaletteButtonLandBinding.inflate(
                            inflater, this, true
                        )
                    )
                } else {
                    SquareButtonViewBindingAdapter(
                        paletteImage = WelreRaSquarePaletteButtonBinding.inflate(
                            inflater, this, true
                        )
                    )
                }
            }
        }
        // The listener is looked up at click time, so one set later still receives clicks.
        viewBinding.clButtonContainer?.setOnClickListener {
            // this is the WelreRaSquareButton, not the inner container that was clicked.
            actionListener?.onClick(this)
        }
        if (buttonTypeAdjusted == SquareButtonType.TRANSPARENT_ICON) {
            viewBinding.ivSquareButton?.setImageResource(iconResId)
        } else if (buttonTypeAdjusted == SquareButtonType.TRANSPARENT_WHITE_OUTLINE || buttonTypeAdjusted == SquareButtonType.OPAQUE_WHITE_BUTTON) {
            viewBinding.tvSquareButton?.text = buttonText
        } else if (buttonTypeAdjusted == SquareButtonType.BORDERLESS_IMAGE || buttonTypeAdjusted == SquareButtonType.PALETTE_IMAGE) {
            // An explicit drawable from setButtonType wins over the XML image.
            setButtonImage(buttonDrawable ?: imageResId)
        }
    }

    fun getButtomImage(): Drawable? {
        // Null when the current layout has no such view.
        return viewBinding.rciSquareButton?.background
    }

    fun setButtonActionListener(actionListener: WelreRaButtonActionListener?) {
        this.actionListener = actionListener
    }

    fun isButtonSelected(): Boolean {
        return buttonSelected
    }

    fun setButtonSelected(selected: Boolean) {
        buttonSelected = selected
        // Inflating attaches to this, so the old root must go first or both layouts would stack.
        removeView(viewBinding.rootView)
        if (buttonSelected) {
            // Only the two text types are used here, so a button of another type becomes a text
            // button when its selection changes.
            inflateButton(SquareButtonType.OPAQUE_WHITE_BUTTON, null)
        } else {
            inflateButton(SquareButtonType.TRANSPARENT_WHITE_OUTLINE, null)
        }
    }

    fun setButtonType(type: SquareButtonType, @DrawableRes buttonDrawable: Int) {
        removeView(viewBinding.rootView)
        // buttonSelected is kept, so a selected button given a text type still turns opaque.
        // buttonDrawable matters only for the image types.
        inflateButton(type, buttonDrawable)
    }

    companion object
}
