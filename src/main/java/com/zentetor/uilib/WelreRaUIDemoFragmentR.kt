/*
 * A demo fragment that switches between two views of the same layout and reports button presses on
 * screen. The round button and the ImageView both go through onClick to toggleRecordView. That
 * method flips the text, toolbar and round button against the live record view and transparent
 * info panel, tracked by liveRecordViewOpened. While the live record view is showing, its gallery,
 * photo, settings and arrow callbacks write a string resource into the transparent info panel. The
 * other record callbacks do nothing.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaLiveRecordActionListener
import com.zentetor.uilib.component.WelreRaLiveRecordView
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToolbar
import com.zentetor.uilib.component.WelreRaTransparentInfo

class WelreRaUIDemoFragmentR : Fragment(), WelreRaButtonActionListener, WelreRaLiveRecordActionListener {
    private val TAG = WelreRaUIDemoFragmentR::class.java.simpleName

    private var fragmentView: View? = null

    /**
     * Starts false, so the first toggle hides the text, toolbar and button and shows the live
     * record view and info panel; it flips only after the visibilities are set.
     */
    private var liveRecordViewOpened = false

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentR {
            return WelreRaUIDemoFragmentR()
        }
    }

    /**
     * fragmentView is set here and every later callback reads it with !!, so no listener method
     * may run before this inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_r, container, false)

        fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnRunLiveRecord).setButtonActionListener(this)
        fragmentView!!.findViewById<WelreRaLiveRecordView>(R.id.liveRecordView).setLiveRecordActionListener(this)
        // The record button stops its flash whenever the record type changes, so it needs one here too.
        fragmentView!!.findViewById<WelreRaLiveRecordView>(R.id.liveRecordView).let { it.wireFlashEffect(it.parent as ViewGroup) }
        // The ImageView is routed into the same onClick the round button's listener receives, so
        // tapping either one toggles the layout.
        fragmentView!!.findViewById<ImageView>(R.id.imageView3).setOnClickListener { onClick(fragmentView!!.findViewById<ImageView>(R.id.imageView3)) }

        return fragmentView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(view: View) {
        toggleRecordView()
    }

    /**
     * Each branch sets all five views, so the screen always matches one of the two states
     * regardless of what it showed before.
     */
    private fun toggleRecordView() {
        if (liveRecordViewOpened) {
            fragmentView!!.findViewById<TextView>(R.id.textView).visibility = VISIBLE
            fragmentView!!.findViewById<WelreRaToolbar>(R.id.toolbar).visibility = VISIBLE
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnRunLiveRecord).visibility = VISIBLE
            // INVISIBLE keeps each hidden view's layout space, so switching states does not move
            // the views that stay visible.
            fragmentView!!.findViewById<WelreRaLiveRecordView>(R.id.liveRecordView).visibility = INVISIBLE
            fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).visibility = INVISIBLE
        } else {
            fragmentView!!.findViewById<TextView>(R.id.textView).visibility = INVISIBLE
            fragmentView!!.findViewById<WelreRaToolbar>(R.id.toolbar).visibility = INVISIBLE
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnRunLiveRecord).visibility = INVISIBLE
            fragmentView!!.findViewById<WelreRaLiveRecordView>(R.id.liveRecordView).visibility = VISIBLE
            fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).visibility = VISIBLE
        }
        liveRecordViewOpened = !liveRecordViewOpened
    }

    // **************************  WelreRaLiveRecordActionListener **************************
    override fun onLiveRecordDisplayed() {
    }

    /**
     * These record, permission and selector callbacks are empty; clickHandler in checkPermission
     * is not called, so those events change nothing on screen.
     */
    override fun onLiveRecordHidden() {
    }

    override fun onRecordVideoStart() {
    }

    override fun onRecordVideoStop() {
    }

    override fun checkPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit) {
    }

    override fun onRecordSelectorExpanding() {}

    override fun onRecordSelectorCollapsing() {}

    override fun disableIRScaleLock() {}

    override fun onGalleryClicked() {
        // Each of these press handlers reads resources through context!!, so it requires the
        // fragment to be attached when the live record view calls back.
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).setCustomInfoText(context!!.resources.getString(R.string.f1e_gallery_button_is_pressed))
    }

    override fun onTakePhoto() {
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).setCustomInfoText(context!!.resources.getString(R.string.f1e_record_button_is_pressed))
    }

    override fun onImageSettingsClicked() {
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).setCustomInfoText(context!!.resources.getString(R.string.f1e_image_settings_button_is_pressed))
    }

    override fun onTimeElapseSettingsClicked() {
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).setCustomInfoText(context!!.resources.getString(R.string.f1e_timelapse_settings_button_is_pressed))
    }

    override fun onSlideArrowClicked() {
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).setCustomInfoText(context!!.resources.getString(R.string.f1e_arrow_button_is_pressed))
    }
}
