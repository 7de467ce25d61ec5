/*
 * Tests the staggered list provider without views: a list of three files and one folder is added,
 * and the displayed list is read after optional filtering. The displayed list puts a folder
 * header, the folders, a file header and the files in that order, so header positions follow from
 * the counts. Filters are chosen by their class, with the value as the first argument; a filter
 * that empties a section drops its header too, and one with no match leaves nothing.
 */
package com.zentetor.uilib.fui

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FileEntityType
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileEntity
import com.zentetor.uilib.component.fui.recycler.model.FlirFileHeader
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderEntity
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderHeader
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredRecyclerViewProvider
import com.zentetor.uilib.component.fui.utils.SearchByFileTypeFilter
import com.zentetor.uilib.component.fui.utils.SearchByTextFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The FUI library list: the provider behind the staggered file/folder list orders folders
 * before files under their headers and narrows the list by text and by file type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FuiFileListTest {

    /**
     * Every file gets the same jpg extension argument whatever its type, so only the type value
     * tells them apart.
     */
    private fun file(id: String, name: String, type: FileEntityType) =
        FlirFileCard(FlirFileEntity(id, "/root", "/root/$name", name, 0L, type, 1.0, "jpg"))

    private fun folder(id: String, name: String) =
        FlirFolderCard(FlirFolderEntity(id, "/root", "/root/$name", name, 0L))

    /**
     * A fresh provider on each call, so the second call in the first test starts unfiltered and
     * unaffected by the first.
     */
    private fun provider() = StaggeredRecyclerViewProvider().apply {
        addItems(arrayListOf(
            file("1", "beach.jpg", FileEntityType.IMAGE),
            folder("2", "Reports"),
            file("3", "clip.mp4", FileEntityType.VIDEO),
            file("4", "notes.txt", FileEntityType.OTHER)
        ))
    }

    @Test
    fun foldersComeFirstUnderTheirHeaders() {
        // Expected: folder header, Reports, file header, then the three files.
        val shown = provider().getDisplayedItems()

        assertTrue(shown[0] is FlirFolderHeader)
        assertEquals("Reports", (shown[1] as FlirFolderCard).flirFile.fileName)
        assertTrue(shown[2] is FlirFileHeader)
        // Files keep their insertion order, ids 1, 3 and 4.
        assertEquals(listOf("beach.jpg", "clip.mp4", "notes.txt"),
            shown.drop(3).map { (it as FlirFileCard).flirFile.fileName })
        assertEquals(R.string.fui_folders, (shown[0] as FlirFolderHeader).header)
        // The folder header sits at 0; one folder follows, so the file header is at 1 + 1 = 2.
        assertEquals(arrayListOf(0, 2), provider().getHeaderItemsPosition())
    }

    @Test
    fun textFilterMatchesNamesIgnoringCase() {
        val p = provider()
        // Upper-case BEACH still matches beach.jpg.
        p.applyFilter("BEACH", SearchByTextFilter::class.java)

        val shown = p.getDisplayedItems()

        // No folder matches, so the folder header goes too, leaving two items.
        assertEquals(2, shown.size)
        assertTrue(shown[0] is FlirFileHeader)
        assertEquals("beach.jpg", (shown[1] as FlirFileCard).flirFile.fileName)
    }

    @Test
    fun typeFilterKeepsOnlyThatKind() {
        val p = provider()
        p.applyFilter(SearchByFileTypeFilter.FileTypes.OTHER_FILES, SearchByFileTypeFilter::class.java)
        assertEquals(listOf("notes.txt"),
            p.getDisplayedItems().filterIsInstance<FlirFileCard>().map { it.flirFile.fileName })

        // No item is both another kind of file and a folder, so two items here shows the new type
        // filter replaced the old one instead of adding to it.
        p.applyFilter(SearchByFileTypeFilter.FileTypes.FOLDER, SearchByFileTypeFilter::class.java)
        val shown = p.getDisplayedItems()
        assertEquals(2, shown.size)
        // The folder header then Reports.
        assertTrue(shown[1] is FlirFolderCard)
    }

    @Test
    fun noMatchGivesAnEmptyListWithoutHeaders() {
        val p = provider()
        p.applyFilter("zzz", SearchByTextFilter::class.java)
        assertTrue(p.getDisplayedItems().isEmpty())
    }

    @Test
    fun onlyTheEmptyDeviceCardIsTheAddDeviceCard() {
        // The factory's add card is flagged; a card built with values is not.
        assertTrue(DeviceCard.getAddDeviceCard().isAddDeviceCard)
        assertFalse(DeviceCard("Lennox", "qwe rty uio", "Lennox").isAddDeviceCard)
    }
}
