/*
 * Reports that onboarding finished or that the buy action was pressed.
 */
package com.zentetor.uilib.component.onboarding

interface OnboardingListener {
    fun onOnboardingFinished()
    fun onBuyWelreRaPressed()
}
