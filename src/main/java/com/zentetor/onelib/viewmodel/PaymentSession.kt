package com.zentetor.onelib.viewmodel

/**
 * Asks the store whether the guidance subscription has been bought.
 */
interface PaymentSession {
    suspend fun hasPurchasedSubscription(purchasedCallback: (Boolean) -> Unit)
}
