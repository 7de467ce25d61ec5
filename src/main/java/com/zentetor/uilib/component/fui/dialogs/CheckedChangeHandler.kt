package com.zentetor.uilib.component.fui.dialogs

import android.view.KeyEvent
import android.widget.CompoundButton
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortShowLocalFile
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.utils.SearchByParentFolder
import com.google.android.material.chip.Chip

/**
 * Checked state handler shared by the search dialog's parent folder switch, the sort dialog's
 * local files switch and a chip forwarding to its own listeners. [kind] picks the target.
 */
internal class CheckedChangeHandler(
    private val target: KeyEvent.Callback,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // For kind 0 target must be a FlirUiLibrarySearchDialog, or this cast throws
                // ClassCastException.
                val dialog = target as FlirUiLibrarySearchDialog
                // Checking adds a filter keyed by SearchByParentFolder and unchecking removes by
                // that same class, so both calls must name the same class.
                if (isChecked) {
                    dialog.flirLibrarySearchFilterAdapter.applyFilter(
                        dialog.parentFolder,
                        SearchByParentFolder::class.java
                    )
                } else {
                    dialog.flirLibrarySearchFilterAdapter.removeFilter(SearchByParentFolder::class.java)
                }
                dialog.refreshResults()
            }
            1 -> {
                val dialog = target as FlirUiSortOptionsDialog
                // Copies the current rules and changes only sortShowLocalFiles; the dialog's
                // stored event is not written here, only passed to actionListener.
                val sorted = if (isChecked) SortShowLocalFile.ON else SortShowLocalFile.OFF
                val event = dialog.sortingRule
                dialog.onClickListener.onClick(
                    buttonView,
                    SortingRulesEvent(
                        filterShared = event.filterShared,
                        sortOrder = event.sortOrder,
                        sortByValue = event.sortByValue,
                        sortShowLocalFiles = sorted
                    )
                )
            }
            else -> {
                // Material's Chip calls its group's internal listener and its own listener from
                // setChecked, so the change is forwarded by setting the chip's checked state.
                val chip = target as Chip
                if (chip.isChecked != isChecked) {
                    chip.isChecked = isChecked
                }
            }
        }
    }
}
