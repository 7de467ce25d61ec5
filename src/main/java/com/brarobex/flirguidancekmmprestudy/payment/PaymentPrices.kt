/*
 * Callback that receives the product list produced by a price lookup.
 */
package com.brarobex.flirguidancekmmprestudy.payment

interface PaymentPrices {
    fun didGetPrices(products: List<InAppPurchaseProduct>)
}
