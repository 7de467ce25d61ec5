/*
 * Holds a guide list's heading, description, tooltip text and its summary rows.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

data class GuidesList(val title: String, val description: String,
                      val tooltipHeader: String, val tooltipBody: String,
                      val guides: List<GuideListItem>)
