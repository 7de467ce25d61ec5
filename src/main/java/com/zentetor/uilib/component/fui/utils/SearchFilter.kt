package com.zentetor.uilib.component.fui.utils

/**
 * Abstract object representing filter used when searching for [FlirFileFolderCard].
 */
sealed class SearchFilter
