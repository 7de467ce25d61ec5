/*
 * Pages a caller-supplied list of feature contents into a ViewPager, inflating one shared layout
 * per position and attaching it straight to the container. Pages are tuned by position. The first
 * gets an extra label, and the second and third push the picture down. The fourth pulls the
 * picture up and shows a button that forwards to actionListener. The listener is read only when
 * the button is clicked, so setting it after pages exist still takes effect.
 */
package com.zentetor.uilib.component.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaFeatureContentFragmentBinding
import java.util.ArrayList

class FeaturesAdapter(
    val context: Context,
    private val featuresOnboardingContent: ArrayList<FeaturesOnboardingContent>,
) : PagerAdapter() {
    /**
     * Nullable, so a click before any listener is set does nothing.
     */
    internal var actionListener: OnboardingActionListener? = null

    override fun getCount(): Int = featuresOnboardingContent.size

    override fun isViewFromObject(
        view: View,
        obj: Any,
    ): Boolean = (obj == view)

    override fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        // attachToRoot is true, so the view joins the container here and the same root is returned
        // as the page key.
        val binding = WelreRaFeatureContentFragmentBinding.inflate(LayoutInflater.from(context), container, true)
        binding.tvTitle.text = context.getString(featuresOnboardingContent[position].titleResourceId)
        binding.tvSubtitle.text = context.getString(featuresOnboardingContent[position].subtitleResourceId)
        binding.ivPicture.setImageResource(featuresOnboardingContent[position].imageResourceId)
        binding.bAction.remove()
        // Positions beyond 3 keep the layout as inflated, apart from the hidden button.
        when (position) {
            0 -> binding.tvOnlyFor.text = context.resources.getString(R.string.f1_only_for_pro_series)
            1, 2 -> {
                // Push the picture down by the top margin
                val ivPicture: View = binding.ivPicture
                val topMargin = context.resources.getDimension(R.dimen.f1_150dp).toInt()
                val params = ivPicture.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                ivPicture.layoutParams = params
            }
            3 -> {
                // Pull the picture up by a negative top margin
                val ivPicture: View = binding.ivPicture
                // At a screen density of 2, 150dp gives 300 px, so the top margin becomes -300.
                val topMargin = -(context.resources.getDimension(R.dimen.f1_150dp).toInt())
                val params = ivPicture.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
                ivPicture.layoutParams = params
                binding.bAction.text = context.resources.getText(R.string.f1_inspection_guides)
                binding.bAction.show()
                binding.bAction.setOnClickListener { actionListener?.navigateToInspectionGuides() }
            }
        }

        return binding.root
    }

    /**
     * Removes the root returned by instantiateItem; the container must be a ViewPager or the cast
     * throws.
     */
    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any,
    ) {
        container as ViewPager
        container.removeView(obj as View)
    }

    fun setActionListener(onboardingActionListener: OnboardingActionListener) {
        actionListener = onboardingActionListener
    }
}
