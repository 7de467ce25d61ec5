/*
 * Shows a fixed image and two texts. The listener from the chainable setter is read only when the
 * info text is tapped, so it can be set before or after the view exists.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaOnboardingImageBinding

/**
 * The onboarding page that offers to buy a camera; a tap on its buy text tells the listener.
 */
class WelreRaOnboardingBuyFragment : Fragment() {

    private var buyWelreRaListener: BuyWelreRaListener? = null

    /**
     * Returns this so the call can be chained on creation.
     */
    fun setBuyWelreRaListener(listener: BuyWelreRaListener): WelreRaOnboardingBuyFragment {
        buyWelreRaListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WelreRaOnboardingImageBinding.inflate(inflater, container, false)
        binding.ivSlide.setImageResource(R.drawable.onboarding_image_02)
        binding.mainInfoTextView.setText(R.string.f1_this_app_requires_a_welrera_device)
        binding.infoTextView.setText(R.string.f1_already_bought_flir_one_buy)
        // With no listener set, the tap does nothing.
        binding.infoTextView.setOnClickListener { buyWelreRaListener?.onBuyWelreRaPressed() }
        return binding.root
    }
}
