/*
 * Hosts a demo screen that pages sideways through a fixed list of component demo fragments.
 * onCreate sets the layout, builds a SectionsPagerAdapter on supportFragmentManager and attaches
 * it to the ViewPager with id container. The ViewPager then asks the adapter for pages by index
 * and for the page count.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.activities.FlirUiBaseScreenExtActivity

class FlirUIDemoActivity : FlirUiBaseScreenExtActivity() {

    /**
     * Assigned in onCreate before the ViewPager gets it, so it must not be read earlier.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.flir_ui_activity_uidemo)

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        val viewPager: ViewPager = findViewById(R.id.container)
        viewPager.adapter = mSectionsPagerAdapter
    }

    //region Fragment management

    //make pages for browsing from the horizontal view pager
    //alter the list below to stop / add fragments that you are browsing from the ViewPager
    inner class SectionsPagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * All twenty-one fragments are built at once when the adapter is created, with one
         * instance per page, and their order in this list is the order of the pages. The adapter
         * is built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is
         * resumed.
         */
        private val fragmentList = listOf(
                ////List of active tab fragments. add/remove/move fragment creations to change order
                FlirUIDemoFragmentMainView.newInstance(),
                FlirUiDemoFragmentVFSConflictsPicker.newInstance(),
                FlirUiDemoFragmentProgressDialogs.newInstance(),
                FlirUiDemoFragmentFullStorageWarning.newInstance(),
                FlirUiDemoFragmentTutorial.newInstance(),
                FlirUIDemoFragmentDevicesMenu.newInstance(),
                FlirUIDemoFragmentDevicesCollapsingToolbar.newInstance(),
                FlirUIDemoFragmentDevicesCards.newInstance(),
                FlirUIDemoFragmentImageSlider.newInstance(),
                FlirUIDemoFragmentPageIndicator.newInstance(),
                FlirUIDemoFragmentFileMenuOptionsDialog.newInstance(),
                FlirUIDemoFragmentUiLibraryCollapsibleToolbar.newInstance(),
                FlirUIDemoFragmentRecyclerView.newInstance(),
                FlirUIDemoFragmentUISelectionSlideMarker.newInstance(),
                FlirUIDemoFragmentUINavigationToolbar.newInstance(),
                FlirUiDemoFragmentImageDetailsNavigationToolbar.newInstance(),
                FlirUIDemoFragmentUiFonts.newInstance(),
                FlirUIDemoFragmentUiColors.newInstance(),
                FlirUIDemoFragmentUiButtons.newInstance(),
                FlirUIDemoFragmentUiAppBars.newInstance(),
                FlirUIDemoFragmentUiOther.newInstance()
        )

        /**
         * Returns the prebuilt instance rather than a new one; since getCount is the list size,
         * positions run from 0 to 20.
         */
        override fun getItem(position: Int): Fragment = fragmentList[position]
        override fun getCount(): Int = fragmentList.size
    }

    //endregion
}
