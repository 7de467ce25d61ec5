package com.zentetor.onelib.ui.onboarding

import com.zentetor.uilib.component.onboarding.FeaturesOnboardingContent

/**
 * One slide of the features onboarding, as FeaturesContentCreator builds it and FeaturesFragment
 * shows it.
 */
typealias FeatureContentModel = FeaturesOnboardingContent
