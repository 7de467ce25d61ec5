/*
 * Results returned from screens; the viewfinder result carries content URLs as strings.
 */
package com.brarobex.flirguidancekmmprestudy

sealed class ViewTypeResult {
    class ThermalViewfinderResult(val contentUrls: List<String>) : ViewTypeResult()
}
