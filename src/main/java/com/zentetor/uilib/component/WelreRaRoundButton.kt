/*
 * Reads the type and the text from the XML attributes, inflates the matching layout into itself,
 * and keeps only its text view and a click handler on its container. The look is fixed at
 * construction; afterwards only the text and the listener can change.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaBlackTransparentButtonBinding
import com.zentetor.uilib.databinding.WelreRaWhiteFilledButtonBinding
import com.zentetor.uilib.databinding.WelreRaWhiteTransparentButtonBinding

/**
 * Round-cornered text button in one of three looks, chosen by roundButtonType: white filled (0,
 * the default), white outlined (1) or black outlined (2). A tap while enabled tells the action
 * listener, with this button as the view.
 */
class WelreRaRoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var actionListener: WelreRaButtonActionListener? = null
    private val tvButtonText: TextView

    init {
        var type = 0
        var text: String? = null
        // The typed array is recycled in finally, so it is returned even if reading throws.
        context.obtainStyledAttributes(attrs, R.styleable.WelreRaRoundButton, 0, 0).apply {
            try {
                // Any value other than 1 or 2, including a missing attribute, falls to the white
                // filled layout.
                type = getInt(R.styleable.WelreRaRoundButton_roundButtonType, type)
                text = getString(R.styleable.WelreRaRoundButton_roundButtonText)
            } finally {
                recycle()
            }
        }
        val inflater = LayoutInflater.from(context)
        // It has no value here, so each when branch must assign it and tvButtonText exactly once.
        val container: ConstraintLayout
        when (type) {
            1 -> WelreRaWhiteTransparentButtonBinding.inflate(inflater, this, true).let {
                container = it.clButtonContainer
                tvButtonText = it.tvButtonText
            }
            2 -> WelreRaBlackTransparentButtonBinding.inflate(inflater, this, true).let {
                container = it.clButtonContainer
                tvButtonText = it.tvButtonText
            }
            else -> WelreRaWhiteFilledButtonBinding.inflate(inflater, this, true).let {
                container = it.clButtonContainer
                tvButtonText = it.tvButtonText
            }
        }
        // Without a roundButtonText attribute the layout's own text stays.
        text?.let { tvButtonText.text = it }
        container.setOnClickListener {
            // The container, not this view, receives the click, and disabling this view does not
            // disable the container, so the check is made here.
            if (isEnabled) {
                actionListener?.onClick(this)
            }
        }
    }

    fun setButtonActionListener(actionListener: WelreRaButtonActionListener?) {
        this.actionListener = actionListener
    }

    fun setText(text: CharSequence) {
        tvButtonText.text = text
    }
}
