/*
 * Demo fragment with a toggle button that alternates between two info entries and then shows a
 * toast. onCreateView inflates the layout and registers this fragment as the button's listener, so
 * onClick runs on each press. onClick advances a two-state index and picks the matching text. The
 * index then selects which helper updates the info panel, and finally the toast text is set and
 * the toast is shown.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.WelreRaTransparentInfo

class WelreRaUIDemoFragmentM : Fragment(), WelreRaButtonActionListener {

    private var fragmentView: View? = null
    /**
     * Index into toastInfoTextList; it starts at 1, so the first press wraps it to 0.
     */
    private var currentToastInfoIndex = 1

    private val toastInfoTextList = listOf(
        "Time elapse",
        "Some other text info"
    )
    companion object {
        private val TAG = WelreRaUIDemoFragmentM::class.java.simpleName
        fun newInstance() : WelreRaUIDemoFragmentM = WelreRaUIDemoFragmentM()
    }

    override fun onClick(view: View) {

        var infoText = ""
        // infoText stays empty unless the pressed view is the toggle button.
        if(view.id == this.view?.findViewById<WelreRaRoundButton>(R.id.btnToggleInfo)!!.id) {

            currentToastInfoIndex += 1
            // Keeps the index in 0..1: from 1, adding 1 gives 2, which resets to 0; from 0 it
            // becomes 1.
            if(currentToastInfoIndex > 1)
                currentToastInfoIndex = 0

            infoText = toastInfoTextList[currentToastInfoIndex]

        }

        // Runs on every click, using whichever index was last chosen.
        when(currentToastInfoIndex) {
            0 ->
                setTimeElapseText()
            1 ->
                setCameraAlignmentText()
        }

        fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView)
            .setToastText(infoText)

        fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView)
            .showToast()

    }

    private fun setTimeElapseText(){
    }

    private fun setCameraAlignmentText(){
        fragmentView!!.findViewById<WelreRaTransparentInfo>(R.id.f1TransparentInfo)
            .setCustomInfoText(context!!.resources.getString(R.string.f1e_camera_alignment))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_m, container, false)
        fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnToggleInfo)
            .setButtonActionListener(this)

        return fragmentView
    }
}
