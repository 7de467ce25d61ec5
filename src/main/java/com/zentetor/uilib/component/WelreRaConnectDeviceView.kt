package com.zentetor.uilib.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaConnectDeviceViewBinding

/**
 * The "connect your camera" animation: the view fades in, then the camera and the phone move
 * together and the bolt lights up. It repeats every 10.5 s until [stopAnimation].
 */
class WelreRaConnectDeviceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WelreRaConnectDeviceViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var actionListener: WelreRaConnectDeviceActionListener? = null

    val mainView: ConstraintLayout = binding.mainView
    val firstMovingView: View = binding.ivWelreRa
    val secondMovingView: View = binding.ivPhone
    val animationHandler = Handler(Looper.getMainLooper())
    var isFadeInStarted = false
    var initialPositionsSaved = false
    var firstViewInitialY = 0f
    var secondViewInitialY = 0f

    /**
     * One run of the animation; it schedules the next run 10.5 s later.
     */
    val startAnimationRunnable: Runnable = Runnable {
        isFadeInStarted = true
        // The starting positions are taken once, so every run starts from the first positions.
        if (!initialPositionsSaved) {
            firstViewInitialY = firstMovingView.y
            secondViewInitialY = secondMovingView.y
            initialPositionsSaved = true
        }
        firstMovingView.y = firstViewInitialY
        secondMovingView.y = secondViewInitialY
        binding.ivBolt.alpha = 0f
        val animation = AnimationUtils.loadAnimation(context, R.anim.flir_one_fade_in)
        animation.setAnimationListener(StartFadeInMainViewListener(this))
        mainView.startAnimation(animation)
        animationHandler.postDelayed(startAnimationRunnable, 10500L)
    }

    fun setConnectDeviceActionListener(listener: WelreRaConnectDeviceActionListener?) {
        actionListener = listener
    }

    fun startAnimation() {
        stopAnimation()
        animationHandler.post(startAnimationRunnable)
    }

    fun stopAnimation() {
        isFadeInStarted = false
        animationHandler.removeCallbacks(startAnimationRunnable)
        mainView.clearAnimation()
        firstMovingView.animate().cancel()
        secondMovingView.animate().cancel()
        binding.ivBolt.animate().cancel()
    }

    /**
     * Moves the camera down and the phone up until they meet, then shows the bolt and tells the
     * listener that the animation has ended.
     */
    internal fun moveViewsTogether() {
        if (!isFadeInStarted) return
        val meetingY = (firstViewInitialY + firstMovingView.height + secondViewInitialY) / 2f
        firstMovingView.animate().y(meetingY - firstMovingView.height).setDuration(MOVE_DURATION).start()
        secondMovingView.animate().y(meetingY).setDuration(MOVE_DURATION).withEndAction {
            binding.ivBolt.animate().alpha(1f).setDuration(MOVE_DURATION).withEndAction {
                actionListener?.onAnimationEnd()
            }.start()
        }.start()
    }

    private companion object {
        const val MOVE_DURATION = 1000L
    }
}
