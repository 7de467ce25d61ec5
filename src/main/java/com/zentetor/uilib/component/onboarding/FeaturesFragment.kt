/*
 * Runs a paged features walkthrough whose pages come from a parcelable list in the fragment
 * arguments. A dots indicator follows the current page. The Next button moves forward one page,
 * and on the last page it calls onFeaturesFinished instead. Each page selection updates both the
 * button and the dots through the page change listener. A host can take the fragment as a
 * FeaturesActivityListener to step back one page on a back press. Finishing reaches no one unless
 * setFeaturesListener was called.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zentetor.uilib.R

class FeaturesFragment : Fragment(), FeaturesActivityListener {

    private var featuresListener: FeaturesListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.flir_one_fragment_features, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list must be present under "features_content"; the !! throws if the fragment was
        // created without it.
        requireView().findViewById<ViewPager>(R.id.vpFeatures).adapter = FeaturesAdapter(
            requireContext(),
            arguments?.getParcelableArrayList<FeaturesOnboardingContent>("features_content")!!
        )

        requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
            onNextClicked()
        }

        setupDots()
        // Added after the adapter is set, so it fires on later page changes only; page 0 keeps the
        // button text and icon from the layout until the page changes.
        requireView().findViewById<ViewPager>(R.id.vpFeatures).addOnPageChangeListener(viewPagerPageChangeListener)
    }

    private fun applyTextAndViewBehaviour(position: Int) {
        // Every page but the last shows Next with a right arrow, and the last shows Done with no
        // icon. With three pages, positions 0 and 1 get Next and position 2 gets Done.
        if (position < requireView().findViewById<ViewPager>(R.id.vpFeatures).adapter!!.count - 1) {
            requireView().findViewById<TextView>(R.id.tvNext).text = resources.getString(R.string.f1_next)
            requireView().findViewById<TextView>(R.id.tvNext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.drawable.flir_one_ic_next_arrow_white, null),
                null
            )
        } else {
            requireView().findViewById<TextView>(R.id.tvNext).text = resources.getString(R.string.f1_done)
            requireView().findViewById<TextView>(R.id.tvNext)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object: ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            applyTextAndViewBehaviour(position)
            selectDot(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private fun selectDot(position: Int) {
        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).selectDot(position)
    }

    private fun setupDots() {
        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).setComponents(
            requireView().findViewById<ViewPager>(R.id.vpFeatures).adapter!!.count,
            R.drawable.flir_one_dot_selected_white, R.drawable.flir_one_dot_unselected
        )
        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).selectDot(0)
    }

    private fun onNextClicked() {
        // With three pages, a tap on position 2 gives 3, which is not below the count, so the
        // listener is told the walkthrough is done instead of the pager moving.
        val nextItemLocation = requireView().findViewById<ViewPager>(R.id.vpFeatures).currentItem + 1
        if (nextItemLocation < requireView().findViewById<ViewPager>(R.id.vpFeatures).adapter!!.count) {
            requireView().findViewById<ViewPager>(R.id.vpFeatures).currentItem = nextItemLocation
        } else {
            featuresListener?.onFeaturesFinished()
        }
    }

    fun setFeaturesListener(featuresListener: FeaturesListener) {
        this.featuresListener = featuresListener
    }

    override fun onBackPressed() {
        val currentItem = requireView().findViewById<ViewPager>(R.id.vpFeatures).currentItem
        // On page 0 the call does nothing and returns no result, so the host cannot tell from it
        // whether a page was changed.
        if (currentItem - 1 >= 0) {
            requireView().findViewById<ViewPager>(R.id.vpFeatures).currentItem = currentItem - 1
        }
    }

    fun getFeaturesActivityListener(): FeaturesActivityListener = this
}
