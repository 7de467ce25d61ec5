/*
 * Lets a host forward back presses to the features pager.
 */
package com.zentetor.uilib.component.onboarding

interface FeaturesActivityListener {
    fun onBackPressed()
}
