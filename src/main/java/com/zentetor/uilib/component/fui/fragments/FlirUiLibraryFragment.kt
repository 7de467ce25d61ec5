package com.zentetor.uilib.component.fui.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiSelectInfoToolbar
import com.zentetor.uilib.component.fui.MainViewCallback
import com.zentetor.uilib.component.fui.SelectInfoToolbarClickEvents
import com.zentetor.uilib.component.fui.collapsingToolbars.CollapsibleToolbarClickEvents
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiLibraryCollapsibleToolbar
import com.zentetor.uilib.component.fui.dialogs.AddContainerClickEvents
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsClickEvent
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiLibraryAddDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFileFolderNameDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFolderDestinationDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFolderDestinationDialog.FilesFoldersOperation
import com.zentetor.uilib.component.fui.dialogs.FlirUiSortOptionsDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUIShareDialog
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerClickEvents
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerEvents
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FilterSharedEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortShowLocalFile
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredRecyclerViewInterface
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents

/**
 * Base screen for browsing files and folders. Every click from the toolbars, cards and dialogs
 * arrives through onClick, and subclasses supply the screens and file operations.
 */
abstract class FlirUiLibraryFragment : Fragment(R.layout.flir_ui_library_fragment),
        FlirUiButtonActionListener {
    private val TAG = FlirUiLibraryFragment::class.java.simpleName

    /**
     * Must be assigned before any selection change, select-all or end of select state.
     * updateSelectStateView calls it and would throw UninitializedPropertyAccessException if it is
     * unset.
     */
    lateinit var mainViewCallback:MainViewCallback

    /** RecyclerView for displaying all the items div into scrollable layout  */
    protected lateinit var recyclerView: StaggeredRecyclerViewInterface

    /** Implementation of ViewHolderInterface to set the data into the cardView on the recycler view */
    protected lateinit var viewHolderDataSetter: ViewHolderInterface<FlirCard>

    /** The CollapsibleToolbar  toolbar  */
    protected lateinit var collapsingToolbar: FlirUiLibraryCollapsibleToolbar

    /** SelectView used to display all the number of items selected, as well as initial pair of delete and options buttons  */
    protected lateinit var selectInfoToolbarView: FlirUiSelectInfoToolbar

    /**
     * The default only clears the selection. An override that skips super should still call
     * endSelectState, or the deleted items stay counted in the select toolbar.
     */
    open fun onDeleteFlirItemsEvent(flirItems: List<FlirFileFolderCard>){

        endSelectState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStaggeredList(view)
        initToolbar(view)

        //prevent keyboard from pushing upwards
        // This mode is set on the activity's window, not on the fragment, and nothing here resets
        // it. It therefore stays in effect for the whole activity after this fragment is gone.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    }

    /**
     * Initialise Instance of StaggeredRecyclerView and set the data setter and listener
     *
     * @param view View in which the grid view will be added
     */
    private fun initStaggeredList(view: View) {
        // The view with id rv_items in the layout must implement StaggeredRecyclerViewInterface,
        // or this cast throws ClassCastException.
        recyclerView = view.findViewById<View>(R.id.rv_items) as StaggeredRecyclerViewInterface
        // viewHolderDataSetter is read here, so subclasses must assign it before onViewCreated
        // runs.
        recyclerView.initRecyclerView(viewHolderDataSetter)
        recyclerView.setItemClickListener(this)
    }

    /**
     * Initialise the components of the toolbar
     *
     * @param view
     */
    private fun initToolbar(view: View) {
        collapsingToolbar = view.findViewById(R.id.flirUiCollapsibleToolbar)
        collapsingToolbar.init(this)

        selectInfoToolbarView = view.findViewById(R.id.flirUISelectInfoToolbar)
        selectInfoToolbarView.setButtonActionListener(this)

    }



    /**
 * Handle all the events and result of actions executed on our file modules
     *
     * @param view the view that triggered the click
     * @param extra holding the event type and the elements to hold
     */
    override fun onClick(view: View, extra: Any?) {
        // A null extra is ignored, as is any type not listed below. The first matching branch
        // wins, so an object of more than one listed type goes only to the earliest one.
        extra?.let {
            when (it) {
                is CollapsibleToolbarClickEvents -> onCollapsingToolbarClicks(it)
                is FileFolderCardEvents -> onRecyclerViewClicks(it)
                is FileMenuOptionsEvents -> onFileMenuOptionsEvents(it)
                is AddContainerClickEvents -> onAddContainerClickEvents(it)
                is FlirUiSelectFileFolderNameDialog.Event -> onSelectFileFolderNameEvent(it)
                is SelectInfoToolbarClickEvents -> onSelectInfoToolbarClickEvents(it)
                is ShareContainerEvents -> onShareContainerClickEvents(it)
                is SortingRulesEvent -> onSortingRulesChanged(it)
                is FilesFoldersOperation -> handleFilesFoldersOperation(it)
            }
        }
    }

    //================================
    //PROTECTED FUNCTIONS
    //================================

    /**
     * Initialise a new sorting rules for the recycler view and update header label
     *
     * @param sortingRules holding the new set of rules to list the files
     */
    protected fun setNewSortingRules(sortingRules: SortingRulesEvent) {
        // The header label and the list are updated together so the label always matches the order
        // shown.
        collapsingToolbar.setSortingLabel(sortingRules)
        recyclerView.setSortingRules(sortingRules)
    }

    /**
     * Toggle the current list mode in which the items are displayed
     *
     * @param isGridViewMode if true, set the list item views on grid mode and list mode if false
     */
    protected fun changeListViewMode(isGridViewMode: Boolean) {
        //update the content of the collapsing toolbar
        collapsingToolbar.changeViewMode(isGridViewMode)

        //change the recycler view display type
        recyclerView.changeToGridViewMode(isGridViewMode)
    }

    //================================
    //PRIVATE FUNCTIONS
    //================================
    /**
     * Handle the events and result of actions executed on our collapsable toolbar
     *
     * @param events holding the click event done
     */
    private fun onCollapsingToolbarClicks(events: CollapsibleToolbarClickEvents) {
        when (events) {
            CollapsibleToolbarClickEvents.SHOW_SEARCH_VIEW -> displaySearchScreen()

            CollapsibleToolbarClickEvents.SHOW_MORE_OPTIONS_VIEW -> {
                displayAddDialog()
            }

            CollapsibleToolbarClickEvents.LIST_ALL_MY_FILES -> {
                //update the sorting rule for the items and run the sorting again
                val currentSortRule = recyclerView.getSortingRules()
                // Only the shared filter changes, and the other three rule fields are copied from
                // the current rules. The new rules go through the abstract onSortingRulesChanged,
                // so the subclass decides whether to apply them with setNewSortingRules.
                onSortingRulesChanged(SortingRulesEvent(FilterSharedEvent.ALL, currentSortRule.sortOrder, currentSortRule.sortByValue, currentSortRule.sortShowLocalFiles))
            }

            CollapsibleToolbarClickEvents.LIST_ONLY_SHARED_FILES -> {
                //update the sorting rule for the items and run the sorting again
                val currentSortRule = recyclerView.getSortingRules()
                onSortingRulesChanged(SortingRulesEvent(FilterSharedEvent.SHARED, currentSortRule.sortOrder, currentSortRule.sortByValue, currentSortRule.sortShowLocalFiles))
            }

            CollapsibleToolbarClickEvents.SHOW_SORT_OPTIONS_VIEW -> displaySortDialog()

            CollapsibleToolbarClickEvents.TOGGLE_LIST_GRID_VIEW_MODES -> toggleListGridViewMode()

            CollapsibleToolbarClickEvents.TURN_OFF_THE_LIST_ONLY_OFFLINE_FILES -> {
                //update the sorting rule for the items and run the sorting again
                val currentSortRule = recyclerView.getSortingRules()
                // Keeps the filter, order and sort key, and only switches local-file display off.
                onSortingRulesChanged(SortingRulesEvent(currentSortRule.filterShared, currentSortRule.sortOrder, currentSortRule.sortByValue, SortShowLocalFile.OFF))
            }

            CollapsibleToolbarClickEvents.GO_BACK -> {
                // getActivity() is null while detached, and the back press is then skipped.
                getActivity()?.onBackPressed()
            }
            else -> {
                //do nothing for now
            }
        }
    }

    private fun onRecyclerViewClicks(extra: FileFolderCardEvents) {
        when (extra.event) {
            FileFolderCardClickEvent.ITEM_CLICK_OPTIONS -> {
                // A single card is wrapped in a list so the options dialog gets the same shape as
                // a multi-item selection.
                val elements = arrayListOf(extra.element)
                displayOptionMenuDialog(elements = elements)
            }
            FileFolderCardClickEvent.ITEM_CLICKED -> handleFlirFileFolderItemClicked(extra.element)
            FileFolderCardClickEvent.ITEM_SELECTED -> {
                // The toolbar is refreshed from the recycler view's full current selection, not
                // from the one card in the event.
                updateSelectStateView()
            }
            else -> {
                //do nothing when other event are received
            }
        }
    }

    private fun updateSelectStateView(){
        val selectedItems = recyclerView.getSelectedItems()
        selectInfoToolbarView.updateNumberOfSelectionWithAnimation(selectedItems)
        // Select state is on only while at least one item is selected, and an empty selection
        // turns it off.
        mainViewCallback.toggleSelectState(selectedItems.isNotEmpty())
    }

    /**
     * Handle all the click actions received from our file menu option dialog
     *
     * @param extra holding the event which triggered the action, and the elements to execute the operation
     */
    private fun onFileMenuOptionsEvents(extra: FileMenuOptionsEvents) {
        when (extra.event) {
            FileMenuOptionsClickEvent.SELECT_ALL -> {
                // The items are selected first so that the refresh below counts all of them.
                recyclerView.selectAllItems(true)
                updateSelectStateView()
            }

            FileMenuOptionsClickEvent.DESELECT_ALL -> {
                endSelectState()
            }

            FileMenuOptionsClickEvent.VIEW_DETAILS -> {
                // Details are shown only for exactly one element. With zero or several elements
                // the event is ignored.
                if (extra.elements.size == 1) {
                    displayDetailInfoDialog(extra.elements.first())
                }
            }

            FileMenuOptionsClickEvent.SHARE -> {
                displayShareDialog(extra)
            }

            FileMenuOptionsClickEvent.COPY -> {
                displayFlirUiSelectDestinationScreen(extra.elements, FlirUiSelectFolderDestinationDialog.MainAction.COPY)
            }

            FileMenuOptionsClickEvent.MOVE -> {
                displayFlirUiSelectDestinationScreen(extra.elements, FlirUiSelectFolderDestinationDialog.MainAction.MOVE)
            }

            FileMenuOptionsClickEvent.RENAME -> {
                // Rename acts on the first element only, and an empty list would throw
                // IndexOutOfBoundsException.
                displayRenameFileFolderScreen(extra.elements[0])
            }

            FileMenuOptionsClickEvent.DELETE -> {
                displayVerificationDialog(extra.elements)
            }
            else -> {
                //do nothing when other event are received
            }
        }
    }

    private fun onAddContainerClickEvents(extra: AddContainerClickEvents) {

        when (extra) {
            AddContainerClickEvents.NEW_FOLDER -> {
                displayCreateNewFolderScreen()
            }

            AddContainerClickEvents.UPLOAD -> {
                displayUploadFilesScreen()
            }
            else -> {
                //do nothing when other event are received
            }
        }
    }

    private fun onShareContainerClickEvents(extra: ShareContainerEvents) {
        when (extra.shareEvent) {
            ShareContainerClickEvents.SHOW_INVITE -> {
                displayInviteScreen(extra)
            }
            ShareContainerClickEvents.SHOW_CREATE_LINK -> {
                displayCreateLinkScreen(extra)
            }

            //todo developer when the invite action is called
            ShareContainerClickEvents.ACTION_INVITE -> {
                Toast.makeText(context, extra.shareEvent.name, Toast.LENGTH_SHORT).show()
            }

            //todo developer when the create download link action is called
            ShareContainerClickEvents.ACTION_CREATE_LINK -> {
                Toast.makeText(context, extra.shareEvent.name + "~" + extra.elements, Toast.LENGTH_SHORT).show()
            }
            else -> {
                //do nothing when other event are received
            }
        }
    }

    private fun onSelectFileFolderNameEvent(extra: FlirUiSelectFileFolderNameDialog.Event) {
        when (extra) {
            is FlirUiSelectFileFolderNameDialog.Event.CreateNewFolder -> onCreateNewFolderEvent(extra)
            is FlirUiSelectFileFolderNameDialog.Event.RenameFile -> onRenameItemEvent(extra)
        }
    }

    private fun onSelectInfoToolbarClickEvents(extra: SelectInfoToolbarClickEvents) {
        when(extra){
            SelectInfoToolbarClickEvents.OPTION -> {
                val elements = recyclerView.getSelectedItems()
                // Passing true tells the dialog the request came from the selection toolbar. Card
                // option clicks use the default of false.
                displayOptionMenuDialog(elements,true)
            }

            SelectInfoToolbarClickEvents.DELETE -> {
                val elements = recyclerView.getSelectedItems()
                displayVerificationDialog(elements)
            }

            SelectInfoToolbarClickEvents.CLOSE -> {
                endSelectState()
            }
            else -> {}
        }

    }

    private fun handleFilesFoldersOperation(extra: FilesFoldersOperation){
        when(extra){
            is FilesFoldersOperation.CopyFilesFolders -> {
                copyEntitiesIntoDestinationFolder(extra.elementsToCopy, extra.destinationFolder)
            }

            is FilesFoldersOperation.MoveFilesFolders -> {
                moveEntitiesIntoDestinationFolder(extra.elementsToMove, extra.destinationFolder)
            }
            else -> {}
        }
    }
    //================================
    //SCREEN DIALS DISPLAY FUNCTIONS
    //================================
    protected open fun displayAddDialog() {
        // context!! throws if the fragment is not attached, so dialogs may only be opened while it
        // is attached.
        FlirUiLibraryAddDialog(context!!, this).show()
    }

    private fun displayShareDialog(extra: FileMenuOptionsEvents) {
        FlirUIShareDialog(context!!, this, extra).show()
    }

    private fun displayDetailInfoDialog(element: FlirFileFolderCard) {
        // A card that is neither a file nor a folder opens no dialog.
        if(element is FlirFileCard){
            displayFileDetailsDialog(element)
        } else if(element is FlirFolderCard) {
            displayFolderDetailsDialog(element)
        }
    }

    private fun displaySortDialog() {
        // The dialog starts from the current rules and offers only name, size and modified-date
        // sorting.
        FlirUiSortOptionsDialog(context!!, this,
                recyclerView.getSortingRules(),
                FlirUiSortOptionsDialog.SortOptions.NAME,
                FlirUiSortOptionsDialog.SortOptions.SIZE,
                FlirUiSortOptionsDialog.SortOptions.MODIFIED_DATE
        ).show()
    }

    private fun handleFlirFileFolderItemClicked(flirFileFolderCard: FlirFileFolderCard){
        when(flirFileFolderCard){
            is FlirFileCard -> {
                // Clicking a file that is not an image does nothing.
                if(flirFileFolderCard.flirFileEntity.isImage){
                    this.displayFlirFullImageDetails(flirFileFolderCard)
                }
            }

            is FlirFolderCard -> {
                openFolder(flirFileFolderCard)
            }
        }
    }

    protected fun endSelectState(){
        // Deselecting must come before the refresh. Otherwise the toolbar and mainViewCallback
        // would still see the old selection instead of an empty one, which switches select state
        // off.
        recyclerView.selectAllItems(false)
        updateSelectStateView()
    }
    /**
     * Change the title that is displayed on the top of the collapsible toolbar
     *
     * @param title string to display
     */
    protected fun changeTitle(title: String) {
        collapsingToolbar.setTitleText(title)
    }

    /**
     * Display or remove the back button on top of the collapsible toolbar
     *
     * @param visible if true, display the button
     */
    protected fun setBackButtonVisibility(visible: Boolean) {
        collapsingToolbar.setBackButtonVisibility(visible)
    }

    /**
     * Change the description display under the folder title on the collapsed header
     *
     * @param description what will be the new description to display
     */
    protected fun setFolderDescription(description: String){
        collapsingToolbar.setFolderDescription(description)
    }

    /**
     * Display the type of files selection options
     */
    protected fun showTypeSelectionFilter(){
        collapsingToolbar.showTypeSelectionFilter()
    }

    //================================
    //ABSTRACT FUNCTIONS
    //================================
    abstract fun onSortingRulesChanged(sortingRules: SortingRulesEvent)

    abstract fun displayCreateNewFolderScreen()

    abstract fun displaySearchScreen()

    abstract fun displayInviteScreen(extra: ShareContainerEvents)

    abstract fun displayCreateLinkScreen(extra: ShareContainerEvents)

    abstract fun toggleListGridViewMode()

    abstract fun onCreateNewFolderEvent(extra: FlirUiSelectFileFolderNameDialog.Event.CreateNewFolder)

    abstract fun onRenameItemEvent(extra: FlirUiSelectFileFolderNameDialog.Event.RenameFile)

    abstract fun displayUploadFilesScreen()

    /**
     * showSelectOption defaults to false, which is how a single card's options menu calls it.
     */
    abstract fun displayOptionMenuDialog(elements: ArrayList<FlirFileFolderCard>, showSelectOption : Boolean = false)

    abstract fun displayVerificationDialog(elements : List<FlirFileFolderCard>)

    abstract fun displayFileDetailsDialog(file: FlirFileCard)

    abstract fun displayFolderDetailsDialog(folder: FlirFolderCard)

    abstract fun openFolder(flirFolderCard: FlirFolderCard)

    abstract fun displayRenameFileFolderScreen(element: FlirFileFolderCard)

    abstract fun displayFlirFullImageDetails(flirFileCard: FlirFileCard)

    abstract fun displayFlirUiSelectDestinationScreen(elements: ArrayList<FlirFileFolderCard>, mainAction: FlirUiSelectFolderDestinationDialog.MainAction)

    abstract fun moveEntitiesIntoDestinationFolder(entities: ArrayList<FlirFileFolderCard>, destination: FlirFolderCard)

    abstract fun copyEntitiesIntoDestinationFolder(entities: ArrayList<FlirFileFolderCard>, destination: FlirFolderCard)
}
