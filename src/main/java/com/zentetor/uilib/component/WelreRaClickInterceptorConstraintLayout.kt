package com.zentetor.uilib.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that can keep touches from its children, e.g. while it animates in or out.
 * Touches reach the children again after [allowClicks].
 */
class WelreRaClickInterceptorConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var intercept = false

    fun interceptClicks() = changeClickIntercept(true)

    fun allowClicks() = changeClickIntercept(false)

    fun changeClickIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        intercept || super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        intercept || super.onTouchEvent(event)
}
