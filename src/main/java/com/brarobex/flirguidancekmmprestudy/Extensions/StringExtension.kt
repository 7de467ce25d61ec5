/*
 * Replaces each "\n" in a string with an HTML <br/> tag.
 */
package com.brarobex.flirguidancekmmprestudy.Extensions

fun String.replaceNewLineWithHtmlBRTag(): String = replace("\n", "<br/>")
