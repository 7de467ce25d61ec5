/*
 * Builds onboarding pages that share one image layout. Each page passes that layout, with the
 * given drawable, title and subtitle, to FlirUiOnboardingBase as fragment arguments, so the values
 * come back when the fragment is recreated.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Bundle
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.fragments.onboarding.FlirUiOnboardingBase

class WelreRaOnboarding : FlirUiOnboardingBase() {

    companion object {
        fun newInstance(drawableId: Int, title: String, subtitle: String): WelreRaOnboarding = WelreRaOnboarding().apply {
            this.arguments = Bundle().apply {
                putInt("LAYOUT_ID", R.layout.flir_one_onboarding_image)
                putInt("DRAWABLE_ID", drawableId)
                putString("TITLE", title)
                putString("SUBTITLE", subtitle)
            }
        }
    }
}
