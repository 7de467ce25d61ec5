package com.zentetor.onelib.compose.ui.onboarding

/**
 * Interface for accepting Terms and Conditions in the onboarding process.
 */
interface TermsAndConditionsListener {

    /**
     * Method to handle actions after accepting the Terms and Conditions during onboarding.
     */
    fun onTermsAndConditionsAccepted()
}
