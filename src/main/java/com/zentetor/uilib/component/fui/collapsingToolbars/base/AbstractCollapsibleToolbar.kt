package com.zentetor.uilib.component.fui.collapsingToolbars.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.stateviews.FlirUiStateImageView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Abstract base class for the Collapsible Toolbars.
 * This class extends AppBarLayout. AppBarLayout itself is a ViewGroup designed to exist as a child
 * of a CoordinatorLayout. Therefore any instance of an implementation of this class should be
 * setup as a child of a CoordinatorLayout.
 */

@SuppressLint("ViewConstructor")
abstract class AbstractCollapsibleToolbar @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0 ): AppBarLayout(context, attrs, defStyleAttr) {
    lateinit var onClickListener: FlirUiButtonActionListener
        private set

    abstract fun init(listener: FlirUiButtonActionListener)

    private fun getScrollingFlags(): Int{
        // Scrolls off with the content, re-enters on any downward scroll, stops at its minimum
        // height and snaps to fully expanded or collapsed.
        return LayoutParams.SCROLL_FLAG_SCROLL or LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or LayoutParams.SCROLL_FLAG_SNAP
    }

    // Only one CollapsibleToolbar can be added to this AppBarLayout.
    // Calling this function again replaces the previously added view.
    fun addCollapsibleToolbar(view: View){
        removeAllViews()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.scrollFlags = getScrollingFlags()
        view.layoutParams = params
        addView(view)
    }

    fun isCollapsible(appbar: CollapsingToolbarLayout):Boolean{
        val layoutParams = appbar.layoutParams as LayoutParams
        // Exact match, so any other flag combination, including a subset, counts as not
        // collapsible.
        return layoutParams.scrollFlags == getScrollingFlags()

    }

    open fun setClickListeners(){
        // Throws if the current toolbar layout has no view with this id, or if onClickListener was
        // never set.
        val toolbarSwitchGridButton: FlirUiStateImageView = findViewById(R.id.iv_toolbar_switch_grid)
        toolbarSwitchGridButton.onClickListener = onClickListener
    }

    fun setOnClickListener(listener: FlirUiButtonActionListener) {
        onClickListener = listener
    }

    fun setCollapsible(appbar: CollapsingToolbarLayout, value:Boolean){
        val layoutParams = appbar.layoutParams as LayoutParams
        if (value){
            layoutParams.scrollFlags = getScrollingFlags()
        } else {
            // Zero flags pins the layout, so it no longer scrolls or collapses.
            layoutParams.scrollFlags = 0
        }

        // Reassigning the params makes the view lay out again with the new flags.
        appbar.layoutParams = layoutParams
    }
}
