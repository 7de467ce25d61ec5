/*
 * Drives a paged onboarding flow that a subclass fills in. The subclass must assign imageList,
 * mainTextInfoList and textInfoList and return inflateView from its onCreateView, because
 * onViewCreated then builds the pager adapter from those lists. Page changes update the dot
 * indicator and the Next label colour. The Next button advances one page, or calls the listener
 * once the last page is reached. The adapter always creates exactly five slides from indices 0 to
 * 4, so every list needs at least five entries.
 */
package com.zentetor.uilib.component.fui.fragments.onboarding

import android.os.Bundle
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zentetor.uilib.R
import com.zentetor.uilib.component.onboarding.OnboardingListener

import com.zentetor.uilib.component.onboarding.ViewPagerDotsIndicator

abstract class FlirUiOnboardingFragment : Fragment() {
    /**
     * Created in onViewCreated; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSectionsPagerAdapter: FuiSectionsPagerAdapter
    /**
     * Indexed in step with the two text arrays: entry n supplies the drawable for slide n.
     */
    protected lateinit var imageList: TypedArray
    protected lateinit var mainTextInfoList: Array<String>
    protected lateinit var textInfoList: Array<String>
    private var onboardingListener: OnboardingListener? = null

    // Views of flir_ui_onboarding_main, looked up in the fragment's view.
    private val fui_onboarding_view_pager: ViewPager
        get() = requireView().findViewById(R.id.fui_onboarding_view_pager)
    private val clNext: View
        get() = requireView().findViewById(R.id.clNext)
    private val llDots: ViewPagerDotsIndicator
        get() = requireView().findViewById(R.id.llDots)
    private val tvNext: TextView
        get() = requireView().findViewById(R.id.tvNextOrDone)

    /**
     * Returns this so the call can be chained after construction; without a listener, Next on the
     * last page does nothing.
     */
    fun setListener(onboardingListener: OnboardingListener): FlirUiOnboardingFragment {
        this.onboardingListener = onboardingListener
        return this
    }

    /**
     * The onboarding fragment is constructed by extending this class.
     *
     *  this method needs to be called from within the onCreateView()
     *  of the extending class.
     */
    protected fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.flir_ui_onboarding_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three lists are read here, so they must already be set when the view is created.
        mSectionsPagerAdapter =
            FuiSectionsPagerAdapter(
                childFragmentManager,
                mainTextInfoList,
                textInfoList,
                imageList
            )
        fui_onboarding_view_pager.adapter = mSectionsPagerAdapter
        fui_onboarding_view_pager.addOnPageChangeListener(viewPagerPageChangeListener)
        clNext.setOnClickListener {
            onNextClicked()
        }
        setupDots()
    }

    private fun setupDots() {
        llDots.setComponents(
            mSectionsPagerAdapter.count,
            R.drawable.flir_one_dot_selected_white,
            R.drawable.flir_one_dot_unselected
        )
        // The pager starts on item 0, so the first dot is marked selected up front rather than
        // waiting for a page-change callback.
        llDots.selectDot(0, R.drawable.flir_one_dot_selected_white)
    }

    /**
     * Only the loop pass where i equals position does any work. For example, with count 5 and
     * position 2, the Next text turns white and dot 2 is selected once. A position outside 0 until
     * count changes nothing.
     */
    private fun selectDot(position: Int) {
        val count = mSectionsPagerAdapter.count
        if (count > 0) {
            var i = 0
            while (i < count) {
                if (i == position) {
                    tvNext.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.f1_white
                        )
                    )
                    llDots.selectDot(position, R.drawable.flir_one_dot_selected_white)
                } else {
                    R.drawable.flir_one_dot_unselected
                }
                i++
            }
        }
    }

    private val viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            selectDot(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    /**
     * Example with five slides: on item 3, nextSlide is 4, which is below 5, so the pager moves.
     * On item 4, nextSlide is 5, which is not below 5, so onOnboardingFinished is called instead.
     */
    private fun onNextClicked() {
        val viewPager = fui_onboarding_view_pager
        val nextSlide = viewPager.currentItem + 1
        if (nextSlide < mSectionsPagerAdapter.count) {
            viewPager.currentItem = nextSlide
        } else {
            onboardingListener?.onOnboardingFinished()
        }
    }
    /**
     * Uses the child fragment manager passed in, so the slides belong to this fragment rather than
     * to the activity.
     */
    class FuiSectionsPagerAdapter(
        fm: FragmentManager, mainTextInfoList: Array<String>, textInfoList: Array<String>, imageList: TypedArray
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The first slide passes hideLogo = false, so it is the only slide that shows the logo. If
         * an index has no resource, getResourceId returns -1 for the first two slides and 0 for
         * the rest.
         */
        private val fragmentList = listOf(
            FlirUIOnboarding.newInstance(
                drawableId = imageList.getResourceId(0, -1),
                title = mainTextInfoList[0],
                subtitle = textInfoList[0],
                hideLogo = false
            ),
            FlirUIOnboarding.newInstance(
                drawableId = imageList.getResourceId(1, -1),
                title = mainTextInfoList[1],
                subtitle = textInfoList[1]
            ),
            FlirUIOnboarding.newInstance(
                drawableId = imageList.getResourceId(2, 0),
                title = mainTextInfoList[2],
                subtitle = textInfoList[2]
            ),
            FlirUIOnboarding.newInstance(
                drawableId = imageList.getResourceId(3, 0),
                title = mainTextInfoList[3],
                subtitle = textInfoList[3]
            ),
            FlirUIOnboarding.newInstance(
                drawableId = imageList.getResourceId(4, 0),
                title = mainTextInfoList[4],
                subtitle = textInfoList[4]
            )
        )
        /**
         * Returns the prebuilt instance, so each page keeps the same fragment object; with the
         * resume-only-current behaviour, only the visible page reaches the resumed state.
         */
        override fun getItem(position: Int): Fragment = fragmentList[position]

        override fun getCount(): Int = fragmentList.size
    }
}
const val SPLASH_DELAY: Long = 500
