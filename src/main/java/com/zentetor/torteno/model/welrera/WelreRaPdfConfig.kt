package com.zentetor.torteno.model.welrera

/**
 * What a guidance PDF report prints beside the images: the manual temperatures (both or none),
 * the fault tags block and the closing pages, one HTML string per entry.
 */
data class WelreRaPdfConfig(
        val indoorTemperatureAndUnit: String?,
        val outdoorTemperatureAndUnit: String?,
        val faultTagsTitle: String,
        val faultTagsMessage: String,
        val listOfHtmlStrings: List<String>
)
