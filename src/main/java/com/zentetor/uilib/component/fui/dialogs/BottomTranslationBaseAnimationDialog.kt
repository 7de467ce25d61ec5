/*
 * Base for dialogs whose content fades in and slides vertically into place, then fades out and
 * slides to a resource-defined offset on exit. Subclasses supply the two views to animate, and the
 * timings come from the parent class. exitWithClickAction plays the exit animation and only then
 * reports the click to the listener given at construction.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener

abstract class BottomTranslationBaseAnimationDialog(
        context: Context,
        val onClickListener: FlirUiButtonActionListener,
) : FlirUiBaseAnimationDialog(context) {

    abstract val translationAnimatedContainer: View
    abstract val alphaAnimatedContainer: View

    /**
     * Read once, in pixels, from a dimension resource; the exit slide moves the container to this
     * Y offset.
     */
    private val exitTranslation = context.resources.getDimension(R.dimen.fui_menu_option_translation_out_of_screen)

    override fun showEnterAnimation() {
        alphaAnimatedContainer
                .animate().alpha(1F)
                .setDuration(animationDuration).start()

        translationAnimatedContainer.animate()
                .translationY(0F)
                .setDuration(animationDuration)
                .setStartDelay(animationDelaySmall)
    }

    /**
     * The fade waits animationDelayBig, lasts animationDelaySmall and carries exitAction. With 300
     * and 100 ms, exitAction runs about 400 ms after this call, and the slide may still be
     * running.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        alphaAnimatedContainer.animate().alpha(0F)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction(exitAction)
                .setDuration(animationDelaySmall)
                .setStartDelay(animationDelayBig)

        translationAnimatedContainer.animate()
                .translationY(exitTranslation)
                .setInterpolator(LinearInterpolator())
                .setDuration(animationDuration).start()
    }

    fun exitWithClickAction(view: View, extra: Any) {
        showExitAnimation { onClickListener.onClick(view, extra) }
    }
}
