package com.zentetor.onelib.compose.ui.onboarding

/**
 * OnboardingListener is an interface that defines methods for handling events during the onboarding process.
 */
interface OnboardingListener {
    /**
     * Called when the user presses the back button during onboarding.
     *
     * @param finishActivityCallback A lambda function that finishes the activity when invoked.
     */
    fun onBackPressed(finishActivityCallback: () -> Unit)
}
