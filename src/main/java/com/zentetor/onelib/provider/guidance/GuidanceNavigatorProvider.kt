/*
 * Drives fragment navigation for the guidance flow, using the support fragment manager of
 * whichever activity ActivityContextService reports as current. When there is no current activity,
 * each call does nothing. navigateToFragment places fragments in the container id taken from the
 * listener, so setLiveActivityListener must run first. It also saves the back-stack id returned
 * for a GuideDetailsFragment, which requestNavigateToGuideDetails later pops back to, so a
 * GuideDetailsFragment must have been shown first.
 */
package com.zentetor.onelib.provider.guidance

import androidx.fragment.app.Fragment

import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.onelib.service.guidance.GuidanceNavigatorService
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment

/**
 * Implementation of [GuidanceNavigatorService].
 *
 * @param activityContextService service for providing current activity
 */
class GuidanceNavigatorProvider(
    private val activityContextService: ActivityContextService
) : GuidanceNavigatorService {

    private var liveActivityListener: LiveActivityListener? = null
    private var guideDetailsBackStackId: Int? = null

    override fun backToRoot() {
        activityContextService.getCurrentActivity()?.supportFragmentManager?.let { fragmentManager ->
            // Entry 1 is read below, so at least two entries are needed
            if (fragmentManager.backStackEntryCount > 1) {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so entry 1 is popped too and
                // only entry 0 stays; with three entries, the top two go.
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).id, 1)
            }
        }
    }

    override fun navigateBack() {
        activityContextService.getCurrentActivity()?.supportFragmentManager?.popBackStackImmediate()
    }

    override fun navigateToFragment(fragment: Fragment) {
        val fragmentManager = activityContextService.getCurrentActivity()?.supportFragmentManager
        // Stays null when there is no current activity, and a GuideDetailsFragment passed in that
        // case then clears the saved details id.
        var backStackId: Int? = null
        fragmentManager?.let {
            backStackId = fragmentManager.switchFragment(
                liveActivityListener?.fragmentContainerId!!,
                fragment,
                true,
                true
            )
        }
        if (fragment is GuideDetailsFragment) {
            guideDetailsBackStackId = backStackId
        }
    }

    override fun requestNavigateBackToLiveView(dropsNeededForThermalView: Int) {
        // Pops synchronously once per count and looks up the current activity again each round, so
        // with 3 the top three entries go and with 0 nothing is popped.
        repeat(dropsNeededForThermalView) {
            activityContextService.getCurrentActivity()?.supportFragmentManager?.popBackStackImmediate()
        }
    }

    override fun requestNavigateToGuideDetails() {
        // Flag 0 pops everything above the saved entry but keeps that entry, so
        // GuideDetailsFragment ends on top; the !! throws if no id was saved.
        activityContextService.getCurrentActivity()?.supportFragmentManager?.popBackStack(
            guideDetailsBackStackId!!,
            0
        )
    }

    override fun setLiveActivityListener(liveActivityListener: LiveActivityListener?) {
        this.liveActivityListener = liveActivityListener
    }
}
