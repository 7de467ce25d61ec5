/*
 * Constants used to build the per-locale terms asset URL and the date shown as the terms version.
 */
@file:JvmName("TermsFragmentKt")

package com.zentetor.onelib.ui.infosection

const val HTML_FOLDER_NAME = "html"
const val LOCAL_TERMS_PATH = "file:///android_asset/$HTML_FOLDER_NAME/%s/terms.htm"
const val CHAR_MINUS = "-"
const val CHAR_UNDERSCORE = "_"
const val DEFAULT_LOCALE = "en-US"

const val TERMS_YEAR = 2020
const val TERMS_MONTH = 11
const val TERMS_DAY = 2
