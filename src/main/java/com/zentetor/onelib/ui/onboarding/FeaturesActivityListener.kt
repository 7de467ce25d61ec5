/*
 * Contract that lets a host forward back presses to the features screen.
 */
package com.zentetor.onelib.ui.onboarding

interface FeaturesActivityListener {
    fun onBackPressed()
}
