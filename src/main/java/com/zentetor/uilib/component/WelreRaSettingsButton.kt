package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.FlirUiSettingsButtonBinding

/**
 * A settings row button (icon and text). A tap tells the action listener, with this button as the
 * view.
 */
class WelreRaSettingsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FlirUiSettingsButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var actionListener: WelreRaButtonActionListener? = null

    init {
        // The layout's settingsButtonText is the word shown until setText changes it.
        context.obtainStyledAttributes(attrs, R.styleable.WelreRaSettingsButton, 0, 0).apply {
            try {
                binding.tvButtonText.text = getString(R.styleable.WelreRaSettingsButton_settingsButtonText)
            } finally {
                recycle()
            }
        }
        binding.flButton.setOnClickListener { actionListener?.onClick(this) }
    }

    fun setButtonActionListener(actionListener: WelreRaButtonActionListener?) {
        this.actionListener = actionListener
    }

    fun setText(@StringRes textId: Int) {
        binding.tvButtonText.setText(textId)
    }
}
