/*
 * Demonstrates a camera-alignment screen. onCreateView inflates the layout, registers this
 * fragment as listener on the alignment view and on the run button, and sets the slider to 0.5.
 * Each button click flips between a normal state and an alignment state by swapping the visibility
 * of seven views. Slider moves are echoed as text into the transparent info view. Views are looked
 * up by ID on every use rather than cached, so fragmentView must be set first.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zentetor.uilib.component.WelreRaCameraAlignmentActionListener
import com.zentetor.uilib.component.WelreRaCameraAlignmentView
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToolbar
import com.zentetor.uilib.component.WelreRaTransparentInfo

class WelreRaUIDemoFragmentQ : Fragment(), WelreRaCameraAlignmentActionListener {

    private val TAG = WelreRaUIDemoFragmentO::class.java.simpleName

    private var fragmentView: View? = null

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentQ {
            return WelreRaUIDemoFragmentQ()
        }
    }

    /**
     * The alignment view is fetched twice by ID, once to attach the listener and once to set its
     * starting slider value.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_q, container, false)

        fragmentView!!.findViewById<WelreRaCameraAlignmentView>(R.id.cameraAlignment).setCameraAlignmentActionListeners(this)
        fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnRunCameraAlignment).setButtonActionListener(this)

        fragmentView!!.findViewById<WelreRaCameraAlignmentView>(R.id.cameraAlignment).setSliderPosition(0.5f)

        return fragmentView
    }

    override fun onClick(view: View) {
        toggleCameraAlignmentView()
    }

    /**
     * Safe-call lookup makes this do nothing if the view is not yet inflated or the ID is absent;
     * the value is shown raw, e.g. 0.5f displays as "0.5".
     */
    override fun onSliderChange(relativeX: Float) {
        val transparentInfo: WelreRaTransparentInfo? = fragmentView?.findViewById(R.id.f1TransparentInfo)
        if (transparentInfo != null) {
            transparentInfo.setCustomInfoText(relativeX.toString())
        }
    }

    override fun onHidden(view: View) {

    }

    /**
     * Starts false, so the first click enters alignment mode.
     */
    private var cameraAlignmentViewOpened: Boolean = false

    /**
     * Opening hides the button, toolbar and label and shows the hider, both info views and the
     * alignment view; closing reverses every one. fragmentView!! throws if the view was never
     * created.
     */
    private fun toggleCameraAlignmentView() {
        if (cameraAlignmentViewOpened) {
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnRunCameraAlignment).visibility = View.VISIBLE
            fragmentView!!.findViewById<WelreRaToolbar>(R.id.f1Toolbar).visibility = View.VISIBLE
            fragmentView!!.findViewById<TextView>(R.id.textView).visibility = View.VISIBLE
            fragmentView!!.findViewById<FrameLayout>(R.id.toolbarHider).visibility = View.INVISIBLE
            fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).visibility = View.INVISIBLE
            fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).visibility = View.INVISIBLE
            fragmentView!!.findViewById<WelreRaCameraAlignmentView>(R.id.cameraAlignment).visibility = View.INVISIBLE
        } else {
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnRunCameraAlignment).visibility = View.INVISIBLE
            fragmentView!!.findViewById<WelreRaToolbar>(R.id.f1Toolbar).visibility = View.INVISIBLE
            fragmentView!!.findViewById<TextView>(R.id.textView).visibility = View.INVISIBLE
            fragmentView!!.findViewById<FrameLayout>(R.id.toolbarHider).visibility = View.VISIBLE
            fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo).visibility = View.VISIBLE
            fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.cameraAlignmentInfoText).visibility = View.VISIBLE
            fragmentView!!.findViewById<WelreRaCameraAlignmentView>(R.id.cameraAlignment).visibility = View.VISIBLE
        }
        cameraAlignmentViewOpened = !cameraAlignmentViewOpened
    }
}
