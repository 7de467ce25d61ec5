package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import com.zentetor.uilib.R

/**
 * Base for dialogs that animate on show and on dismiss. dismiss only starts the exit animation;
 * the real dismissal and onClose run in its end action.
 */
abstract class FlirUiBaseAnimationDialog(context: Context, private val onClose :() -> Unit = {}): FlirUiBaseScreenExtDialog(context) {
    abstract fun setClickListeners()
    abstract fun showEnterAnimation()
    abstract fun showExitAnimation(exitAction: () -> Unit)

    // Each delay and duration is read once from an integer millisecond resource and converted to
    // Long for the animators.
    val animationDelaySmall = context.resources.getInteger(R.integer.fui_animation_delay_small_ms).toLong()
    val animationDelayBig = context.resources.getInteger(R.integer.fui_animation_delay_big_ms).toLong()
    val animationDuration = context.resources.getInteger(R.integer.fui_animation_default_duration_ms).toLong()

    override fun show() {
        showEnterAnimation()
        super.show()
    }

    override fun dismiss() = showExitAnimation{
        super.dismiss()
        onClose.invoke()
    }
}
