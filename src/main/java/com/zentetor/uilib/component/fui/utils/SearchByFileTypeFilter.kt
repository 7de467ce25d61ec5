/*
 * A search filter that limits results to one of four file categories.
 */
package com.zentetor.uilib.component.fui.utils

data class SearchByFileTypeFilter(val fileType : FileTypes) : SearchFilter() {
    enum class FileTypes {IMAGE, VIDEO, FOLDER, OTHER_FILES}
}
