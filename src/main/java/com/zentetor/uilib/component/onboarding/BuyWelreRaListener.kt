/*
 * Lets a buy page report a buy tap to whatever owns it.
 */
package com.zentetor.uilib.component.onboarding

interface BuyWelreRaListener {
    fun onBuyWelreRaPressed()
}
