package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.WorkForegroundUpdater
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.SearchByTextFilter
import com.zentetor.uilib.databinding.FlirUiLibrarySearchViewBinding
import com.russhwolf.settings.SharedPreferencesSettings
import java.util.UUID

/**
 * Deferred work chosen by [kind]: updating the search results for the current input,
 * passing a stored settings string to a callback, or moving work into the foreground.
 */
internal class DeferredAction(
    private val kind: Int,
    private val p0: Any?,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
) : (() -> Any?) {
    /**
     * p0 to p3 must have the types each branch casts to. The result is Unit for kind 0, the
     * callback's result for 1, and null otherwise.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val ui = p0 as FlirUiLibrarySearchViewBinding
                val onBlank = p1 as (Any?) -> Any?
                val dialog = p2 as FlirUiLibrarySearchDialog
                val onFilled = p3 as (Any?) -> Any?
                val query = ui.etSearchInput.text.toString()
                // Only a truly empty query takes this path; a query of spaces counts as filled and
                // is applied as a text filter.
                if (query.isEmpty()) {
                    onBlank(ui.ivClearSearch)
                    ui.tvSearchResultLabel.hide()
                    ui.rvSearchResultItems.hide()
                    dialog.searchResultItemsAdapter.clearData()
                } else {
                    onFilled(ui.ivClearSearch)
                    // The filter is applied before the refresh so the refreshed results use the
                    // new text.
                    dialog.flirLibrarySearchFilterAdapter.applyFilter(query, SearchByTextFilter::class.java)
                    dialog.refreshResults()
                    ui.tvSearchResultLabel.show()
                    ui.rvSearchResultItems.show()
                }
                Unit
            }
            // p2 is the settings key and p3 the default returned when that key is absent.
            1 -> {
                (p0 as (String) -> Unit).invoke(
                    (p1 as SharedPreferencesSettings).getString(p2 as String, p3 as String)
                )
            }
            else -> {
                val updater = p0 as WorkForegroundUpdater
                val id = p1 as UUID
                val info = p2 as ForegroundInfo
                val ctx = p3 as Context
                // WorkManager's own foreground update: it fails when the work has already finished,
                // starts the foreground service and posts the notification.
                updater.setForegroundAsync(ctx, id, info)
                null
            }
        }
    }
}
