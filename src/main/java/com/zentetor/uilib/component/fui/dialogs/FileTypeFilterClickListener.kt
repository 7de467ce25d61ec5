package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter

/**
 * Toggles a file type button in the library search dialog: applies the matching file type filter
 * (in place of any other type), or removes it when it was on. [kind] picks the file type.
 */
internal class FileTypeFilterClickListener(
    private val callback: () -> Unit,
    private val dialog: FlirUiLibrarySearchDialog,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * callback runs after the toggle, so the buttons show the new filter state; results are
     * refreshed either way.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (dialog.flirLibrarySearchFilterAdapter.isFolderFilterEnabled) {
                    dialog.flirLibrarySearchFilterAdapter.removeFilter(SearchByFileTypeFilter::class.java)
                } else {
                    dialog.flirLibrarySearchFilterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.FOLDER,
                        SearchByFileTypeFilter::class.java
                    )
                }
                callback()
                dialog.refreshResults()
            }
            1 -> {
                if (dialog.flirLibrarySearchFilterAdapter.isImageFilterEnabled) {
                    dialog.flirLibrarySearchFilterAdapter.removeFilter(SearchByFileTypeFilter::class.java)
                } else {
                    dialog.flirLibrarySearchFilterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.IMAGE,
                        SearchByFileTypeFilter::class.java
                    )
                }
                callback()
                dialog.refreshResults()
            }
            2 -> {
                if (dialog.flirLibrarySearchFilterAdapter.isVideoFilterEnabled) {
                    dialog.flirLibrarySearchFilterAdapter.removeFilter(SearchByFileTypeFilter::class.java)
                } else {
                    dialog.flirLibrarySearchFilterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.VIDEO,
                        SearchByFileTypeFilter::class.java
                    )
                }
                callback()
                dialog.refreshResults()
            }
            else -> {
                // Every kind other than 0, 1 and 2, negatives included, toggles OTHER_FILES, in
                // the same order as the other branches.
                if (dialog.flirLibrarySearchFilterAdapter.isFileFilterEnabled) {
                    dialog.flirLibrarySearchFilterAdapter.removeFilter(SearchByFileTypeFilter::class.java)
                } else {
                    dialog.flirLibrarySearchFilterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.OTHER_FILES,
                        SearchByFileTypeFilter::class.java
                    )
                }
                callback()
                dialog.refreshResults()
            }
        }
    }
}
