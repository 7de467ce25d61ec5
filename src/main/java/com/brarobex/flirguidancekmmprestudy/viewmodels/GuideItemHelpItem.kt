/*
 * Holds one help entry's helper kind, title, text and image URL.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

 data class GuideItemHelpItem(val type: HelperType, val title: String, val description: String, val imageUrl: String)
