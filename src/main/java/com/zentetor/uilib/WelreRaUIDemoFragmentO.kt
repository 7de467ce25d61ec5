/*
 * Demo fragment that pairs an alignment slider view with a round button. onCreateView registers
 * this fragment as the listener on both. Slider movements write the slider value as text into the
 * transparent info panel, and any button press moves the slider back to 0.5. fragmentView, set
 * during inflation, is the only state the callbacks share.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaAlignmentSliderActionListener
import com.zentetor.uilib.component.WelreRaAlignmentView
import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaTransparentInfo

class WelreRaUIDemoFragmentO : Fragment(), WelreRaAlignmentSliderActionListener, WelreRaButtonActionListener {
    private val TAG = WelreRaUIDemoFragmentO::class.java.simpleName

    private var fragmentView: View? = null

    companion object {
        fun newInstance() : WelreRaUIDemoFragmentO = WelreRaUIDemoFragmentO()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_o, container, false)

        fragmentView!!.findViewById<WelreRaAlignmentView>(R.id.alignmentView)
            .setAlignmentSliderActionListener(this)

        fragmentView!!.findViewById<WelreRaRoundButton>(R.id.welreRaButton)
            .setButtonActionListener(this)

        return fragmentView
    }

    override fun onHidden(view: View) {

    }

    /**
     * The raw float is shown through toString, so 0.25f appears as "0.25".
     */
    override fun onSliderChange(value: Float) {
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo)
            .setCustomInfoText(value.toString())
    }

    /**
     * Ignores which view was clicked; any click recenters the slider at 0.5.
     */
    override fun onClick(view: View) {
        fragmentView!!.findViewById<WelreRaAlignmentView>(R.id.alignmentView)
            .setSliderPosition(0.5f)
    }
}
