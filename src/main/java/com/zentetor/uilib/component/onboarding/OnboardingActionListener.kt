package com.zentetor.uilib.component.onboarding

interface OnboardingActionListener {
    /**
     * The default body lets implementers skip this; the button then does nothing.
     */
    fun navigateToInspectionGuides() {
        // Nothing to do
    }
}
