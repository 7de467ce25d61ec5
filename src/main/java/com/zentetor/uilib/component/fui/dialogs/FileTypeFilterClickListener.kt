package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import app.dispatch.SwitchCallback
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter

/**
 * Toggles a file type chip in the library search dialog and, when it ends up selected,
 * applies the matching file type filter. [kind] picks the file type.
 */
internal class FileTypeFilterClickListener(
    private val callback: SwitchCallback,
    private val dialog: FlirUiLibrarySearchDialog,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * callback runs first so that v.isSelected already shows the toggled state; a deselected chip
     * applies no filter, but results are still refreshed.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                callback(v)
                if (v.isSelected) {
                    dialog.filterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.FOLDER,
                        SearchByFileTypeFilter::class.java
                    )
                }
                dialog.refreshResults()
            }
            1 -> {
                callback(v)
                if (v.isSelected) {
                    dialog.filterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.IMAGE,
                        SearchByFileTypeFilter::class.java
                    )
                }
                dialog.refreshResults()
            }
            2 -> {
                callback(v)
                if (v.isSelected) {
                    dialog.filterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.VIDEO,
                        SearchByFileTypeFilter::class.java
                    )
                }
                dialog.refreshResults()
            }
            else -> {
                // Every kind other than 0, 1 and 2, negatives included, selects OTHER_FILES, with
                // the same select-then-refresh order as the other branches.
                callback(v)
                if (v.isSelected) {
                    dialog.filterAdapter.applyFilter(
                        SearchByFileTypeFilter.FileTypes.OTHER_FILES,
                        SearchByFileTypeFilter::class.java
                    )
                }
                dialog.refreshResults()
            }
        }
    }
}
