/*
 * Drives the end-of-guide rating screen. Its State holds a fixed English title and description.
 * Both handlers advance through GuideNavigation, and a submitted rating is also reported as
 * analytics events tagged with guideName.
 */
package com.brarobex.flirguidancekmmprestudy.results.viewmodels

import com.brarobex.flirguidancekmmprestudy.Constants
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsName
import com.brarobex.flirguidancekmmprestudy.analytics.FlirAnalyticsParameter
import com.brarobex.flirguidancekmmprestudy.analytics.GuidesAnalyticsInterface
import com.brarobex.flirguidancekmmprestudy.interfaces.GuideNavigation
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelState
import com.brarobex.flirguidancekmmprestudy.viewmodels.ViewModelStateImpl

class GuideReviewViewModel(
    private val navigation: GuideNavigation,
    private val analytics: GuidesAnalyticsInterface,
    private val guideName: String,
) : ViewModelState<GuideReviewViewModel.State> by ViewModelStateImpl(
    // Mutable state
    GuideReviewViewModel.State(
        title = "Was this guide helpful?",
        description = "We would greatly appreciate your rating and feedback of this guide."
    )
) {

    data class State(
        val title: String,
        val description: String
    )

    val id = Constants.guideReviewViewId

    /**
     * Skipping advances to the next screen without tracking any event.
     */
    fun skipPressed() {
        navigation.nextPressed()
    }

    /**
     * Navigation happens before tracking. Two Guide events follow: the first carries the rating,
     * the review text, IsGuideCompleted set to 1 and the action "guideFeedback"; the second
     * carries only the rating and guideName under the action "rating".
     */
    fun sendStarRatingToFirebase(rating: Int, review: String) {
        navigation.nextPressed()

        val analyticsDataWithAnswer = mapOf(
            FlirAnalyticsParameter.Rating to rating,
            FlirAnalyticsParameter.IsGuideCompleted to 1,
            FlirAnalyticsParameter.GuideName to guideName,
            FlirAnalyticsParameter.Answer to review,
            FlirAnalyticsParameter.Action to "guideFeedback"
        )
        analytics.trackEvent(
            name = FlirAnalyticsName.Guide,
            parameters = analyticsDataWithAnswer
        )

        val analyticsData = mapOf(
            FlirAnalyticsParameter.Rating to rating,
            FlirAnalyticsParameter.GuideName to guideName,
            FlirAnalyticsParameter.Action to "rating"
        )
        analytics.trackEvent(
            name = FlirAnalyticsName.Guide,
            parameters = analyticsData
        )
    }
}
