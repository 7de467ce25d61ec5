/*
 * Builds onboarding slide fragments whose content travels only in the arguments Bundle, under
 * fixed string keys, so a recreated fragment keeps the same values.
 */
package com.zentetor.uilib.component.fui.fragments.onboarding

import android.os.Bundle

import com.zentetor.uilib.R

class FlirUIOnboarding : FlirUiOnboardingBase() {
    companion object {
        fun newInstance(
            drawableId: Int,
            title: String,
            subtitle: String,
            hideLogo: Boolean = true
        ): FlirUIOnboarding {
            val slide = FlirUIOnboarding()
            slide.arguments = Bundle().apply {
                // Every slide made here uses the same card layout; only image, texts and logo flag
                // differ.
                putInt("LAYOUT_ID", R.layout.flir_ui_onboarding_slide_card_view)
                putInt("DRAWABLE_ID", drawableId)
                putString("TITLE", title)
                putString("SUBTITLE", subtitle)
                putBoolean("HIDE_LOGO", hideLogo)
            }
            return slide
        }
    }
}
