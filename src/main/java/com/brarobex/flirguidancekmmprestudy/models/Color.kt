/*
 * Plain value holder for a colour's r, g and b integer parts.
 */
package com.brarobex.flirguidancekmmprestudy.models

data class Color(val r: Int, val g: Int, val b: Int)
