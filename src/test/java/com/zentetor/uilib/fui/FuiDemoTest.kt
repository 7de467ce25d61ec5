/*
 * Drives the demo activities end to end under Robolectric: the pager activity and its pages, the
 * main view's devices and library tabs, and the dialogs those screens open. The idle helper moves
 * the main looper's clock forward by two seconds, so posted and delayed work has run before views
 * are read. openDevices and openLibrary start the main view, click a toolbar button and return the
 * single fragment of the wanted type. Started activities, dialogs and toasts are read back through
 * Robolectric shadows.
 */
package com.zentetor.uilib.fui

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbarButton
import com.zentetor.uilib.component.fui.stateviews.FlirUiStateImageView
import com.zentetor.uilib.component.fui.stateviews.ImageViewState
import com.zentetor.uilib.fui.demo.FlirUIDemoActivity
import com.zentetor.uilib.fui.demo.FlirUIDemoFragmentMainView
import com.zentetor.uilib.fui.demo.FlirUiDemoMainViewActivity
import com.zentetor.uilib.fui.demo.library.FlirUiDemoLibraryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The FUI demo program: its pager opens on the main-view page, whose button opens the main
 * view on the library; the library's search dialog narrows its results as text and file type
 * filters change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FuiDemoTest {

    /**
     * idleFor advances the clock and runs every task due within the two seconds.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun demoOpensOnTheMainViewPageWhichOpensTheMainView() {
        // The read-storage permission is granted before setup, so the activity starts with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(FlirUIDemoActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.container)
        // The pager holds twenty-one demo pages.
        assertEquals(21, pager.adapter!!.count)
        // instantiateItem returns the fragment the adapter holds for position 0.
        val page = pager.adapter!!.instantiateItem(pager, 0)
        assertTrue(page is FlirUIDemoFragmentMainView)
        idle()

        val show = activity.findViewById<FlirUiDefaultButton>(R.id.btn_show)
        // onClick is called directly, with the button itself as the view.
        show.onClick(show)
        // nextStartedActivity takes the most recent start intent from the shadow.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FlirUiDemoMainViewActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun everyPageOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(FlirUIDemoActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.container)
        // All pages are kept alive, so each one is created with its view.
        pager.offscreenPageLimit = pager.adapter!!.count
        idle()
        for (i in 0 until pager.adapter!!.count) {
            val page = pager.adapter!!.instantiateItem(pager, i) as androidx.fragment.app.Fragment
            // The message names the page index, so a failure shows which page did not open.
            assertTrue("page $i", page.isAdded && page.view != null)
        }
    }

    /** Starts the demo's main view and opens its Devices tab. */
    private fun openDevices(): Pair<FlirUiDemoMainViewActivity, com.zentetor.uilib.fui.demo.library.FlirUiDemoDeviceFragment> {
        val activity = Robolectric.buildActivity(FlirUiDemoMainViewActivity::class.java).setup().get()
        val devicesButton = activity.findViewById<FlirUiNavigationToolbarButton>(R.id.btnFlirDevices)
        // The tab is opened by calling onClick directly, then idled so the fragment transaction
        // runs.
        devicesButton.onClick(devicesButton)
        idle()
        // single throws if there is no devices fragment or more than one.
        return activity to activity.supportFragmentManager.fragments
            .filterIsInstance<com.zentetor.uilib.fui.demo.library.FlirUiDemoDeviceFragment>().single()
    }

    @Test
    fun devicesTabListsTheDemoCamerasAndItsAddCardOpensTheTutorial() {
        val (activity, devices) = openDevices()
        val list = devices.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The six demo cards name three device IDs, and a repeat takes the place of the first;
        // the add card comes last.
        assertEquals(3 + 1, list.adapter!!.itemCount)
        // measure(0, 0) passes unspecified specs; the 1080 by 4000 layout then binds view holders
        // for the visible positions, without which findViewHolderForAdapterPosition gives null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Position 3 is the add card, the last of the four items.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.ll_add_device).performClick()
        assertEquals(
            com.zentetor.uilib.fui.demo.FlirUiDemoTutorialActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun devicesToolbarToggleSwitchesTheListToPages() {
        val devices = openDevices().second.requireView()
        val toggle = devices.findViewById<FlirUiStateImageView>(R.id.iv_toolbar_switch_grid)
        toggle.performClick()
        idle()
        // The icon turns to the list one and the fragment shows its cards as pages.
        assertEquals(ImageViewState.SECONDARY, toggle.currentState)
        assertEquals(View.VISIBLE, devices.findViewById<View>(R.id.pager).visibility)
    }

    @Test
    fun conflictPageAsksHowToSolveAndReportsTheChoiceForAllItems() {
        // No permission is granted here; only the conflicts page is used.
        val activity = Robolectric.buildActivity(FlirUIDemoActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.container)
        pager.offscreenPageLimit = pager.adapter!!.count
        idle()
        // Instantiates every page and keeps the single conflicts picker among them; the offscreen
        // limit above makes each page create its view.
        val page = (0 until pager.adapter!!.count).map { pager.adapter!!.instantiateItem(pager, it) }
            .filterIsInstance<com.zentetor.uilib.fui.demo.FlirUiDemoFragmentVFSConflictsPicker>().single()
        val multiple = page.requireView().findViewById<FlirUiDefaultButton>(R.id.fudb_multiple_file_folder_conflict)
        multiple.onClick(multiple)
        idle()

        // The latest dialog is the one the multiple-conflict button opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.apply_to_all_items_checkbox).performClick()
        dialog.findViewById<View>(R.id.tv_replace).performClick()
        // The toast reports both the chosen action and the checkbox state.
        assertEquals("Replace item, apply to all: true", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    private fun openLibrary(): FlirUiDemoLibraryFragment {
        val activity = Robolectric.buildActivity(FlirUiDemoMainViewActivity::class.java).setup().get()
        val libraryButton = activity.findViewById<FlirUiNavigationToolbarButton>(R.id.btnFlirLibrary)
        libraryButton.onClick(libraryButton)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<FlirUiDemoLibraryFragment>().single()
    }

    /** The library's image files carry the demo logo, decoded as a real bitmap here. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun libraryTabOpensWithItsFilesWhenTheLogoIsDecoded() {
        val library = openLibrary()
        // At least one item is expected; the exact count is not checked.
        assertTrue(library.requireView().findViewById<RecyclerView>(R.id.rv_items).adapter!!.itemCount > 0)
    }

    /** The library's cards show the demo provider's names, loaded in the background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun libraryCardsShowTheDemoNames() {
        val list = openLibrary().requireView().findViewById<RecyclerView>(R.id.rv_items)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // The lambda re-reads the bound holders on each call; positions without a bound holder
        // give null and are dropped.
        val names = {
            (0 until list.adapter!!.itemCount).mapNotNull {
                list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_file_name)?.text?.toString()
            }
        }
        // A ten-second wall-clock deadline, since the names are loaded off the main thread and
        // idling alone does not wait for that work.
        val until = System.currentTimeMillis() + 10_000
        while ("FOLDER ~ 1" !in names() && System.currentTimeMillis() < until) {
            // Sleeping gives the background work time; idling then runs whatever it posted to the
            // main thread.
            Thread.sleep(50)
            idle()
        }
        // The names found so far form the failure message.
        assertTrue(names().toString(), "FOLDER ~ 1" in names())
    }

    @Test
    fun librarySearchNarrowsResultsByFolderTextAndFileType() {
        val library = openLibrary()
        library.displaySearchScreen()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The same adapter is read after each change, so its item count is expected to update in
        // place.
        val results = dialog.findViewById<RecyclerView>(R.id.rv_search_result_items).adapter!!
        // Each count is the matching cards plus the one trailing info row.

        // Opened inside folder 1: only its children (file 5, folder 6, file 8).
        val onlyInside = dialog.findViewById<CheckBox>(R.id.ctv_search_only_inside)
        // The search dialog opens with the inside-folder box ticked.
        assertTrue(onlyInside.isChecked)
        assertEquals(3 + 1, results.itemCount)

        // The whole library: eight cards.
        onlyInside.isChecked = false
        assertEquals(8 + 1, results.itemCount)

        // Text matching over the whole library leaves three cards.
        dialog.findViewById<EditText>(R.id.et_search_input).setText("folder")
        assertEquals(3 + 1, results.itemCount)

        // The text is cleared first, so only the type filter narrows the next count.
        dialog.findViewById<EditText>(R.id.et_search_input).setText("")
        val images = dialog.findViewById<View>(R.id.btn_filter_images)
        images.performClick()
        assertTrue(images.isSelected)
        // Images: files 5, 7 and 8.
        assertEquals(3 + 1, results.itemCount)

        // Another type takes the place of the first; a second tap turns it off.
        val folders = dialog.findViewById<View>(R.id.btn_filter_folders)
        folders.performClick()
        assertFalse(images.isSelected)
        assertTrue(folders.isSelected)
        // Folders 1, 2 and 6.
        assertEquals(3 + 1, results.itemCount)
        // A second tap on the selected type turns it off and restores all eight cards.
        folders.performClick()
        assertFalse(folders.isSelected)
        assertEquals(8 + 1, results.itemCount)
    }
}
