/*
 * Shows a swipeable set of feature pages in a ViewPager, with a dots indicator and a Next/Done
 * button. newInstance packs an adapter flag and the page list into the arguments. onAttach reads
 * the flag, and onViewCreated reads the list, picks the adapter and wires up the button, dots and
 * page listener. The host calls setFeaturesActivityListener to hear about finishing or inspection
 * guide taps, and it may route back presses through featuresActivityListener.
 */
package com.zentetor.onelib.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.onboarding.CloudConnectLearnMoreAdapter
import com.zentetor.uilib.component.onboarding.FeaturesAdapter
import com.zentetor.uilib.component.onboarding.FeaturesOnboardingContent
import com.zentetor.uilib.component.onboarding.OnboardingActionListener
import com.zentetor.uilib.component.onboarding.ViewPagerDotsIndicator
import com.zentetor.uilib.databinding.WelreRaFeaturesFragmentBinding

class FeaturesFragment : FlirUiBaseFragment<WelreRaFeaturesFragmentBinding>(WelreRaFeaturesFragmentBinding::inflate), FeaturesActivityListener {

    /**
     * Run by the Next/Done button on every tap, whatever the page. It is null until
     * setFeaturesActivityListener is called, so a tap before then does nothing.
     */
    internal var onFeaturesFinishedCallback: (() -> Unit)? = null
    private var inspectionGuidesClicked: (() -> Unit)? = null
    /**
     * Stays true when the fragment has no arguments; with arguments but no such key,
     * Bundle.getBoolean yields false.
     */
    private var useOnboardingAdapter = true

    val featuresActivityListener: FeaturesActivityListener
        get() = this

    /**
     * Steps the pager back one page; on the first page the index would be -1, so nothing changes.
     */
    override fun onBackPressed() {
        val newPosition = viewBinding.vpFeatures.currentItem - 1
        if (newPosition >= 0) {
            viewBinding.vpFeatures.currentItem = newPosition
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            useOnboardingAdapter = getBoolean("use_onboarding_adapter")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without arguments or without this list, so create it
        // through newInstance.
        val featuresContent = arguments?.getParcelableArrayList<FeaturesOnboardingContent>("features_content")!!

        // The page list only feeds FeaturesAdapter; CloudConnectLearnMoreAdapter is built from the
        // context alone.
        viewBinding.vpFeatures.adapter = if (useOnboardingAdapter) {
            FeaturesAdapter(requireContext(), featuresContent).apply {
                setActionListener(object : OnboardingActionListener {
                    override fun navigateToInspectionGuides() {
                        inspectionGuidesClicked?.invoke()
                    }
                })
            }
        } else {
            CloudConnectLearnMoreAdapter(requireContext())
        }
        viewBinding.tvNext.setOnClickListener {
            onFeaturesFinishedCallback?.invoke()
        }

        // Dots appear only for a list of two or more pages, and their number is taken from the
        // adapter's count.
        if (featuresContent.size > 1) {
            viewBinding.llDots.setComponents(
                viewBinding.vpFeatures.adapter!!.count,
                R.drawable.flir_one_dot_selected_white,
                R.drawable.flir_one_dot_unselected
            )
            viewBinding.llDots.selectDot(0)
        } else {
            viewBinding.llDots.remove()
        }
        // With a single page no page change ever fires, so the button is switched to Done without
        // the arrow here.
        if (featuresContent.size == 1) {
            viewBinding.tvNext.text = resources.getString(R.string.f1_done)
            viewBinding.tvNext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        // The listener is not called for the page already showing, which is why dot 0 is selected
        // above.
        viewBinding.vpFeatures.addOnPageChangeListener(pageChangeListener)
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // no-op
        }

        override fun onPageSelected(position: Int) {
            // Every page before the last shows Next with an arrow, and the last shows Done. With a
            // count of 4, positions 0 to 2 give Next and position 3 gives Done.
            if (position < viewBinding.vpFeatures.adapter!!.count - 1) {
                viewBinding.tvNext.text = resources.getString(R.string.f1_next)
                viewBinding.tvNext.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.drawable.flir_one_ic_next_arrow_white, null),
                    null
                )
            } else {
                viewBinding.tvNext.text = resources.getString(R.string.f1_done)
                viewBinding.tvNext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            viewBinding.llDots.selectDot(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // no-op
        }
    }

    /**
     * Stores both callbacks; the inspection guides callback defaults to a no-op, and calling this
     * again replaces the earlier pair.
     */
    fun setFeaturesActivityListener(
        onFeaturesFinishedCallback: () -> Unit,
        onInspectionGuidesClicked: () -> Unit = {}
    ) {
        this.onFeaturesFinishedCallback = onFeaturesFinishedCallback
        this.inspectionGuidesClicked = onInspectionGuidesClicked
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         * @param onboarding A flag showing whether this screen is used during the onboarding step.
         * It decides which adapter renders the content: [FeaturesAdapter] when set,
         * [CloudConnectLearnMoreAdapter] otherwise.
         * @param featuresOnboardingContent The pages to show.
         * @return A new instance of fragment FeaturesFragment.
         */
        @JvmStatic
        fun newInstance(
            onboarding: Boolean,
            featuresOnboardingContent: ArrayList<FeaturesOnboardingContent> = FeaturesContentCreator.createFeaturesOnboardingContent()
        ): FeaturesFragment {
            // The arguments carry the flag and the list under the keys that onAttach and
            // onViewCreated read back.
            val fragment = FeaturesFragment()
            val bundle = Bundle()
            bundle.putBoolean("use_onboarding_adapter", onboarding)
            bundle.putParcelableArrayList("features_content", featuresOnboardingContent)
            fragment.arguments = bundle
            return fragment
        }
    }
}
