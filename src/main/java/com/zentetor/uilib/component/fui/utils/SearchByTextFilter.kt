package com.zentetor.uilib.component.fui.utils

/**
 * [SearchFilter] which represents filter which search for [FlirFileFolderCard] based on
 * text.
 *
 * @param text Text being searched.
 */
data class SearchByTextFilter(val text: String) : SearchFilter()
