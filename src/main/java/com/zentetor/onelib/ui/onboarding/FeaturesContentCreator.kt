/*
 * Builds the page lists that the features pager shows, each page pairing a title string, a
 * description string and a drawable resource. The full tour has four pages, and the single-page
 * list repeats only the first of them. Every call returns a fresh mutable list, so a caller may
 * change it without affecting later calls.
 */
package com.zentetor.onelib.ui.onboarding

import com.zentetor.uilib.R
import com.zentetor.uilib.component.onboarding.FeaturesOnboardingContent

object FeaturesContentCreator {
    /**
     * Default content for FeaturesFragment.newInstance. Pages appear in this order, and the last
     * entry is the page where the fragment's button reads Done.
     */
    fun createFeaturesOnboardingContent(): ArrayList<FeaturesOnboardingContent> {
        val content = arrayListOf<FeaturesOnboardingContent>()
        content.add(
            FeaturesOnboardingContent(
                R.string.f1_faster_frame_rate,
                R.string.f1_feature_description_vivid_ir,
                R.drawable.f1_vivid_ir_onboarding
            )
        )
        content.add(
            FeaturesOnboardingContent(
                R.string.f1_inspection_guides,
                R.string.f1_feature_description_inspection_guides,
                R.drawable.f1_feature_inspection_guides
            )
        )
        content.add(
            FeaturesOnboardingContent(
                R.string.f1_identify_issues,
                R.string.f1_feature_description_identify_issues,
                R.drawable.f1_feature_spot_issues
            )
        )
        content.add(
            FeaturesOnboardingContent(
                R.string.f1_feature_get_started,
                R.string.f1_feature_description_get_started_inspection_guides,
                R.drawable.f1_feature_dashboard_guides
            )
        )
        return content
    }

    /**
     * A one-page list; when passed to FeaturesFragment, the dots are hidden and the button shows
     * Done at once.
     */
    fun createVividIrOnboardingContent(): ArrayList<FeaturesOnboardingContent> {
        val content = arrayListOf<FeaturesOnboardingContent>()
        content.add(
            FeaturesOnboardingContent(
                R.string.f1_faster_frame_rate,
                R.string.f1_feature_description_vivid_ir,
                R.drawable.f1_vivid_ir_onboarding
            )
        )
        return content
    }
}
