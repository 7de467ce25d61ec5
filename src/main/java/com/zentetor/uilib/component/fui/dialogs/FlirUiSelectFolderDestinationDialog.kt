/*
 * A base dialog that lets the user pick a destination folder for a list of file and folder cards,
 * then sends the chosen copy, move, upload or import operation to a parent listener.
 * setupStaggeredItems must run before setupSortFilterSearchField and setClickListeners, because
 * both read the lateinit recyclerView. Every click from the app bar, search field, sort dialog and
 * list arrives in onClick, which dispatches on the type of extra. currentlyOpenedFolder sets the
 * toolbar title, the decline icon and the destination used on Proceed.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiSearchFieldComponent
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredRecyclerViewInterface
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents
import com.zentetor.uilib.component.fui.utils.SearchByTextFilter
import java.util.ArrayList

abstract class FlirUiSelectFolderDestinationDialog(
    val parentContext: Context,
    val parentActionListener: FlirUiButtonActionListener,
    val mainAction: MainAction,
    val elements: ArrayList<FlirFileFolderCard>,
    val elementsParentFolder: FlirFolderCard?
) : FlirUiBaseAnimationDialog(parentContext), FlirUiButtonActionListener {

    companion object {
        val TAG: String = FlirUiSelectFolderDestinationDialog::class.java.simpleName
    }

    /**
     * Null means no folder is open yet and is shown like the root folder, but Proceed
     * force-unwraps it, so it must be non-null by the time Proceed is pressed.
     */
    protected var currentlyOpenedFolder: FlirFolderCard? = null
    /**
     * Assigned only by setupStaggeredItems; any access before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var recyclerView: StaggeredRecyclerViewInterface

    protected fun setupStaggeredItems(viewHolderDataSetter: ViewHolderInterface<FlirCard>) {
        (findViewById<FlirUIStaggeredRecyclerView>(R.id.rv_items)).apply {
            initRecyclerView(viewHolderDataSetter)
            // Stored only after initRecyclerView so later callers get an initialized list.
            recyclerView = this
        }
    }

    protected fun setupSortFilterSearchField() {
        findViewById<FlirUiSearchFieldComponent>(R.id.fsfc_search_field)
            .apply {
                // Seeds the search field with the recycler's current sort rules so both show the
                // same order from the start.
                onSortRulesChanged(recyclerView.getSortingRules())
                // Search-field actions come back into this dialog's onClick.
                setActionListener(this@FlirUiSelectFolderDestinationDialog)
            }
    }

    /**
     * There is no exit animation, so exitAction runs right away and synchronously.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        exitAction()
    }

    override fun setClickListeners() {
        recyclerView.setItemClickListener(this)
        findViewById<FlirUiAppBar>(R.id.fab_toolbar)
            .setButtonActionListener(this)
    }

    /**
     * Extras that match none of these types, including null, are ignored.
     */
    override fun onClick(view: View, extra: Any?) {
        if (extra is AppBarAction) {
            handleAppBarAction(view, extra)
        } else if (extra is FlirUiSearchFieldComponent.Action) {
            handleSearchFieldAction(extra)
        } else if (extra is SortingRulesEvent) {
            handleSortOrderChanges(extra)
        } else if (extra is FileFolderCardEvents) {
            handleRecyclerViewItemClick(extra)
        }
    }

    protected fun handleAppBarAction(view: View, action: AppBarAction) {
        if (action is AppBarAction.Proceed) {
            // Because showExitAnimation runs its action at once, the dialog is dismissed before
            // the parent listener is notified.
            showExitAnimation {
                dismiss()
            }
            // The operation carries the same elements list passed to the constructor and the
            // currently opened folder as its destination.
            parentActionListener.onClick(
                view, when (mainAction) {
                    MainAction.COPY -> FilesFoldersOperation.CopyFilesFolders(elements, currentlyOpenedFolder!!)
                    MainAction.MOVE -> FilesFoldersOperation.MoveFilesFolders(elements, currentlyOpenedFolder!!)
                    MainAction.UPLOAD -> FilesFoldersOperation.UploadFilesFolders(elements, currentlyOpenedFolder!!)
                    MainAction.IMPORT -> FilesFoldersOperation.ImportFilesFolders(elements, currentlyOpenedFolder!!)
                }
            )
        } else if (action is AppBarAction.Decline) {
            // Decline behaves exactly like a back press.
            onBackPressed()
        }
    }

    protected fun handleSearchFieldAction(action: FlirUiSearchFieldComponent.Action) {
        if (action is FlirUiSearchFieldComponent.Action.OpenSortMenu) {
            displaySortDialog()
        } else if (action is FlirUiSearchFieldComponent.Action.SearchByFileFolderName) {
            // The typed name is applied as a SearchByTextFilter on the list.
            recyclerView.applyFilter(action.name, SearchByTextFilter::class.java)
        }
    }

    protected fun displaySortDialog() {
        // Opens with the current rules and offers name, size and modified-date sorting, with this
        // dialog passed as its listener.
        FlirUiSortOptionsDialog(
            parentContext,
            this,
            recyclerView.getSortingRules(),
            FlirUiSortOptionsDialog.SortOptions.NAME,
            FlirUiSortOptionsDialog.SortOptions.SIZE,
            FlirUiSortOptionsDialog.SortOptions.MODIFIED_DATE
        ).show()
    }

    protected fun handleSortOrderChanges(sortingRulesEvent: SortingRulesEvent) {
        // The search field and the recycler are both updated so the shown rules and the actual
        // order stay in step.
        findViewById<FlirUiSearchFieldComponent>(R.id.fsfc_search_field)
            .onSortRulesChanged(sortingRulesEvent)
        recyclerView.setSortingRules(sortingRulesEvent)
    }

    protected fun handleRecyclerViewItemClick(extra: FileFolderCardEvents) {
        // Only ITEM_CLICKED is handled, and the element is cast to FlirFolderCard, so a clicked
        // file card would throw ClassCastException.
        when (extra.event) {
            FileFolderCardClickEvent.ITEM_CLICKED ->
                onFolderClicked(extra.element as FlirFolderCard)
            else -> { }
        }
    }

    protected fun updateToolbar() {

        // Picks a pair of string resource IDs, subtitle and proceed label, for the current action.
        val (subtitle, proceedTextButton) = when(mainAction) {
            MainAction.COPY ->  { R.string.fui_select_destination_folder_copy_subtitle to
                                 R.string.fui_copy }
            MainAction.MOVE ->  { R.string.fui_select_destination_folder_move_subtitle to
                                 R.string.fui_move }
            MainAction.UPLOAD -> { R.string.fui_select_destination_folder_upload_subtitle to
                                  R.string.fui_upload }
            MainAction.IMPORT -> { R.string.fui_select_destination_folder_import_subtitle to
                                  R.string.fui_import }
        }

        // With UPLOAD the icon is always a back chevron; otherwise it is a close icon at the root
        // or with no folder, and a chevron in subfolders. For example, MOVE inside a non-root
        // folder shows the chevron, and COPY with no folder shows close.
        val declineButtonDrawable = if (!hasAntecedentSteps()) {
            if (currentlyOpenedFolder == null || currentlyOpenedFolder!!.isRootFolder()) {
                R.drawable.flir_ui_ic_light_dark_close_60
            } else {
                R.drawable.flir_ui_ic_light_dark_chevron_left_80
            }
        } else {
            R.drawable.flir_ui_ic_light_dark_chevron_left_80
        }

        // The root folder or no folder gets the generic title; any other folder is titled with its
        // file name, which must be non-null.
        val title = if (currentlyOpenedFolder == null || currentlyOpenedFolder!!.isRootFolder()) {
            parentContext.resources.getString(R.string.fui_select_destination_folder_title)
        } else {
            currentlyOpenedFolder?.flirFolderEntity?.fileName!!
        }

        findViewById<FlirUiAppBar>(R.id.fab_toolbar).apply {
            setTitleText(title)
            setSubtitleText(parentContext.resources.getString(subtitle))
            setProceedButtonText(parentContext.resources.getString(proceedTextButton))
            // The drawable is loaded without a theme.
            setDeclineButtonIcon(parentContext.resources.getDrawable(declineButtonDrawable, null))
        }
    }

    /**
     * Only UPLOAD counts as coming after earlier steps.
     */
    protected fun hasAntecedentSteps(): Boolean = mainAction == MainAction.UPLOAD

    abstract fun onFolderClicked(flirFolderCard: FlirFolderCard)

    override fun showEnterAnimation() { }

    enum class MainAction {
        COPY, MOVE, UPLOAD, IMPORT
    }

    /**
     * Each operation pairs the selected elements with the destination folder, and the parent
     * listener receives one of them as the click extra.
     */
    sealed class FilesFoldersOperation {
        data class CopyFilesFolders(
            val elementsToCopy: ArrayList<FlirFileFolderCard>,
            val destinationFolder: FlirFolderCard
        ) : FilesFoldersOperation()

        data class MoveFilesFolders(
            val elementsToMove: ArrayList<FlirFileFolderCard>,
            val destinationFolder: FlirFolderCard
        ) : FilesFoldersOperation()

        data class UploadFilesFolders(
            val elementsToUpload: ArrayList<FlirFileFolderCard>,
            val destinationFolder: FlirFolderCard
        ) : FilesFoldersOperation()

        /**
         * ImportFilesFolders also names its list elementsToUpload, so consumers read that field
         * for imports too.
         */
        data class ImportFilesFolders(
            val elementsToUpload: ArrayList<FlirFileFolderCard>,
            val destinationFolder: FlirFolderCard
        ) : FilesFoldersOperation()

    }

}
