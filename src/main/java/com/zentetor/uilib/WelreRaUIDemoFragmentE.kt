/*
 * Demonstrates square and round buttons. Two square buttons report presses through the toast view.
 * The round swap button loads the next raw test image and puts the same bitmap on both square
 * buttons. currentTestImageIndex is the only state and selects which entry of testImages is shown.
 */
package com.zentetor.uilib

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaSquareButton
import com.zentetor.uilib.component.WelreRaToast

class WelreRaUIDemoFragmentE : Fragment(), WelreRaButtonActionListener {
    private lateinit var fragmentView : View
    /**
     * Starts at 1 so the first swap wraps to 0 and shows the first test image.
     */
    private var currentTestImageIndex = 1

    private val testImages = listOf(R.raw.flir_one_test_image_1, R.raw.flir_one_test_image_2)

    companion object {
        fun newInstance() = WelreRaUIDemoFragmentE()
    }

    //region::WelreRaButtonActionListener
    override fun onClick(v: View) {
        if (v.id == requireView().findViewById<WelreRaSquareButton>(R.id.btnPaletteImage).id) {
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Palette Image Button Pressed")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        } else if (v.id == requireView().findViewById<WelreRaSquareButton>(R.id.btnGalleryButton).id) {
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Gallery Image Button Pressed")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        } else if (v.id == requireView().findViewById<WelreRaRoundButton>(R.id.btnSwapImages).id) {
            // Cycle through the test images on both square buttons
            currentTestImageIndex++
            if (currentTestImageIndex > 1)
                // Keeps the index in 0..1, the indices of testImages. 1 becomes 2 and wraps to 0;
                // 0 becomes 1 and stays, so presses alternate between the two images.
                currentTestImageIndex = 0
            // Decodes on each press, and both buttons receive the same bitmap object.
            val bitmap = BitmapFactory.decodeResource(resources, testImages[currentTestImageIndex])
            fragmentView.findViewById<WelreRaSquareButton>(R.id.btnPaletteImage).setButtonImage(bitmap)
            fragmentView.findViewById<WelreRaSquareButton>(R.id.btnGalleryButton).setButtonImage(bitmap)
        }
    }
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_e, container, false)
        fragmentView.findViewById<WelreRaSquareButton>(R.id.btnPaletteImage).setButtonActionListener(this)
        fragmentView.findViewById<WelreRaSquareButton>(R.id.btnGalleryButton).setButtonActionListener(this)
        // All three buttons share this fragment as listener, and onClick tells them apart by view
        // id.
        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnSwapImages).setButtonActionListener(this)
        return fragmentView
    }
}
