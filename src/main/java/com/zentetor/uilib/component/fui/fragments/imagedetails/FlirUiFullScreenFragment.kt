/*
 * Base full-screen image page whose subclasses call setupContent with the view and an ImageData to
 * show the bitmap in a zoomable view and the file name in the app bar. The app bar reports taps
 * back to this fragment's onClick, where a Decline action behaves like pressing back.
 */
package com.zentetor.uilib.component.fui.fragments.imagedetails

import androidx.fragment.app.Fragment
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.flirUiImageSlider.ImageData
import com.ortiz.touchview.TouchImageView

abstract class FlirUiFullScreenFragment : Fragment(R.layout.flir_ui_full_screen_image),
    FlirUiButtonActionListener {

    protected fun setupContent(
        view: View, imageData: ImageData
    ) {
        // The safe calls mean that if either view is missing from the layout, that step is skipped
        // without an error.
        view.findViewById<TouchImageView>(R.id.iv_image)?.setImageBitmap(imageData.image)
        view.findViewById<FlirUiAppBar>(R.id.fab_toolbar)?.apply {
            setTitleText(imageData.flirFileEntity.fileName)
            setButtonActionListener(this@FlirUiFullScreenFragment)
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // Only the Decline action is handled, and every other app bar action is ignored.
        if (extra == AppBarAction.Decline) {
            val lifecycleActivity: FragmentActivity? = getActivity()
            getActivity()?.onBackPressed()
        }
    }
}
