/*
 * Tells the host that the user has moved past the last features page.
 */
package com.zentetor.uilib.component.onboarding

interface FeaturesListener {
    fun onFeaturesFinished()
}
