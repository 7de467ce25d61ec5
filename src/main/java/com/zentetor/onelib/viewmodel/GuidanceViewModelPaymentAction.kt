package com.zentetor.onelib.viewmodel

import com.zentetor.onelib.service.guidance.GuidancePaymentsService

/**
 * The guidance view model's purchase check, answered by the guidance payments service.
 */
class GuidanceViewModelPaymentAction(
    private val guidancePaymentsService: GuidancePaymentsService
) : PaymentSession {
    override suspend fun hasPurchasedSubscription(purchasedCallback: (Boolean) -> Unit) {
        guidancePaymentsService.checkGuidancePackagePurchased(purchasedCallback)
    }
}
