/*
 * Asks the payment session whether a subscription has been bought, passing as the Boolean callback
 * a MultiCaseFunction built from the view model, plan id, the constant 4 and the prices.
 */
package app.lambdas

import app.imagedetails.MultiCaseFunction
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.onelib.viewmodel.PaymentSession
import com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices

internal class PaymentCheckLambda(
    private val paymentSession: PaymentSession,
    private val viewModel: GuidanceViewModel,
    private val planId: String,
    private val prices: PaymentPrices,
) {
    suspend fun run() {
        paymentSession.hasPurchasedSubscription(
            MultiCaseFunction(
                viewModel,
                planId,
                4,
                prices,
            ) as (Boolean) -> Unit,
        )
    }
}
