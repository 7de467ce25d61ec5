/*
 * Holds one guide's summary row: id, title, image URL and purchase product.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct

data class GuideListItem(val id: Int, val title: String, val imageUrl: String, val product: InAppPurchaseProduct)
