/*
 * Builds GalleryFilesProvider directly and checks three things: its scan of the saved-files
 * folder, its change detection, and its delete path together with the gallery grid view. Files are
 * created through FileUtils.getSavedFilePath with set modification times, so those times alone fix
 * the scan order. The delete test wires the provider's completion callback to the view's
 * removeItemFromUI. It then checks that the file on disk, the view's item list, the adapter and
 * the provider's own listing all agree.
 */
package com.zentetor.onelib.provider

import android.app.Application
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.torteno.provider.ActivityContextProvider
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy

/**
 * The gallery lists the photos and videos of the app's pictures folder, newest first, and a
 * delete removes the file and takes its item off the grid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryFilesTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    // The listing and deleting never read the settings: any call fails the test.
    private val noSettings = Proxy.newProxyInstance(
        SettingsService::class.java.classLoader, arrayOf(SettingsService::class.java)
    ) { _, method, _ -> throw AssertionError("settings read: ${method.name}") } as SettingsService

    /**
     * A new provider per call; the change test keeps one instance between its scan and its check.
     */
    private fun provider() = GalleryFilesProvider(app, PermissionProvider(app, ActivityContextProvider()), noSettings)

    /**
     * Writes the file name as its content and then sets the modified time; mkdirs is needed
     * because the folder may not exist yet in a fresh test.
     */
    private fun saved(name: String, modified: Long): File =
        File(FileUtils.getSavedFilePath(name)).apply {
            parentFile!!.mkdirs()
            writeText(name)
            setLastModified(modified)
        }

    @Test
    fun galleryListsTheImagesAndVideosOfTheStorageFolderNewestFirst() {
        saved("old.jpg", 1_000_000L)
        saved("clip.mp4", 2_000_000L)
        saved("new.jpg", 3_000_000L)
        // Newest of all, yet as a .txt file it must be left out of the listing.
        saved("notes.txt", 4_000_000L)

        val items = provider().scanFlirFolder()

        // Newest first by modified time: 3,000,000, then 2,000,000, then 1,000,000.
        assertEquals(listOf("new.jpg", "clip.mp4", "old.jpg"), items.map { it.fileName })
        assertEquals(listOf(false, true, false), items.map { it.isVideo })
    }

    @Test
    fun folderChangesAreNoticedSinceTheLastScan() {
        saved("a.jpg", 1_000_000L)
        val files = provider()
        files.scanFlirFolder()
        // Right after a scan, the folder does not count as changed.
        assertFalse(files.wasModifiedSinceLastUpdate())

        saved("b.jpg", 2_000_000L)
        assertTrue(files.wasModifiedSinceLastUpdate())
    }

    @Test
    fun deletingAnItemRemovesTheFileAndTakesItOffTheGrid() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because AppCompat views need an AppCompat theme when the
        // activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val keep = saved("keep.jpg", 1_000_000L)
        val gone = saved("gone.jpg", 2_000_000L)
        val files = provider()
        val items = files.scanFlirFolder()
        val gallery = WelreRaGalleryView(activity)
        activity.setContentView(gallery)
        gallery.populateGridAdapter(items.toMutableList())
        // deleteFiles takes a registered launcher; its result callback here does nothing.
        val launcher = activity.activityResultRegistry.register(
            "delete", ActivityResultContracts.StartIntentSenderForResult()
        ) { }

        // Only gone.jpg is deleted; keep.jpg must survive both on disk and in the grid.
        val toDelete = items.filter { it.filePath == gone.absolutePath }
        // As GalleryProvider.onDeleteSelectedFilesPressed joins them.
        files.deleteFiles(launcher, toDelete) { toDelete.forEach { gallery.removeItemFromUI(it) } }

        assertFalse(gone.exists())
        assertTrue(keep.exists())
        assertEquals(listOf("keep.jpg"), gallery.galleryItems.map { it.fileName })
        assertEquals(1, gallery.viewBinding.recyclerView.adapter!!.itemCount)
        assertEquals(listOf("keep.jpg"), files.getGalleryFiles().map { it.fileName })
    }
}
