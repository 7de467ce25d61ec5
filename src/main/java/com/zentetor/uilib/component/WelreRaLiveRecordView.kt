/*
 * Camera capture control strip: a LinearLayout that inflates its child views, passes their clicks
 * to a WelreRaLiveRecordActionListener and drives a photo/video record button. Clicks on the
 * toggle area and the gallery first go through checkPermission, then reach onClick, which either
 * slides the mode selector or calls the listener. Choosing photo or video in the selector updates
 * the type flow, the record button and its Compose preview. Tapping the button then either asks
 * for a photo or starts and stops a video, while a main-thread runnable writes the elapsed time
 * into a WelreRaTransparentInfo once a second. Selector slides are guarded by selectorIdle, and
 * recordSelectorExpanded flips on every toggle.
 */
package com.zentetor.uilib.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import app.permission.LiveRecordTask
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaLiveRecordViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implements three listener interfaces so that it can act as the button listener, the selector
 * listener and the permission interceptor for its own child views.
 */
class WelreRaLiveRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), WelreRaButtonActionListener,
    WelreRaRecordSelectorActionListener,
    WelreRaRecordButtonPermissionInterceptor {

    /**
     * Receives the photo, video, gallery, settings and selector events; while it is null those
     * events are dropped, and checkPermission runs click handlers at once.
     */
    internal var liveRecordActionListener: WelreRaLiveRecordActionListener? = null

    /**
     * Only gets the type selections that onRecordButtonTypeSelected forwards.
     */
    private var recordSelectorActionListener: WelreRaRecordSelectorActionListener? = null

    /**
     * Kept apart from the btnRecord ComposeView; its recordButtonType is what the tap handling and
     * the permission checks read.
     */
    @JvmField val recordButton = WelreRaRecordButton(context)

    /**
     * Inflated with attach set to true, so the layout's children are added to this view during
     * construction, before init wires them up.
     */
    internal val binding =
        WelreRaLiveRecordViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * toggleRecordSelector treats true as the slid-down state: a toggle with true slides the
     * selector in and sets the flag to false. The selector therefore starts out slid down.
     */
    private var recordSelectorExpanded: Boolean = true

    /**
     * One duration is shared by every fade and slide in this view.
     */
    private val animationDuration: Long =
        context.resources.getInteger(R.integer.f1_record_selector_animation_speed).toLong()

    /**
     * False while a selector slide is running; toggles are ignored until the slide's end action
     * sets it back to true.
     */
    private var selectorIdle: Boolean = true

    private val mutableRecordButtonType = MutableStateFlow(WelreRaRecordButtonType.PHOTO_BUTTON)
    internal val recordButtonTypeAsFlow: StateFlow<WelreRaRecordButtonType> =
        mutableRecordButtonType.asStateFlow()

    /**
     * Only the video branch of handleRecordButtonTap changes this value, moving between STOPPED
     * and RUNNING; this class never sets COUNTDOWN.
     */
    private val mutableRecordButtonState = MutableStateFlow(WelreRaRecordButtonState.STOPPED)
    internal val recordButtonStateAsFlow: StateFlow<WelreRaRecordButtonState> =
        mutableRecordButtonState.asStateFlow()

    /**
     * Uptime reading taken when recording starts; the displayed time is measured from here.
     */
    private var timeElapseStartMillis = 0L
    private var timeElapseInfoView: WelreRaTransparentInfo? = null
    /**
     * Bound to the main looper, so the tick runnable can update views directly.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    init {
        binding.apply {
            // Both clicks are gated by checkPermission for the current button type, so onClick
            // only runs once the listener lets the handler through.
            flToggleArea.setOnClickListener { checkPermission(recordButton.recordButtonType) { onClick(it) } }
            ivGallery.setOnClickListener { checkPermission(recordButton.recordButtonType) { onClick(it) } }
            btnPlusSetting.setButtonActionListener(this@WelreRaLiveRecordView)
            recordSelectorView.setWelreRaRecordSelectorActionListener(this@WelreRaLiveRecordView)
            timeElapseSettingDoneButton.setButtonActionListener(this@WelreRaLiveRecordView)
        }
        // Registers this view as the record button's action listener and also as its permission
        // interceptor.
        recordButton.setButtonActionListener(this, this)
        // The preview composable is given this view, which lets it read the flows and the button
        // exposed here.
        binding.btnRecord.setContent { WelreRaRecordButtonPreview(this) }
    }

    private fun setBackgroundDrawableArrow(isArrowUpwards: Boolean) {
        // The arrow drawable is swapped when the fade starts, then the arrow fades from 0 to full
        // alpha.
        val objectAnimator = ObjectAnimator.ofFloat(binding.ivArrow, View.ALPHA, 0.0f, 1.0f)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (isArrowUpwards) {
                    binding.ivArrow.setBackgroundResource(R.drawable.flir_one_arrow_up)
                } else {
                    binding.ivArrow.setBackgroundResource(R.drawable.flir_one_arrow_down)
                }
            }
        })

        objectAnimator.duration = animationDuration
        objectAnimator.start()
    }

    private fun animateVisibility(view: View, show: Boolean) {
        // In both cases alpha runs from 0 to 1; only the visibility set when the animation starts
        // differs between show and hide.
        val objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (show) {
                    view.visibility = VISIBLE
                } else {
                    view.visibility = INVISIBLE
                }
            }
        })
        objectAnimator.duration =animationDuration
        objectAnimator.start()
    }

    fun handleRecordButtonTap() {
        when (recordButton.recordButtonType) {
            WelreRaRecordButtonType.PHOTO_BUTTON -> {
                setTimeElapseRunning(false)
                slideRecordSelectorViewDown()
                // The photo branch reads the state from recordButton, while the video branch reads
                // this view's own state flow.
                when (recordButton.recordButtonState) {
                    WelreRaRecordButtonState.COUNTDOWN -> {
                        // No photo is taken while the countdown is running
                        slideRecordSelectorViewDown()
                    }
                    else -> {
                        setTimeElapseRunning(false)
                        slideRecordSelectorViewDown()
                        liveRecordActionListener?.onTakePhoto()
                    }
                }
            }

            WelreRaRecordButtonType.VIDEO_BUTTON -> {
                when (mutableRecordButtonState.value) {
                    WelreRaRecordButtonState.STOPPED -> {
                        // The state is set before anything is shown or reported, so collectors
                        // already see RUNNING when onRecordVideoStart fires.
                        mutableRecordButtonState.value = WelreRaRecordButtonState.RUNNING
                        // show time elapse info view
                        timeElapseInfoView?.showTransparentInfo(0L)
                        setTimeElapseRunning(true)
                        // hide the surrounding controls while recording
                        animateControlsVisibility(false)
                        // slide down the selector view if not already done so
                        slideRecordSelectorViewDown()
                        liveRecordActionListener?.onRecordVideoStart()
                    }
                    WelreRaRecordButtonState.COUNTDOWN -> {
                        // do nothing
                    }
                    WelreRaRecordButtonState.RUNNING -> {
                        // Mirrors the start path: STOPPED is set first, then the timer and overlay
                        // go away, the controls fade back and the listener hears about the stop.
                        mutableRecordButtonState.value = WelreRaRecordButtonState.STOPPED
                        // hide time elapse info view
                        timeElapseInfoView?.hideTransparentInfo(0L)
                        setTimeElapseRunning(false)
                        animateControlsVisibility(true)
                        liveRecordActionListener?.onRecordVideoStop()
                    }
                }
            }
        }
    }

    /**
     * Lets the live record listener decide about the permission; without a listener
     * the click handler runs right away.
     */
    override fun checkPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit) =
        liveRecordActionListener?.checkPermission(buttonType, clickHandler) ?: clickHandler()

    /**
     * Example: a taken value of 3,725,400 ms gives 3725 s and 62 min, so second 5, minute 2, hour
     * 1, shown as "01:02:05".
     */
    private val runTimeElapse: Runnable = Runnable {
        val taken = SystemClock.uptimeMillis() - timeElapseStartMillis
        var hour = 0
        var minute = 0
        var second = 0
        // Under one second every field stays 0, which shows "00:00:00".
        if (taken >= 1000) {
            val elapsedSeconds = (taken / 1000).toInt()
            val elapsedMinutes = elapsedSeconds / 60
            val elapsedHours = elapsedMinutes / 60
            second = elapsedSeconds % 60
            minute = elapsedMinutes % 60
            // Hours wrap modulo 24, so 25 hours of recording shows as "01:…".
            hour = elapsedHours % 24
        }
        val text = String.format("%02d:%02d:%02d", hour, minute, second)
        timeElapseInfoView?.setCustomInfoText(text)
        // The runnable reposts itself, so ticks continue until removeCallbacks is called.
        uiHandler.postDelayed(runTimeElapse,1000)
    }

    /**
     * Starting resets the start time and schedules the first tick after 10 ms; stopping removes
     * any pending tick but leaves the last text shown.
     */
    private fun setTimeElapseRunning(running: Boolean) {
        if (running) {
            timeElapseStartMillis = SystemClock.uptimeMillis()
            uiHandler.postDelayed(runTimeElapse, 10)
        } else {
            uiHandler.removeCallbacks(runTimeElapse)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After reattaching during a recording, ticking resumes from the same start time, so the
        // time spent detached is still counted.
        if (mutableRecordButtonState.value == WelreRaRecordButtonState.RUNNING) {
            // Pending ticks are removed before posting, so only one self-reposting chain exists.
            uiHandler.removeCallbacks(runTimeElapse)
            uiHandler.post(runTimeElapse)
        }
    }

    override fun onDetachedFromWindow() {
        // Ticks stop while detached; onAttachedToWindow restarts them if a recording is running.
        uiHandler.removeCallbacks(runTimeElapse)
        super.onDetachedFromWindow()
    }

    /**
     * Stores the overlay for later ticks and shows it at once.
     */
    fun displayTimeElapseInfoView(timeElapseInfoView: WelreRaTransparentInfo) {
        this.timeElapseInfoView = timeElapseInfoView
        timeElapseInfoView.showTransparentInfo(0L)
    }

    /**
     * Hides only the overlay that is passed in; the stored reference is kept, and running ticks
     * keep writing into it.
     */
    fun hideTimeElapseInfoView(timeElapseInfoView: WelreRaTransparentInfo) {
        timeElapseInfoView.hideTransparentInfo(0L)
    }

    /**
     * Stores the overlay without showing it; the video start path shows it later.
     */
    fun setTimeElapseInfoView(timeElapseInfoView: WelreRaTransparentInfo) {
        this.timeElapseInfoView = timeElapseInfoView
    }

    /**
     * The toggle area stops taking clicks while the controls are hidden, so the selector can't be
     * opened during recording.
     */
    private fun animateControlsVisibility(show: Boolean) {
        animateVisibility(binding.ivArrow, show)
        animateVisibility(binding.flGalleryButtonWrapper, show)
        animateVisibility(binding.btnPlusSetting, show)
        binding.flToggleArea.isClickable = show
    }

    private fun toggleRecordSelector() {
        // A second toggle during a running slide is dropped instead of being queued.
        if (!selectorIdle) return
        val recordSelectView = binding.recordSelectorView
        if (recordSelectorExpanded) {
            liveRecordActionListener?.onRecordSelectorExpanding()
            selectorIdle = false
            // The height is read before apply, so the slide-in starts exactly one selector height
            // below its final place.
            val height = recordSelectView.height.toFloat()
            recordSelectView.apply {
                clearAnimation()
                translationY = height
                alpha = 0.0f
                animate().withEndAction { selectorIdle = true }
                    .setInterpolator(DecelerateInterpolator())
                    .setStartDelay(0)
                    .translationY(0.0f)
                    .alpha(1.0f)
                    .setDuration(animationDuration)
            }
            // After sliding in, the arrow shows its downward drawable.
            setBackgroundDrawableArrow(false)
            setBackgroundDrawableArrow(false)
        } else {
            liveRecordActionListener?.onRecordSelectorCollapsing()
            selectorIdle = false
            // Inside apply, height is the selector's own height, so the slide-out moves it down by
            // that amount while it fades out.
            recordSelectView.apply {
                clearAnimation()
                translationY = 0.0f
                alpha = 1.0f
                animate().withEndAction { selectorIdle = true }
                    .setInterpolator(AccelerateInterpolator())
                    .setStartDelay(0)
                    .translationY(height.toFloat())
                    .alpha(0.0f)
                    .setDuration(animationDuration)
            }
            setBackgroundDrawableArrow(true)
            setBackgroundDrawableArrow(true)
        }
        // The flag flips right away, not when the animation ends; further toggles are blocked by
        // selectorIdle until then.
        recordSelectorExpanded = !recordSelectorExpanded
    }

    /**
     * Expose the record button view.
     */
    fun getRecordButton(): ComposeView {
        // Returns the Compose host that shows the preview, not the recordButton field.
        return binding.btnRecord
    }

    /**
     * Hide the gallery button
     */
    fun hideGalleryButton() {
        binding.ivGallery.remove()
    }

    /**
     * Fade out the record button group after the given delay.
     */
    fun hideRecordButtonGroup(delayStart: Long = 0L) {
        // The selector is slid down first, so it isn't left showing above a faded-out group.
        if (!recordSelectorExpanded) {
            toggleRecordSelector()
        }
        binding.f1RecordButtonGroup.apply {
            clearAnimation()
            interceptClicks()
            alpha = 1.0f
            animate()
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(delayStart)
                .alpha(0.0f)
                .setDuration(animationDuration)
                // Hides the group (INVISIBLE keeps its layout space, and showRecordButtonGroup
                // relies on this exact state to fade it back in) and reports it hidden.
                .withEndAction(LiveRecordTask(binding, this@WelreRaLiveRecordView, 0))
        }
    }

    /**
     * Show the gallery button
     */
    fun showGalleryButton() {
        binding.ivGallery.show()
    }

    /**
     * Fade in the record button group after the given delay if it is invisible.
     */
    fun showRecordButtonGroup(delayStart: Long = 0L) {
        // Only an INVISIBLE group is faded in; a visible group, or one that is GONE, is left as it
        // is.
        if (binding.f1RecordButtonGroup.visibility == INVISIBLE) {
            binding.f1RecordButtonGroup.apply {
                clearAnimation()
                interceptClicks()
                show()
                alpha = 0.0f
                animate()
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(delayStart)
                    .alpha(1.0f)
                    .setDuration(animationDuration)
                    .withEndAction(LiveRecordTask(binding, this@WelreRaLiveRecordView, 1))
            }
        }
    }

    /**
     * Show the rotate button
     */
    fun showRotateButton() {
        binding.ivRotateButton.show()
        // Rotate clicks go straight to onClick without a permission check.
        binding.ivRotateButton.setOnClickListener { onClick(it) }
    }

    fun slideRecordSelectorViewDown() {
        // Only toggles when the selector is slid in, so repeated calls have no further effect.
        if (!recordSelectorExpanded) {
            toggleRecordSelector()
        }
    }

    fun slideRecordSelectorViewUp() {
        // Only toggles from the slid-down state, so calling it while the selector is already up
        // does nothing.
        if (recordSelectorExpanded) {
            toggleRecordSelector()
        }
    }

    fun setLiveRecordActionListener(listener: WelreRaLiveRecordActionListener?) {
        liveRecordActionListener = listener
    }

    fun setWelreRaRecordSelectorActionListener(listener: WelreRaRecordSelectorActionListener) {
        recordSelectorActionListener = listener
    }

    fun wireFlashEffect(flashLayout: ViewGroup) {
        recordButton.wireFlashEffect(flashLayout)
    }

    override fun onClick(view: View) {
        // Ids not listed here, such as the time-elapse done button's, fall through with no effect.
        when (view.id) {
            // The selector toggles before the listener is told about the arrow click.
            binding.flToggleArea.id -> {
                toggleRecordSelector()
                liveRecordActionListener?.onSlideArrowClicked()
            }
            binding.btnPlusSetting.id -> {
                liveRecordActionListener?.onImageSettingsClicked()
            }
            binding.ivGallery.id -> liveRecordActionListener?.onGalleryClicked()
            binding.ivRotateButton.id -> liveRecordActionListener?.onRotateButtonClicked()
        }
    }

    override fun onRecordButtonTypeSelected(recordButtonType: WelreRaRecordButtonType) {
        // The flow is updated before the button and the listeners, so collectors see the new type
        // first.
        mutableRecordButtonType.value = recordButtonType
        recordButton.recordButtonType = recordButtonType
        // The chosen word is marked in the selector.
        binding.recordSelectorView.selectPhotoRecordLayout?.isSelected = recordButtonType == WelreRaRecordButtonType.PHOTO_BUTTON
        binding.recordSelectorView.selectVideoRecordLayout?.isSelected = recordButtonType == WelreRaRecordButtonType.VIDEO_BUTTON
        recordSelectorActionListener?.onRecordButtonTypeSelected(recordButtonType)
        slideRecordSelectorViewDown()
        binding.btnRecord.apply {
            // The old composition is disposed and the preview is set again, so it is rebuilt for
            // the new button type.
            disposeComposition()
            setContent { WelreRaRecordButtonPreview(this@WelreRaLiveRecordView) }
        }
    }

    /**
     * In guidance mode the layout is lifted by a bottom margin, the selector toggle area
     * is removed and the settings button is hidden; leaving it restores all three.
     */
    fun setGuidanceMode(inGuidanceMode: Boolean) {
        if (inGuidanceMode) {
            // The dimension is truncated to whole pixels before it is used as the bottom margin.
            val dim72dp = context.resources.getDimension(R.dimen.f1_72dp).toInt()
            (binding.liveRecordConstraintLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                dim72dp
            // Removing the toggle area means the selector can't be opened in guidance mode; the
            // gallery and record buttons stay as they are.
            binding.flToggleArea.remove()
            animateVisibility(binding.btnPlusSetting, false)
        } else {
            (binding.liveRecordConstraintLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            binding.flToggleArea.show()
            animateVisibility(binding.btnPlusSetting, true)
        }
    }
}
