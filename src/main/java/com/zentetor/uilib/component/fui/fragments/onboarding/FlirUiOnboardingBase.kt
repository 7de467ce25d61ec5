/*
 * Shows one onboarding slide (an image, a title, an HTML subtitle with tappable links, and a logo
 * area that can be hidden), all read from the fragment's arguments. onCreateView inflates through
 * the base class and reads the drawable id. onViewCreated then fills the views, so the arguments
 * must be set before the fragment is added.
 */
package com.zentetor.uilib.component.fui.fragments.onboarding

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import app.onboarding.OnboardingSlideCardBindingInflater

import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.databinding.FlirUiOnboardingSlideCardViewBinding

abstract class FlirUiOnboardingBase : FlirUiBaseFragment<FlirUiOnboardingSlideCardViewBinding>(OnboardingSlideCardBindingInflater) {

    @DrawableRes
    var drawableId:Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        drawableId = requireArguments().getInt(ARGUMENT_KEY)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val drawable = ResourcesCompat.getDrawable(resources,drawableId, null)
        val subtitleHtml = requireArguments().getString(ARGUMENT_SUBTITLE)
        viewBinding.ivSlide.setImageDrawable(drawable)
        viewBinding.mainInfoTextView.text = requireArguments().getString(ARGUMENT_TITLE)
        // This overload needs API 24 or later.
        val styledText = Html.fromHtml(subtitleHtml, Html.FROM_HTML_MODE_LEGACY)
        viewBinding.infoTextView.text = styledText
        // Without LinkMovementMethod, links parsed from the subtitle HTML would show but would not
        // respond to taps.
        viewBinding.infoTextView.movementMethod = LinkMovementMethod.getInstance()
        // The default is true, so the logo area is hidden unless HIDE_LOGO is explicitly stored as
        // false.
        if (true == requireArguments().getBoolean(ARGUMENT_HIDE_LOGO, true))
            viewBinding.clLogo.hide()
    }


    companion object {
        const val ARGUMENT_KEY = "DRAWABLE_ID"
        const val ARGUMENT_TITLE = "TITLE"
        const val ARGUMENT_SUBTITLE = "SUBTITLE"
        const val ARGUMENT_HIDE_LOGO = "HIDE_LOGO"
    }
}
