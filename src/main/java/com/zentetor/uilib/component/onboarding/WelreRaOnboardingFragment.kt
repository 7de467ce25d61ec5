/*
 * Runs the main onboarding pager of four pages: two image pages, a buy page, then a final image
 * page. Text for the image pages comes from two string arrays read when the view is created. A
 * dots indicator and the Next button follow the current page, and the buy page switches both to
 * dark variants. Next moves forward one page or, on the last page, calls onOnboardingFinished. A
 * buy tap travels from the buy page to the adapter, then to this fragment, then to the
 * OnboardingListener set with setListener.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Bundle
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

class WelreRaOnboardingFragment : Fragment(), BuyWelreRaListener {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    private var onboardingListener: OnboardingListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.flir_one_onboarding_main, container, false)

        // Both arrays need at least three entries, since the adapter reads indexes 0 to 2 of each;
        // shorter arrays throw when the adapter is built.
        val mainTextInfoList: Array<String> = resources.getStringArray(R.array.f1_onboarding_main_info)
        val textInfoList: Array<String> = resources.getStringArray(R.array.f1_onboarding_info)

        // Uses childFragmentManager so the page fragments belong to this fragment, and passes this
        // fragment as the buy listener.
        mSectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager, mainTextInfoList, textInfoList, this)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.f1_onboarding_view_pager).adapter = mSectionsPagerAdapter
        // The listener fires only on page changes, so page 0 keeps the button colour and arrow
        // from the layout, while setupDots selects its dot.
        requireView().findViewById<ViewPager>(R.id.f1_onboarding_view_pager).addOnPageChangeListener(viewPagerPageChangeListener)
        requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
            onNextClicked()
        }

        setupDots()
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the fragment.
     */
    fun setListener(onboardingListener: OnboardingListener): WelreRaOnboardingFragment {
        this.onboardingListener = onboardingListener
        return this
    }

    /**
     * Only the dots and the button colours respond to selection; the button text is never changed
     * here.
     */
    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object: ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            selectDot(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private fun setupDots() {
        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).setComponents(
            mSectionsPagerAdapter!!.count,
            R.drawable.flir_one_dot_selected_white, R.drawable.flir_one_dot_unselected
        )
        // Starts with dot 0 selected in the white drawable, which matches the light controls of
        // page 0.
        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).selectDot(0, R.drawable.flir_one_dot_selected_white)
    }

    /**
     * Index 2 is WelreRaOnboardingBuyFragment in fragmentList, so reordering that list means
     * changing this check.
     */
    private fun selectDot(position: Int) {
        val itemsCount = mSectionsPagerAdapter!!.count
        if (itemsCount > 0) {
            // Only the index equal to position has any effect, so the loop acts once: position 2
            // turns the text, arrow and selected dot black, and positions 0, 1 and 3 turn them
            // white.
            for (i in 0 until itemsCount) {
                if (i == position) {
                    // The third page uses dark controls
                    if (i == 2) {
                        requireView().findViewById<TextView>(R.id.tvNext).setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_black))
                        requireView().findViewById<TextView>(R.id.tvNext)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.flir_one_ic_next_arrow_black,
                                0
                            )
                        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).selectDot(
                            position,
                            R.drawable.flir_one_dot_selected_black
                        )
                    } else {
                        requireView().findViewById<TextView>(R.id.tvNext).setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_white))
                        requireView().findViewById<TextView>(R.id.tvNext)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.flir_one_ic_next_arrow_white,
                                0
                            )
                        requireView().findViewById<ViewPagerDotsIndicator>(R.id.llDots).selectDot(
                            position,
                            R.drawable.flir_one_dot_selected_white
                        )
                    }

                } else {
                    R.drawable.flir_one_dot_unselected
                }
            }
        }
    }

    private fun onNextClicked() {
        val nextItemLocation = requireView().findViewById<ViewPager>(R.id.f1_onboarding_view_pager).currentItem + 1
        // With four pages, a tap on position 3 gives 4, which is not below the count, so the
        // listener is told onboarding has finished.
        if (nextItemLocation < mSectionsPagerAdapter!!.count) {
            requireView().findViewById<ViewPager>(R.id.f1_onboarding_view_pager).currentItem = nextItemLocation
        } else {
            onboardingListener?.onOnboardingFinished()
        }
    }

    /**
     * Reached from the adapter when the buy page is tapped; the tap goes on to the
     * OnboardingListener, or is dropped if none is set.
     */
    override fun onBuyWelreRaPressed() {
        onboardingListener?.onBuyWelreRaPressed()
    }

    /**
     * Implements BuyWelreRaListener so the buy page can report to the adapter, which passes the
     * tap to the owning fragment.
     */
    class SectionsPagerAdapter(
        fm: FragmentManager,
        mainTextInfoList: Array<String>,
        textInfoList: Array<String>,
        private val buyWelreRaListener: BuyWelreRaListener
    ) : FragmentPagerAdapter(fm), BuyWelreRaListener {

        /**
         * The pages are built once with the adapter, so each position always returns the same
         * fragment instance.
         */
        override fun getItem(position: Int) = fragmentList[position]

        override fun getCount() = fragmentList.size

        /**
         * Built after the primary constructor has assigned buyWelreRaListener, so the this handed
         * to the buy page can already forward taps. The last image page takes index 2 of the text
         * arrays, while the buy page is given no text.
         */
        private val fragmentList: List<Fragment> = listOf(
            WelreRaOnboarding.newInstance(
                R.drawable.onboarding_image_01,
                mainTextInfoList[0],
                textInfoList[0]
            ),
            WelreRaOnboarding.newInstance(
                R.drawable.onboarding_image_02,
                mainTextInfoList[1],
                textInfoList[1]
            ),
            WelreRaOnboardingBuyFragment().setBuyWelreRaListener(this),
            WelreRaOnboarding.newInstance(
                R.drawable.onboarding_image_03,
                mainTextInfoList[2],
                textInfoList[2]
            ),
        )

        override fun onBuyWelreRaPressed() {
            buyWelreRaListener.onBuyWelreRaPressed()
        }
    }

}
