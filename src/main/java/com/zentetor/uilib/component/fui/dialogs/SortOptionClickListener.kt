/*
 * Builds a new sorting rule from the dialog's current one by changing a single field. It hands
 * that rule, together with the dialog, the clicked view and the constant 3, to g_2, and passes the
 * result to the dialog's exit animation. Kinds 5 and above, and negative kinds, dismiss the dialog
 * directly. No branch builds a rule for those kinds.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import androidx.room.g_2
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortByEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortOrderEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent

/**
 * Click handler for the sort options dialog: flips the sort order, picks the sort key,
 * or closes the dialog, depending on [kind].
 */
internal class SortOptionClickListener(
    private val dialog: FlirUiSortOptionsDialog,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Each branch reads dialog.sortingRulesEvent at click time, so it starts from the latest rule;
     * filterShared and sortShowLocalFiles are always copied unchanged.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val event = dialog.sortingRulesEvent
                // Only ASCENDING maps to DESCENDING; DESCENDING, or any other value, becomes
                // ASCENDING.
                val order = if (event.sortOrder == SortOrderEvent.ASCENDING)
                    SortOrderEvent.DESCENDING else SortOrderEvent.ASCENDING
                // The rule is not applied here: it only goes into the g_2 object that
                // showExitAnimation receives.
                dialog.showExitAnimation(
                    g_2(
                        dialog,
                        v,
                        3,
                        SortingRulesEvent(
                            filterShared = event.filterShared,
                            sortOrder = order,
                            sortByValue = event.sortByValue,
                            sortShowLocalFiles = event.sortShowLocalFiles
                        )
                    )
                )
            }
            // Kinds 1 to 4 set the key to NAME, MODIFIED_DATE, UPLOADED and SIZE, keeping the
            // current order; picking the key already in use still builds and passes a new rule.
            1 -> {
                val event = dialog.sortingRulesEvent
                dialog.showExitAnimation(
                    g_2(
                        dialog,
                        v,
                        3,
                        SortingRulesEvent(
                            filterShared = event.filterShared,
                            sortOrder = event.sortOrder,
                            sortByValue = SortByEvent.NAME,
                            sortShowLocalFiles = event.sortShowLocalFiles
                        )
                    )
                )
            }
            2 -> {
                val event = dialog.sortingRulesEvent
                dialog.showExitAnimation(
                    g_2(
                        dialog,
                        v,
                        3,
                        SortingRulesEvent(
                            filterShared = event.filterShared,
                            sortOrder = event.sortOrder,
                            sortByValue = SortByEvent.MODIFIED_DATE,
                            sortShowLocalFiles = event.sortShowLocalFiles
                        )
                    )
                )
            }
            3 -> {
                val event = dialog.sortingRulesEvent
                dialog.showExitAnimation(
                    g_2(
                        dialog,
                        v,
                        3,
                        SortingRulesEvent(
                            filterShared = event.filterShared,
                            sortOrder = event.sortOrder,
                            sortByValue = SortByEvent.UPLOADED,
                            sortShowLocalFiles = event.sortShowLocalFiles
                        )
                    )
                )
            }
            4 -> {
                val event = dialog.sortingRulesEvent
                dialog.showExitAnimation(
                    g_2(
                        dialog,
                        v,
                        3,
                        SortingRulesEvent(
                            filterShared = event.filterShared,
                            sortOrder = event.sortOrder,
                            sortByValue = SortByEvent.SIZE,
                            sortShowLocalFiles = event.sortShowLocalFiles
                        )
                    )
                )
            }
            // Kind 5 and every other unmatched value close the dialog at once, with no exit
            // animation and no new rule.
            5 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
