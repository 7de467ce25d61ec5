/*
 * Holds one guide's display fields, its entries of element type T, and its purchase product.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct

data class GuideItem<T>(val id: Int, val name: String, val description: String, val imageUrl: String, val showTemperatures: Boolean, val items: List<T>, val product: InAppPurchaseProduct)
