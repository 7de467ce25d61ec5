package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.databinding.WelreRaCameraBatteryLevelBinding

/**
 * The camera's battery row of the navigation drawer. The drawer fills its progress bar holder and
 * percentage text.
 */
class WelreRaCameraBatteryLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WelreRaCameraBatteryLevelBinding =
        WelreRaCameraBatteryLevelBinding.inflate(LayoutInflater.from(context), this, true)
}
