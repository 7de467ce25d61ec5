/*
 * Inflates the toolbar layout, picks each icon from an XML attribute or a built-in drawable, and
 * forwards icon taps to a single optional WelreRaToolbarActionListener. Visibility methods switch
 * groups of icons with the show, hide and remove helpers, and each icon keeps its own choice
 * between hide and remove. The calibration control has a static image plus white and black
 * animated images, and WelreRaToolbarCalibrationAnim is started and stopped only through this
 * class. Taps made before setToolbarActionListener is called do nothing.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaToolbarViewBinding

class WelreRaToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0,
): FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WelreRaToolbarViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val calibrationAnim: WelreRaToolbarCalibrationAnim?

    private var navigationIcon: Drawable? = null
    private var spotMeterIcon: Drawable? = null
    private var levelSpanIcon: Drawable? = null
    private var calibrationWhiteIcon: Drawable? = null
    private var calibrationBlackIcon: Drawable? = null

    private var toolbarActionListener: WelreRaToolbarActionListener? = null

    companion object{
        const val TAG = "WelreRaToolbar"
    }

    /**
     * Built-in icons are loaded first, so each one is replaced only when its attribute is present
     * below.
     */
    init {
        navigationIcon =
            ContextCompat.getDrawable(context, R.drawable.flir_one_ic_hamburger)
        spotMeterIcon =
            ContextCompat.getDrawable(context, R.drawable.flir_one_ic_spot_meter)
        levelSpanIcon =
            ContextCompat.getDrawable(context, R.drawable.flir_one_ic_level_span)
        // The timer icon is loaded but not kept or shown
        ContextCompat.getDrawable(context, R.drawable.flir_one_ic_timer)
        calibrationWhiteIcon =
            ContextCompat.getDrawable(context, R.drawable.flir_one_ic_calibrate_white)
        calibrationBlackIcon =
            ContextCompat.getDrawable(context, R.drawable.flir_one_ic_calibrate_black)


        val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.WelreRaToolbar, 0, 0
        )
        try {
            if(a.hasValue(R.styleable.WelreRaToolbar_iconNavigation)){
                navigationIcon = a.getDrawable(R.styleable.WelreRaToolbar_iconNavigation)
            }
            if(a.hasValue(R.styleable.WelreRaToolbar_iconSpotMeter)){
                spotMeterIcon = a.getDrawable(R.styleable.WelreRaToolbar_iconSpotMeter)
            }
            if(a.hasValue(R.styleable.WelreRaToolbar_iconLevelSpan)){
                    levelSpanIcon = a.getDrawable(R.styleable.WelreRaToolbar_iconLevelSpan)
            }
            if(a.hasValue(R.styleable.WelreRaToolbar_iconTimer)){
                a.getDrawable(R.styleable.WelreRaToolbar_iconTimer)
            }
            if(a.hasValue(R.styleable.WelreRaToolbar_iconCalibrationLight)){
                calibrationWhiteIcon =
                    a.getDrawable(R.styleable.WelreRaToolbar_iconCalibrationLight)
            }
            if(a.hasValue(R.styleable.WelreRaToolbar_iconCalibrationDark)){
                calibrationBlackIcon =
                    a.getDrawable(R.styleable.WelreRaToolbar_iconCalibrationDark)
            }
        } finally {
            a.recycle()
        }
        binding.ivNavigation.setImageDrawable(navigationIcon)
        binding.ivSpotMeter.setImageDrawable(spotMeterIcon)
        binding.ivLevelSpan.setImageDrawable(levelSpanIcon)
        // The static icon and the white animated icon share the light drawable; only the black
        // animated view gets the dark one.
        binding.ivStaticCalibrationIcon.setImageDrawable(calibrationWhiteIcon)
        binding.ivAnimatedCalibrationIconWhite.setImageDrawable(calibrationWhiteIcon)
        binding.ivAnimatedCalibrationIconBlack.setImageDrawable(calibrationBlackIcon)

        // Created last, once the binding's views already hold their icons.
        calibrationAnim = WelreRaToolbarCalibrationAnim(context, binding)

        // Taps on any of the three calibration views reach the same onCalibration callback; with
        // no listener set, each tap is ignored.
        binding.ivStaticCalibrationIcon.setOnClickListener { toolbarActionListener?.onCalibration() }
        binding.ivAnimatedCalibrationIconWhite.setOnClickListener { toolbarActionListener?.onCalibration() }
        binding.ivAnimatedCalibrationIconBlack.setOnClickListener { toolbarActionListener?.onCalibration() }
        binding.ivNavigation.setOnClickListener { toolbarActionListener?.onNavigation() }
        binding.ivSpotMeter.setOnClickListener { toolbarActionListener?.onSpotMeter() }
        binding.ivLevelSpan.setOnClickListener { toolbarActionListener?.onLevelSpan() }
        binding.ivGallery.setOnClickListener { toolbarActionListener?.onGalleryClicked() }
    }

    /**
     * Uses the same remove helper as showToolbarComponents(false), and enableLevelSpan reverses it
     * with show.
     */
    fun disableLevelSpan(){
            binding.ivLevelSpan.remove()
    }

    fun enableLevelSpan(){
        binding.ivLevelSpan.show()
    }

    /**
     * Hands out the red dot view itself, so callers change its state directly.
     */
    fun getIvRedDot(): ImageView {
        return binding.ivRedDot
    }

    /**
     * Only the navigation and level span icons turn; the other icons keep their orientation.
     */
    fun rotateIcons(angle: Float){
        binding.ivNavigation.rotation = angle
        binding.ivLevelSpan.rotation = angle
    }

    fun setToolbarActionListener(listener: WelreRaToolbarActionListener){
        toolbarActionListener = listener
    }

    /**
     * Affects only navigation, spot meter and level span; the calibration icons and gallery keep
     * their current state.
     */
    fun showOnlyCalibrationButtonInToolbar(showOnlyCalibration: Boolean){
        if(showOnlyCalibration){
            binding.ivNavigation.remove()
            binding.ivSpotMeter.remove()
            binding.ivLevelSpan.remove()
        } else {
            binding.ivNavigation.show()
            binding.ivSpotMeter.show()
            binding.ivLevelSpan.show()
        }
    }

    /**
     * The gallery icon is the inverse of the rest: true shows spot meter, level span and
     * calibration icons and removes gallery, while false hides or removes them and shows gallery.
     */
    fun showToolbarComponents(showView:Boolean = true){
        if(showView){
            binding.ivSpotMeter.show()
        } else{
            binding.ivSpotMeter.hide()
        }

        if(showView){
            binding.ivLevelSpan.show()
        } else{
            // Level span is removed rather than hidden, unlike the spot meter and calibration
            // icons.
            binding.ivLevelSpan.remove()
        }

        if(showView){
            binding.ivStaticCalibrationIcon.show()
            binding.ivAnimatedCalibrationIconWhite.show()
            binding.ivAnimatedCalibrationIconBlack.show()
        } else{
            // The animation is stopped first so it is not left running behind the hidden
            // calibration views.
            stopCalibrationAnim()
            binding.ivStaticCalibrationIcon.hide()
            binding.ivAnimatedCalibrationIconWhite.hide()
            binding.ivAnimatedCalibrationIconBlack.hide()
        }

        if(showView){
            binding.ivGallery.remove()
        } else{
            binding.ivGallery.show()
        }
    }

    fun startCalibrationAnim() {
        calibrationAnim?.startAnimation()
        Log.d(TAG, "Starting calibration animation")
    }

    fun stopCalibrationAnim() {

        calibrationAnim?.stopAnimation()
        Log.d(TAG, "Stopping calibration animation")
    }
}
