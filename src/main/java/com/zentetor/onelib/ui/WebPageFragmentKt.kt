/*
 * Constants WebPageFragment uses: WebView default font size and survey-finished marker.
 */
@file:JvmName("WebPageFragmentKt")

package com.zentetor.onelib.ui

const val DEFAULT_FONT_SIZE = 14

const val SURVEY_FINISHED_URL_STRING = "survey-thanks"
