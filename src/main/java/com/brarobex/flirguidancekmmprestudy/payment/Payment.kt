/*
 * Declares the payment service contract, where results come back through PaymentPrices or
 * PaymentAction callbacks; redeemOffer defaults to doing nothing. It also provides a no-op
 * implementation and a rounding helper.
 */
package com.brarobex.flirguidancekmmprestudy.payment

import kotlin.math.round

interface Payment {
    fun getPrices(id: List<String>, completion: PaymentPrices)
    fun getPurchasedProducts(completion: PaymentAction)
    fun purchaseGuide(id: String, completion: PaymentAction)

    fun redeemOffer(completion: PaymentAction) {}

    companion object {

        val dummyPayment: Payment = object : Payment {
            override fun getPrices(id: List<String>, completion: PaymentPrices) {}
            override fun getPurchasedProducts(completion: PaymentAction) {}
            override fun purchaseGuide(id: String, completion: PaymentAction) {}

            override fun redeemOffer(completion: PaymentAction) {}
        }
    }
}

/**
 * Rounds to two decimal places: 12.3456 becomes 1234.56, rounds to 1235.0, then divides back to
 * 12.35.
 */
fun Double.roundToTwoPlaces(): Double {
    return round(this * 100) / 100
}
