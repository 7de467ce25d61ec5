/*
 * Runs a demo library screen on top of a dummy file and folder provider. onCreate builds that
 * provider, wraps it in a search filter helper and installs a view holder data setter that reads
 * names, sizes and child counts from it. onViewCreated then loads every provider entry into the
 * recycler. The upload, search, invite and create link overrides open dialogs fed from the same
 * provider or from the share event's elements, while sort and view mode changes go to base class
 * methods. onCreate must run before any of these, because the lateinit adapters are set there.
 */
package com.zentetor.uilib.fui.demo.library

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zentetor.uilib.component.fui.adapters.FlirFilesFoldersAdapter
import com.zentetor.uilib.component.fui.adapters.FlirLibrarySearchFilterAdapter
import com.zentetor.uilib.component.fui.dialogs.FlirUiLibrarySearchDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFileFolderNameDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFolderDestinationDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiUploadFilesDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiCreateLinkDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsDialog
import com.zentetor.uilib.component.fui.dialogs.share.ShareContainerEvents
import com.zentetor.uilib.component.fui.fragments.FlirUiLibraryFragment
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderViewHolder
import com.zentetor.uilib.fui.demo.helpers.FlirLibrarySearchFilterHelper
import com.zentetor.uilib.fui.demo.providers.FlirFilesFoldersDummyProvider

class FlirUiDemoLibraryFragment : FlirUiLibraryFragment() {

    /**
     * Set in onCreate; reading either lateinit adapter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flirFilesFoldersAdapter: FlirFilesFoldersAdapter
    private lateinit var flirLibrarySearchFilterAdapter: FlirLibrarySearchFilterAdapter
    private val testArray = ArrayList<FlirFileFolderCard>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flirFilesFoldersAdapter = FlirFilesFoldersDummyProvider(context!!)
        // The helper wraps the same provider instance, so search works over the same entries the
        // list shows.
        flirLibrarySearchFilterAdapter = FlirLibrarySearchFilterHelper(flirFilesFoldersAdapter)
        // The library's list draws its file and folder cards through this holder, which reads
        // each card's name and details (size, or number of children) from the demo provider by id.
        viewHolderDataSetter = object : FileFolderViewHolder() {
            // Scans every entry for a matching id; first throws NoSuchElementException when no
            // card has that key.
            private fun card(key: String) =
                flirFilesFoldersAdapter.getAllFlirFilesAndFolders().first { it.flirFile.flirFileFolderId == key }

            override suspend fun getName(key: String): String = card(key).flirFile.fileName

            override suspend fun getSize(key: String): Double = card(key).size

            // Counts the entries whose parent id equals key, so top level entries with a null
            // parent are never counted; a folder with two direct entries under it gives 2.
            override suspend fun getChildren(key: String): Int =
                flirFilesFoldersAdapter.getAllFlirFilesAndFolders().count { it.parent?.flirFile?.flirFileFolderId == key }
        } as ViewHolderInterface<FlirCard>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addHardcodedItemsArray()
    }

    private fun addHardcodedItemsArray() {
        // Clearing before addAll makes testArray hold exactly the provider's current entries, with
        // no leftovers from an earlier view creation.
        testArray.clear()
        testArray.addAll(flirFilesFoldersAdapter.getAllFlirFilesAndFolders())
        // recyclerView comes from the base fragment and is only usable after super.onViewCreated
        // has run.
        recyclerView.addItems(testArray)
    }

    override fun displayUploadFilesScreen() {
        FlirUiUploadFilesDialog(context!!, this, flirFilesFoldersAdapter).show()
    }

    override fun displaySearchScreen() {
        // Passes the provider's currently opened folder to the dialog along with the filter
        // helper.
        FlirUiLibrarySearchDialog(context!!, this, flirLibrarySearchFilterAdapter, flirFilesFoldersAdapter.getCurrentFlirOpenedFolder()).show()
    }

    override fun displayInviteScreen(extra: ShareContainerEvents) {
        // The share event's elements are handed to the dialog as a list of file and folder cards.
        FlirUiInviteCollaboratorsDialog(context!!, this, extra.elements as ArrayList<FlirFileFolderCard>).show()
    }

    override fun displayCreateLinkScreen(extra: ShareContainerEvents) {
        // This dialog takes the host Activity rather than a Context; getActivity()!! throws if the
        // fragment is detached.
        FlirUiCreateLinkDialog(getActivity()!! as Activity, this, extra.elements as ArrayList<FlirFileFolderCard>).show()
    }

    override fun displayFileDetailsDialog(file: FlirFileCard) {
    }

    override fun displayFolderDetailsDialog(folder: FlirFolderCard) {
    }

    override fun onCreateNewFolderEvent(extra: FlirUiSelectFileFolderNameDialog.Event.CreateNewFolder) {
    }

    override fun onRenameItemEvent(extra: FlirUiSelectFileFolderNameDialog.Event.RenameFile) {
    }

    override fun moveEntitiesIntoDestinationFolder(entities: ArrayList<FlirFileFolderCard>, destination: FlirFolderCard) {
    }

    override fun copyEntitiesIntoDestinationFolder(entities: ArrayList<FlirFileFolderCard>, destination: FlirFolderCard) {
    }

    override fun displayVerificationDialog(elements: List<FlirFileFolderCard>) {
    }

    override fun displayFlirUiSelectDestinationScreen(elements: ArrayList<FlirFileFolderCard>, mainAction: FlirUiSelectFolderDestinationDialog.MainAction) {
    }

    override fun openFolder(flirFolderCard: FlirFolderCard) {
    }

    override fun displayOptionMenuDialog(elements: ArrayList<FlirFileFolderCard>, showSelectOption: Boolean) {
    }

    override fun displayCreateNewFolderScreen() {
    }

    /**
     * Not an override; finishing the host activity closes the screen, and the safe call does
     * nothing when no activity is attached.
     */
    fun onBackPressed() {
        getActivity()?.finish()
    }

    override fun onSortingRulesChanged(sortingRules: SortingRulesEvent) {
        // Sorting is applied by the base class through setNewSortingRules.
        setNewSortingRules(sortingRules)
    }

    override fun displayRenameFileFolderScreen(element: FlirFileFolderCard) {
    }

    override fun toggleListGridViewMode() {
        // Flips the current mode: when the recycler is in grid mode this passes false to switch to
        // list, and otherwise passes true.
        changeListViewMode(!recyclerView.isInGridViewMode())
    }

    override fun displayFlirFullImageDetails(flirFileCard: FlirFileCard) {
    }

}
