/*
 * Holds one in-app product's id, display price, purchase flag and optional offer text.
 */
package com.brarobex.flirguidancekmmprestudy.payment

data class InAppPurchaseProduct(
    val id: String,
    val priceWithCurrency: String,
    val isPurchased: Boolean = false,
    val offerString: String? = null
) {
    companion object {

        fun emptyProduct() = InAppPurchaseProduct("", "0.0", false)
    }
}
