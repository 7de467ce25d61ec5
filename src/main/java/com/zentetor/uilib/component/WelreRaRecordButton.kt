/*
 * Acts as a photo or video shutter button, with the mode taken from an XML attribute that picks
 * which layout to inflate. A press on the inner button goes through the optional permission
 * interceptor, then handleButtonPress dispatches on the type. A photo press plays a click, starts
 * the flash and reports the click. A video press toggles between RUNNING and STOPPED, drives the
 * inner animation, plays the start or stop sound and reports the click. Sounds play only in normal
 * ringer mode; the players are created at construction and on attach, and released on detach.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaRecordButtonPhotoBinding
import com.zentetor.uilib.databinding.WelreRaRecordButtonVideoBinding

open class WelreRaRecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), WelreRaTimelapsNotchesViewEventListener {

    /**
     * The layout and innerAnimation are chosen from this value once, in init.
     */
    internal var type = WelreRaRecordButtonType.PHOTO_BUTTON
    var actionListener: WelreRaButtonActionListener? = null
    var permissionInterceptor: WelreRaRecordButtonPermissionInterceptor? = null
    var flashView: FrameLayout? = null
    var flashAnimation: WelreRaFlashViewAnimation? = null
    /**
     * A photo press always sets STOPPED; only video presses toggle it to RUNNING.
     */
    private var state = WelreRaRecordButtonState.STOPPED
    private var photoSound: MediaPlayer?
    private var videoStartSound: MediaPlayer?
    private var videoStopSound: MediaPlayer?

    private val viewBinding: ViewBindingAdapter
    private var innerAnimation: WelreRaRecordButtonInnerAnimation? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.WelreRaRecordButton, 0, 0)
        try {
            if (a.hasValue(R.styleable.WelreRaRecordButton_recordButtonType)) {
                // The non-null assertion means the attribute value must map to a known button
                // type.
                type = WelreRaRecordButtonType
                    .typeToEnum(
                        a.getInt(
                            R.styleable.WelreRaRecordButton_recordButtonType,
                            type.type
                        )
                    )!!
            }
        } finally {
            // The typed array is recycled in finally, so this happens even when reading the
            // attribute throws.
            a.recycle()
        }

        // MediaPlayer.create returns null when a player can't be created. They are also null
        // while the button is detached; playSound then plays nothing.
        photoSound = MediaPlayer.create(context, R.raw.flir_one_photo_click)
        videoStartSound = MediaPlayer.create(context, R.raw.flir_one_video_start)
        videoStopSound = MediaPlayer.create(context, R.raw.flir_one_video_stop)

        val inflater = LayoutInflater.from(context)
        // The adapter holds whichever binding was inflated, with null for the other one.
        viewBinding = when (type) {
            WelreRaRecordButtonType.PHOTO_BUTTON -> {
                val binding = WelreRaRecordButtonPhotoBinding.inflate(inflater, this, true)
                ViewBindingAdapter(binding, null)
            }
            WelreRaRecordButtonType.VIDEO_BUTTON -> {
                val binding = WelreRaRecordButtonVideoBinding.inflate(inflater, this, true)
                ViewBindingAdapter(null, binding)
            }
        }

        // Only video buttons get an inner animation, and runVideoAnimation depends on it.
        if (type == WelreRaRecordButtonType.VIDEO_BUTTON) {
            val innerButton = viewBinding.recordButtonInner
            innerAnimation = if (innerButton != null) {
                WelreRaRecordButtonInnerAnimation(innerButton, context)
            } else null
        }

        val innerButton = viewBinding.recordButtonInner
        // The platform click sound is turned off because the button plays its own sounds.
        innerButton?.isSoundEffectsEnabled = false
        innerButton?.setOnClickListener {
            if (permissionInterceptor == null) {
                handleButtonPress()
            } else {
                // The interceptor decides whether and when the press goes ahead.
                permissionInterceptor?.checkPermission(type) { handleButtonPress() }
            }
        }
    }

    var recordButtonType: WelreRaRecordButtonType
        get() = type
        set(newWelreRaRecordType) {
            // forceStop asserts flashAnimation, so wireFlashEffect must run before this setter.
            forceStop()
            type = newWelreRaRecordType
        }

    val recordButtonState: WelreRaRecordButtonState
        get() = state

    fun handleButtonPress() {
        when (type) {
            WelreRaRecordButtonType.VIDEO_BUTTON -> runVideoAnimation()
            WelreRaRecordButtonType.PHOTO_BUTTON -> runTakePhotoAnimation()
        }
    }

    fun runTakePhotoAnimation() {
        playSound(0)
        triggerFlashWhenTakingPhoto()
        state = WelreRaRecordButtonState.STOPPED
        // The listener receives the root of the view hierarchy, not this button.
        this.rootView.run {
            actionListener?.onClick(this)
        }
    }

    fun runVideoAnimation() {
        // This requires a video-type button whose layout has the inner button.
        innerAnimation!!.let {
            // For example, the first press goes from STOPPED to RUNNING and plays the start sound;
            // the next press returns to STOPPED and plays the stop sound.
            if (state == WelreRaRecordButtonState.RUNNING) {
                state = WelreRaRecordButtonState.STOPPED
                it.stoppedState()
                playSound(3)
            } else {
                state = WelreRaRecordButtonState.RUNNING
                it.recordingState()
                playSound(2)
            }
        }
        this.rootView.run {
            actionListener?.onClick(this)
        }
    }

    fun forceStop() {
        flashAnimation!!.stop()
    }

    // Sound codes: 0 photo click, 2 video start, 3 video stop.
    fun playSound(type: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent and vibrate modes return without sound, and any other ringer value also plays
        // nothing.
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> return
            AudioManager.RINGER_MODE_VIBRATE -> return
            AudioManager.RINGER_MODE_NORMAL -> {
                when (type) {
                    0 -> photoSound?.start()
                    2 -> videoStartSound?.start()
                    3 -> videoStopSound?.start()
                }
            }
        }
    }

    fun setButtonActionListener(
        actionListener: WelreRaButtonActionListener?,
        permissionInterceptor: WelreRaRecordButtonPermissionInterceptor? = null,
    ) {
        // Calling this without an interceptor clears any earlier one, so presses then go straight
        // to handleButtonPress.
        this@WelreRaRecordButton.actionListener = actionListener
        this@WelreRaRecordButton.permissionInterceptor = permissionInterceptor
    }

    fun wireFlashEffect(flashLayout: ViewGroup) {
        // now we're going to put the flash view on top
        val view =
            View.inflate(context, R.layout.flir_one_record_button_flash_effect, null)

        // The view is inflated without a parent and added last to flashLayout, so it is drawn
        // above that layout's existing children.
        flashView = view.findViewById(R.id.f1_record_button_flash_view)
        flashAnimation = WelreRaFlashViewAnimation(flashView!!)

        // The animation is stopped before the view is added, so the flash starts in its resting
        // state.
        flashAnimation?.stop()
        flashLayout.addView(view)
    }

    override fun triggerFlashWhenTakingPhoto() {
        flashAnimation?.begin()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The players are recreated here after onDetachedFromWindow released them, so a reattached
        // button plays sounds again.
        if (photoSound == null) photoSound = MediaPlayer.create(context, R.raw.flir_one_photo_click)
        if (videoStartSound == null) videoStartSound = MediaPlayer.create(context, R.raw.flir_one_video_start)
        if (videoStopSound == null) videoStopSound = MediaPlayer.create(context, R.raw.flir_one_video_stop)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        photoSound?.release()
        photoSound = null
        videoStartSound?.release()
        videoStartSound = null
        videoStopSound?.release()
        videoStopSound = null
    }
}
