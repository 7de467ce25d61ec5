/*
 * Runs a looping calibration animation on the toolbar's three calibration icons, started and
 * stopped through startAnimation and stopAnimation. One cycle is four tweens chained through end
 * listeners, alternating between the white and black animated icons, and the last step starts the
 * next cycle while running is still true. Every step shares two flags: running says whether to go
 * on, and chainActive stops a second start from launching a parallel chain while one is still
 * scheduled. A stop takes effect only when the current tween ends, when the pending step resets
 * the static icon's rotation and clears the animations on all three views.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.view.animation.AnimationUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaToolbarViewBinding

@StabilityInferred(parameters = 0)
class WelreRaToolbarCalibrationAnim(
    private val context: Context,
    private val viewBinding: WelreRaToolbarViewBinding
) : AnimListener, AnimEvent {
    /**
     * Set by startAnimation and cleared by stopAnimation. Each step reads it only when the
     * previous tween has ended.
     */
    private var running = false

    /**
     * Set while a chain is scheduled. Cleared when the chain resets the views.
     */
    private var chainActive = false

    /**
     * Starts one cycle: the white icon runs from-zero, then the black one runs from-zero, then the
     * static icon is set to 90 degrees, then white and black each run from-ninety. Each step is an
     * AnimEvent object built here and fired from the previous tween's onAnimationEnd, so the four
     * run strictly one after another.
     */
    override fun nextAnimation() {
        if (running) {
            // Each cycle begins with the static icon back at 0 degrees, which undoes the 90 set in
            // the second half of the previous cycle.
            viewBinding.ivStaticCalibrationIcon.rotation = 0.0f
            val blackFromZeroStep = object : AnimEvent {
                override fun nextAnimation() {
                    // Each step checks running again here. This is the only place a stopAnimation
                    // call is noticed, so a stop never cuts a tween short.
                    if (running) {
                        val whiteFromNinetyStep = object : AnimEvent {
                            override fun nextAnimation() {
                                if (running) {
                                    viewBinding.ivStaticCalibrationIcon.rotation = 90.0f
                                    val blackFromNinetyStep = object : AnimEvent {
                                        override fun nextAnimation() {
                                            if (running) {
                                                val cycleEndStep = object : AnimEvent {
                                                    override fun nextAnimation() {
                                                        if (running)
                                                            // Loops by calling the outer nextAnimation, which
                                                            // builds new step objects and loads the animations
                                                            // again. Because this call comes from an animation
                                                            // end callback, the loop moves forward through
                                                            // callbacks and not through nested calls.
                                                            this@WelreRaToolbarCalibrationAnim.nextAnimation()
                                                        else {
                                                            // Stopped: reset the rotation and clear chainActive
                                                            // so that the next startAnimation launches a new
                                                            // chain. clearAnimation also removes the end state
                                                            // that fillAfter kept on each icon.
                                                            viewBinding.ivStaticCalibrationIcon.rotation =
                                                                0.0f
                                                            chainActive = false
                                                            viewBinding.ivStaticCalibrationIcon.clearAnimation()
                                                            viewBinding.ivAnimatedCalibrationIconWhite.clearAnimation()
                                                            viewBinding.ivAnimatedCalibrationIconBlack.clearAnimation()
                                                        }
                                                    }
                                                }
                                                // A fresh Animation is loaded for every step and
                                                // every cycle, so each tween carries its own
                                                // listener.
                                                val from90Anim = AnimationUtils.loadAnimation(
                                                    context,
                                                    R.anim.flir_one_rotation_from_ninety
                                                )
                                                // fillAfter keeps the tween's end state on its icon
                                                // after it finishes, so the icon does not snap back
                                                // while the next step runs on the other icon.
                                                from90Anim.fillAfter = true
                                                from90Anim.setAnimationListener(object :
                                                    android.view.animation.Animation.AnimationListener {
                                                    override fun onAnimationStart(animation: android.view.animation.Animation) {}
                                                    override fun onAnimationEnd(animation: android.view.animation.Animation) {
                                                        cycleEndStep.nextAnimation()
                                                    }
                                                    override fun onAnimationRepeat(animation: android.view.animation.Animation) {}
                                                })
                                                viewBinding.ivAnimatedCalibrationIconBlack.startAnimation(
                                                    from90Anim
                                                )
                                            } else {
                                                viewBinding.ivStaticCalibrationIcon.rotation = 0.0f
                                                chainActive = false
                                                viewBinding.ivStaticCalibrationIcon.clearAnimation()
                                                viewBinding.ivAnimatedCalibrationIconWhite.clearAnimation()
                                                viewBinding.ivAnimatedCalibrationIconBlack.clearAnimation()
                                            }
                                        }
                                    }
                                    val from90Anim = AnimationUtils.loadAnimation(
                                        context,
                                        R.anim.flir_one_rotation_from_ninety
                                    )
                                    from90Anim.fillAfter = true
                                    from90Anim.setAnimationListener(object :
                                        android.view.animation.Animation.AnimationListener {
                                        override fun onAnimationStart(animation: android.view.animation.Animation) {}
                                        override fun onAnimationEnd(animation: android.view.animation.Animation) {
                                            blackFromNinetyStep.nextAnimation()
                                        }

                                        override fun onAnimationRepeat(animation: android.view.animation.Animation) {}
                                    })
                                    viewBinding.ivAnimatedCalibrationIconWhite.startAnimation(from90Anim)
                                } else {
                                    // This is the same reset as at the cycle end. It appears after
                                    // each tween because a stop can be noticed at any of the four
                                    // step boundaries.
                                    viewBinding.ivStaticCalibrationIcon.rotation = 0.0f
                                    chainActive = false
                                    viewBinding.ivStaticCalibrationIcon.clearAnimation()
                                    viewBinding.ivAnimatedCalibrationIconWhite.clearAnimation()
                                    viewBinding.ivAnimatedCalibrationIconBlack.clearAnimation()
                                }
                            }
                        }
                        val fromZeroAnim = AnimationUtils.loadAnimation(
                            context,
                            R.anim.flir_one_rotation_from_zero
                        )
                        fromZeroAnim.fillAfter = true
                        fromZeroAnim.setAnimationListener(object :
                            android.view.animation.Animation.AnimationListener {
                            override fun onAnimationStart(animation: android.view.animation.Animation) {}
                            override fun onAnimationEnd(animation: android.view.animation.Animation) {
                                whiteFromNinetyStep.nextAnimation()
                            }

                            override fun onAnimationRepeat(animation: android.view.animation.Animation) {}
                        })
                        viewBinding.ivAnimatedCalibrationIconBlack.startAnimation(fromZeroAnim)
                    } else {
                        viewBinding.ivStaticCalibrationIcon.rotation = 0.0f
                        chainActive = false
                        viewBinding.ivStaticCalibrationIcon.clearAnimation()
                        viewBinding.ivAnimatedCalibrationIconWhite.clearAnimation()
                        viewBinding.ivAnimatedCalibrationIconBlack.clearAnimation()
                    }
                }
            }
            val fromZeroAnim = AnimationUtils.loadAnimation(context, R.anim.flir_one_rotation_from_zero)
            fromZeroAnim.fillAfter = true
            fromZeroAnim.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation) {
                }
                override fun onAnimationEnd(animation: android.view.animation.Animation) {
                    blackFromZeroStep.nextAnimation()
                }

                override fun onAnimationRepeat(animation: android.view.animation.Animation) {
                }
            })
            // Starts the cycle. Nothing else happens until this tween's end callback fires.
            viewBinding.ivAnimatedCalibrationIconWhite.startAnimation(fromZeroAnim)
        } else {
            // Reached only when nextAnimation is called directly while running is false, because
            // startAnimation always sets running before calling it.
            viewBinding.ivStaticCalibrationIcon.rotation = 0.0f
            viewBinding.ivStaticCalibrationIcon.clearAnimation()
            viewBinding.ivAnimatedCalibrationIconWhite.clearAnimation()
            viewBinding.ivAnimatedCalibrationIconBlack.clearAnimation()
        }
    }

    override fun startAnimation() {
        running = true
        // If a chain is still scheduled, for example after stopAnimation and then startAnimation
        // within one tween, setting running back to true is enough. The pending step sees it and
        // keeps looping, and no second chain is started on the same views.
        if (!chainActive) {
            chainActive = true
            nextAnimation()
        }
    }

    /**
     * Only clears the flag. The tween in progress still finishes and the next step does the reset,
     * so a stop can lag by up to one tween.
     */
    override fun stopAnimation() {
        running = false
    }
}
