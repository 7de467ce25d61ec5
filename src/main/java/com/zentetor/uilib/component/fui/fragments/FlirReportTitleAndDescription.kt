/*
 * Holds a report's title and description as one immutable value.
 */
package com.zentetor.uilib.component.fui.fragments

data class FlirReportTitleAndDescription(val title: String, val description: String)
