/*
 * Shows a six-page swipeable onboarding pager with a text panel, a row of dot indicators and a
 * next button, then finishes with a result code for the caller. onCreate attaches the adapter and
 * page listener, loads the two text arrays and builds the dots. Each page change then updates the
 * button and visibility, the text and the dots, in that order. The dot row has one dot fewer than
 * there are pages, because it is hidden on the last page, where the "later" area appears instead.
 */
package com.zentetor.uilib

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import androidx.fragment.app.FragmentPagerAdapter

import com.zentetor.uilib.component.onboarding.WelreRaOnboarding

class WelreRaOnboardingActivity : AppCompatActivity() {

    // data needed to display onboarding
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Indexed by page position, as is textInfoList; a page beyond an array's length keeps whatever
     * text was shown before.
     */
    private lateinit var mainTextInfoList: Array<String>
    private lateinit var textInfoList: Array<String>
    /**
     * Holds count - 1 dots, where dot i stands for page i; the last page has no dot.
     */
    private lateinit var dotsList: MutableList<ImageView>

    // listener to handle user scrolling
    private var viewPagerPageChangeListener = object :
        ViewPager.OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Runs for swipes and also when onNextClicked sets currentItem. The first page's dot is
        // marked in onCreate instead.
        override fun onPageSelected(position: Int) {
            applyTextAndViewBehaviour(position)
            applyTextInfo(position)
            selectDot(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flir_one_onboarding_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        mSectionsPagerAdapter = SectionsPagerAdapter(
            supportFragmentManager
        )
        this.findViewById<ViewPager>(R.id.f1_onboarding_view_pager).adapter = mSectionsPagerAdapter
        this.findViewById<ViewPager>(R.id.f1_onboarding_view_pager).addOnPageChangeListener(viewPagerPageChangeListener)

        mainTextInfoList = resources.getStringArray(R.array.f1_onboarding_main_info)
        textInfoList = resources.getStringArray(R.array.f1_onboarding_info)
        dotsList = ArrayList()
        // With six pages this loop runs five times and adds dots 0 to 4 to the llDots row, each
        // with the same start and end margin.
        for (i in 0 until mSectionsPagerAdapter!!.count - 1) {
            val dot = ImageView(this)
            dot.setImageDrawable(resources.getDrawable(R.drawable.flir_one_dot_unselected))
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val dotMargin = resources.getDimension(R.dimen.f1_onboarding_dot_margin_start_and_end)
            lp.setMargins(dotMargin.toInt(), 0, dotMargin.toInt(), 0)
            this.findViewById<LinearLayout>(R.id.llDots).addView(dot, lp)
            dotsList.add(dot)
        }
        // Guards a pager with one page or none, where no dot exists to mark.
        if(dotsList.size > 0){
            dotsList[0].setImageDrawable(resources.getDrawable(R.drawable.flir_one_dot_selected))
        }
    }

    private fun selectDot(position: Int) {
        // This bound must match the one in onCreate, or dotsList[i] goes out of range. On the last
        // page, position 5, no index matches, so all five dots show as unselected.
        for (i in 0 until mSectionsPagerAdapter!!.count - 1) {
            val id = if (i == position) R.drawable.flir_one_dot_selected else R.drawable.flir_one_dot_unselected
            val drawable: Drawable? = resources.getDrawable(id, null)
            dotsList[i].setImageDrawable(drawable)
        }
    }


    private fun applyTextInfo(position: Int) {
        if (position < mainTextInfoList.size) {
            this.findViewById<TextView>(R.id.mainInfoTextView).text = mainTextInfoList[position]
        }

        if (position < textInfoList.size) {
            // The info string is parsed as HTML, so markup in the resource strings is rendered
            // rather than shown as plain text.
            this.findViewById<TextView>(R.id.infoTextView).text = fromHtml(textInfoList[position])
        }
    }

    private fun applyTextAndViewBehaviour(position: Int) {
        // hide dots and show "later" touch area only on the last page
        if (position < mSectionsPagerAdapter!!.count - 1) {
            this.findViewById<FrameLayout>(R.id.laterTouchArea).visibility = View.INVISIBLE
            this.findViewById<LinearLayout>(R.id.llDots).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.nextTextView).text =
                resources.getString(R.string.f1_next)
        } else {
            this.findViewById<FrameLayout>(R.id.laterTouchArea).visibility = View.VISIBLE
            this.findViewById<LinearLayout>(R.id.llDots).visibility = View.INVISIBLE
            this.findViewById<TextView>(R.id.nextTextView).text =
                resources.getString(R.string.f1_yes)
        }
    }

    /**
     * Ends onboarding with result code 2000 and an empty Intent, whatever page is showing.
     */
    fun onLaterClicked(view: View){
        // result code for "onboarding later"
        setResult(2000, Intent())
        finish()
    }

    fun onNextClicked(view: View){
        // From page 4, next is 5 and the pager moves on. From page 5, next is 6, which is not
        // below the count of 6, so the activity finishes with 1000.
        val next = this.findViewById<ViewPager>(R.id.f1_onboarding_view_pager).currentItem+1
        if(next < mSectionsPagerAdapter!!.count){
            this.findViewById<ViewPager>(R.id.f1_onboarding_view_pager).currentItem = next
        }
        else{
            // last page reached: result code for "onboarding accepted"
            setResult(1000, Intent())
            finish()
        }
    }

    /**
     * A pager adapter that returns one onboarding image fragment per page.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The six fragments are built once per adapter, and getItem hands back the same instance
         * for a position. This list's size sets the count used by the dot and button logic.
         */
        private val pages : List<WelreRaOnboarding> = listOf(
                WelreRaOnboarding.newInstance(R.drawable.onboarding_image_01, "", ""),
                WelreRaOnboarding.newInstance(R.drawable.onboarding_image_02, "", ""),
                WelreRaOnboarding.newInstance(R.drawable.onboarding_image_03, "", ""),
                WelreRaOnboarding.newInstance(R.drawable.onboarding_image_04, "", ""),
                WelreRaOnboarding.newInstance(R.drawable.onboarding_image_05, "", ""),
                WelreRaOnboarding.newInstance(R.drawable.onboarding_image_06, "", "")
        )

        /**
         * position must lie in 0 until count, or the list lookup throws.
         */
        override fun getItem(position: Int): Fragment {
            return pages[position]
        }

        override fun getCount(): Int {
            return pages.count()
        }
    }

    private fun fromHtml(html: String): Spanned {
        // API 24 and up take the overload with the legacy mode flag; older versions use the
        // one-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }
}
