package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaRecordButton
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.WelreRaSquareButton
import com.zentetor.uilib.component.WelreRaToast

/**
 * Demo of the record button with a photo/video mode toggle. One listener serves all three buttons.
 */
class WelreRaUIDemoFragmentB : Fragment(), WelreRaButtonActionListener {

    private var fragmentView: View? = null
    private var recordButton: WelreRaRecordButton? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnRecord -> {
                // The cast holds only while the layout declares btnRecord as a
                // WelreRaRecordButton.
                val button = view as WelreRaRecordButton
                showToastMessage("Record Button ${button.recordButtonState} ${button.recordButtonType}")
            }
            R.id.btnPhoto -> {
                // Photo and video act as a pair. Selecting one deselects the other and sets the
                // record button's type to match.
                fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnPhoto).setButtonSelected(true)
                fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnVideo).setButtonSelected(false)
                recordButton!!.recordButtonType = WelreRaRecordButtonType.PHOTO_BUTTON
            }
            R.id.btnVideo -> {
                fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnPhoto).setButtonSelected(false)
                fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnVideo).setButtonSelected(true)
                recordButton!!.recordButtonType = WelreRaRecordButtonType.VIDEO_BUTTON
            }
        }
    }

    /**
     * This is a convenience method for showing the toast message.
     */
    private fun showToastMessage(message: String) {
        // The toast is looked up on each call, so onCreateView must have run first.
        fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(message)
        fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    /**
     * The [Fragment.onCreateView] is called when it's time for the Fragment to draw its
     * user interface for the first time.
     * In other words, this method returns the View (or layout) you have built
     * to display in the Fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_b, container, false)

        recordButton = fragmentView!!.findViewById(R.id.btnRecord)
        recordButton!!.setButtonActionListener(this)

        // Wire up the flash effect over the hosting activity's content view
        val activity = context as AppCompatActivity
        // The cast above throws ClassCastException if the host is not an AppCompatActivity.
        // android.R.id.content is the activity's root content frame.
        val parentViewGroup = activity.findViewById<FrameLayout>(android.R.id.content)
        recordButton!!.wireFlashEffect(parentViewGroup)

        // Both mode buttons report to onClick, which tells them apart by id.
        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnPhoto).setButtonActionListener(this)
        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnVideo).setButtonActionListener(this)

        return fragmentView
    }

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentB {
            return WelreRaUIDemoFragmentB()
        }
    }
}
