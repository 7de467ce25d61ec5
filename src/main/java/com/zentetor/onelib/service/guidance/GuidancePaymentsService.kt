/*
 * Contract for the guidance package purchase: price and ownership checks run as suspend calls, a
 * purchase starts from an activity, and all results come back through callbacks.
 */
package com.zentetor.onelib.service.guidance

import androidx.appcompat.app.AppCompatActivity

interface GuidancePaymentsService {

    suspend fun getSubscriptionPrice(subscriptionCallback: (String) -> Unit)
    suspend fun checkGuidancePackagePurchased(purchasedCallback: ((Boolean) -> Unit))
    fun purchaseGuidancePackage(appCompatActivity: AppCompatActivity, purchaseCallback: ((Boolean) -> Unit))
}
