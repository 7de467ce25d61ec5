/*
 * Plain class holding one result's display values, without serialization or data-class equality.
 */
package com.brarobex.flirguidancekmmprestudy.models

/**
 * The last five parameters default to null; the first five are required.
 */
class GuideResult(val id: Int,
             val title: String,
             val description: String,
             val isFaulty: Boolean,
                  val backgroundImage: String,
                  val nextItemName: String? = null,
                  val detailed_advise: String? = null,
                  val detailed_message: String? = null,
                  val detailed_title: String? = null,
                  val fix_the_issues: String? = null)
