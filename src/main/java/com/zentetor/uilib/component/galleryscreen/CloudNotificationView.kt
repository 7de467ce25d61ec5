/*
 * Fills a notification panel and shows it: title, subtitle, a progress ring or spinner, an icon or
 * Lottie animation, an expandable description or close control, and up to two buttons. Each
 * showNotification call sets these views again, so a call only has to pass the values it needs.
 * Two things carry over between calls: the ring's current progress, which decides whether it
 * animates, and a pending dismiss on a main-looper handler. Dismissing only removes this view, and
 * each new show cancels any earlier timed dismiss.
 */
package com.zentetor.uilib.component.galleryscreen

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieDrawable
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.F1CloudNotificationBinding

/**
 * Custom view for displaying cloud notifications with various states and animations.
 */
class CloudNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CloudNotificationListener {

    lateinit var viewBinding: F1CloudNotificationBinding
    /**
     * The handler is bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * This empty runnable is replaced in init(). The delayed dismiss is cancelled by passing this
     * same instance to removeCallbacks, so it must not be recreated between a post and its cancel.
     */
    private var dismissRunnable = Runnable { }

    init {
        init()
    }

    /**
     * Initialize the view and set up the view binding.
     */
    private fun init() {
        // Passing true attaches the inflated layout to this ConstraintLayout, so the bound views
        // become its children.
        viewBinding = F1CloudNotificationBinding.inflate(LayoutInflater.from(context), this, true)
        dismissRunnable = Runnable {
            dismissNotification()    // Dismiss after the delay
        }
    }

    /**
     * Set the visibility of the icon and animation views.
     * @param visible Whether to make the icon and its associated views visible.
     */
    private fun setIconVisible(visible: Boolean){
        // Alpha is reset to full because the upload-failed path fades the icon and ring to 0.
        // Without the reset, a later normal notification would show them fully transparent.
        if (visible){
            viewBinding.ivIcon.alpha = ALPHA_FULL
            viewBinding.pbCircular.alpha = ALPHA_FULL
            viewBinding.ivIcon.show()
            viewBinding.pbCircular.show()
            viewBinding.iconLottieAnimation.remove()
        }else{
            viewBinding.ivIcon.remove()
            viewBinding.pbCircular.remove()
        }
    }

    /**
     * Play a Lottie animation.
     * @param animationResId The resource ID of the Lottie animation.
     */
    private fun playLottieAnimation(animationResId: Int) {
        // The animation loops until the view is removed.
        viewBinding.iconLottieAnimation.setAnimation(animationResId)
        viewBinding.iconLottieAnimation.repeatCount = LottieDrawable.INFINITE
        viewBinding.iconLottieAnimation.playAnimation()
        viewBinding.iconLottieAnimation.show()
    }

    override fun dismissNotification() {
        this.remove()
    }

    /**
     * Hands out this view typed as the listener interface.
     */
    val notificationListener : CloudNotificationListener
        get() {
            return this
        }


    override fun showNotification(
        title: String,
        subtitle: String,
        description: String,
        mainRightButtonText: String,
        mainRightButtonAction: () -> Unit,
        leftButtonText: String,
        leftButtonAction: () -> Unit,
        maxProgress: Int,
        currentProgress: Int,
        iconResource: Int,
        cancellable: Boolean,
        indeterminate: Boolean,
        autoDismiss: Boolean,
        lottieAnimation: Int,
        uploadFailed: Boolean,
        storageFull: Boolean
    ) {
        // Both values are scaled by the same factor. For example, currentProgress 42 and
        // maxProgress 100 give progress 4200 on a max of 10000.
        val progressValue = PROGRESS_MULTIPLIER * currentProgress

        viewBinding.run {
            tvTitle.text = title
            tvSubtitle.text = subtitle

            pbCircular.max = PROGRESS_MULTIPLIER * maxProgress

            // A full-storage state wins over uploadFailed. It plays the caller's animation and
            // skips the indeterminate toggle below.
            if (storageFull) {
                setIconVisible(false)
                playLottieAnimation(lottieAnimation)
            } else {
                if (uploadFailed) {
                    setIconVisible(false)
                    playLottieAnimation(R.raw.flir_one_cloud_upload_error_icon_animation)
                    // The Lottie view starts transparent so that fadeInLottie can fade it in from
                    // 0.
                    viewBinding.iconLottieAnimation.alpha = 0f

                    val fadeOutProgress = ObjectAnimator.ofFloat(pbCircular, View.ALPHA, ALPHA_FULL, ALPHA_NONE)
                        .setDuration(FADE_ANIMATION_DURATION_MS)
                    val fadeOutIcon = ObjectAnimator.ofFloat(ivIcon, View.ALPHA, ALPHA_FULL, ALPHA_NONE)
                        .setDuration(FADE_ANIMATION_DURATION_MS)
                    val fadeInLottie = ObjectAnimator.ofFloat(iconLottieAnimation, View.ALPHA, ALPHA_NONE, ALPHA_FULL)
                        .setDuration(FADE_ANIMATION_DURATION_MS)

                    // The title fades out over 600 ms and then reverses back in, 1200 ms in all.
                    // The update listener sets the title text again on every frame. The Lottie
                    // fade-in starts once the 600 ms ring fade-out ends.
                    AnimatorSet().apply {
                        play(fadeOutProgress)
                            .with(fadeOutIcon)
                            .with(ObjectAnimator.ofFloat(tvTitle, View.ALPHA, ALPHA_FULL, ALPHA_NONE)
                                .setDuration(FADE_ANIMATION_DURATION_MS)
                                .apply {
                                    addUpdateListener {
                                        tvTitle.text = title
                                    }
                                    repeatCount = 1
                                    repeatMode = ValueAnimator.REVERSE
                                })
                        // The Lottie icon fades in once the progress ring has faded out
                        play(fadeInLottie).after(fadeOutProgress)
                    }.start()

                } else {
                    iconLottieAnimation.remove()
                    setIconVisible(true)
                    ivIcon.setImageResource(iconResource)

                    // The ring animates only when progress goes up. For example, 4200 to 7000
                    // eases over 1250 ms. A lower or equal value is set at once.
                    if (pbCircular.progress < progressValue) {
                        ObjectAnimator.ofInt(pbCircular, "progress", progressValue).apply {
                            duration = ANIMATION_DURATION_MS
                            interpolator = DecelerateInterpolator()
                            start()
                        }
                    }else{
                        pbCircular.progress = progressValue
                    }
                }

                // This runs after setIconVisible, so it overrides the circular ring's visibility
                // with the indeterminate spinner when needed.
                if (indeterminate) {
                    pbIndeterminate.show()
                    pbCircular.remove()
                } else {
                    pbIndeterminate.remove()
                    pbCircular.show()
                }
            }

            // This toggle listener is installed on every call. The cancellable branch below may
            // replace it with a dismiss action.
            ivExpand.setOnClickListener {
                if (clExpanded.visibility == View.VISIBLE) {
                    clExpanded.remove()
                    ivExpand.setImageResource(R.drawable.f1_arrow_down_black)
                } else {
                    clExpanded.show()
                    ivExpand.setImageResource(R.drawable.f1_arrow_up_black)
                }
            }

            // Any earlier dismiss timer is cancelled first, so an old timer cannot hide this new
            // notification. The timer is posted again only when autoDismiss is set, with a 6000 ms
            // delay.
            handler.removeCallbacks(dismissRunnable)

            if (autoDismiss){
                handler.postDelayed(dismissRunnable, DISMISS_DELAY_MS)
            }

            // The expanded panel's visibility carries over between calls, so the arrow is chosen
            // to match it.
            if (description.isNotEmpty()) {
                if (clExpanded.visibility == View.VISIBLE){
                    ivExpand.setImageResource(R.drawable.f1_arrow_up_black)
                }else{
                    ivExpand.setImageResource(R.drawable.f1_arrow_down_black)
                }
                ivExpand.show()
                tvDescription.text = description
            } else {
                // With no description, the expand control is hidden. If the notification is
                // cancellable, the same ImageView is reused as a close button.
                ivExpand.remove()
                clExpanded.remove()
                if (cancellable){
                    ivExpand.setImageResource(R.drawable.flir_one_ic_black_cross)
                    ivExpand.setOnClickListener {
                        dismissNotification()
                    }
                    ivExpand.show()
                }
            }

            // Each button is shown only when its text is non-empty, and its listener runs the
            // action from the latest call.
            if (leftButtonText.isNotEmpty()) {
                bLeftButton.text = leftButtonText
                bLeftButton.show()
                bLeftButton.setOnClickListener { leftButtonAction() }
            } else {
                bLeftButton.remove()
            }

            if (mainRightButtonText.isNotEmpty()) {
                bMainButton.text = mainRightButtonText
                bMainButton.show()
                bMainButton.setOnClickListener { mainRightButtonAction() }
            } else {
                bMainButton.remove()
            }

            // The whole view is made visible last, after every child has been configured.
            this@CloudNotificationView.show()
        }
    }
}
