/*
 * Shows a swipeable demo of UI pages: onCreate binds a ViewPager to an adapter backed by a fixed
 * list of 22 demo fragments. Pages appear in list order, starting with the V fragment.
 */
package com.zentetor.uilib

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

class WelreRaUIDemoActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flir_one_activity_uidemo)

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        val mViewPager = findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
    }

    /**
     * All fragments are created eagerly when the adapter is built. getItem hands back those same
     * instances rather than creating new ones per call.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragmentList = listOf(
            WelreRaUIDemoFragmentV.newInstance(),
            WelreRaUIDemoFragmentA.newInstance(),
            WelreRaUIDemoFragmentB.newInstance(),
            WelreRaUIDemoFragmentC.newInstance(),
            WelreRaUIDemoFragmentD.newInstance(),
            WelreRaUIDemoFragmentE.newInstance(),
            WelreRaUIDemoFragmentF.newInstance(),
            WelreRaUIDemoFragmentG.newInstance(),
            WelreRaUIDemoFragmentH.newInstance(),
            WelreRaUIDemoFragmentI.newInstance(),
            WelreRaUIDemoFragmentJ.newInstance(),
            WelreRaUIDemoFragmentW.newInstance(),
            WelreRaUIDemoFragmentL.newInstance(),
            WelreRaUIDemoFragmentM.newInstance(),
            WelreRaUIDemoFragmentN.newInstance(),
            WelreRaUIDemoFragmentO.newInstance(),
            WelreRaUIDemoFragmentP.newInstance(),
            WelreRaUIDemoFragmentQ.newInstance(),
            WelreRaUIDemoFragmentR.newInstance(),
            WelreRaUIDemoFragmentS.newInstance(),
            WelreRaUIDemoFragmentT.newInstance(),
            WelreRaUIDemoFragmentU.newInstance()
        )

        /**
         * ViewPager asks only for positions 0 to getCount() - 1, which is 0 to 21 here; any other
         * index would throw IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.count()
        }
    }
}
