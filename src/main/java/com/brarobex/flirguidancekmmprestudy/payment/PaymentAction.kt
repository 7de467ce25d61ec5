/*
 * Callback for purchase outcomes: completion with an optional error, cancellation, or restored
 * ids.
 */
package com.brarobex.flirguidancekmmprestudy.payment

interface PaymentAction {
    fun purchaseFinished(paymentId: String, errorMessage: String?)

    fun purchaseCancelled()

    fun purchasesRestored(paymentIds: List<String>)
}
