/*
 * Contract for guidance navigation: opening guide details, returning to live view, pushing and
 * popping fragments, going back to root, and setting the live activity listener.
 */
package com.zentetor.onelib.service.guidance

import androidx.fragment.app.Fragment

import com.zentetor.onelib.ui.LiveActivityListener

interface GuidanceNavigatorService {
    fun requestNavigateToGuideDetails()
    fun requestNavigateBackToLiveView(dropsNeededForThermalView:Int)
    fun navigateToFragment(fragment: Fragment)
    fun navigateBack()
    fun backToRoot()
    fun setLiveActivityListener(liveActivityListener: LiveActivityListener? = null)
}
