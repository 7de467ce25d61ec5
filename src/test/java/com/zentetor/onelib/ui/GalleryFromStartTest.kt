/*
 * Drives the app from a freshly started LiveActivity through its gallery screens under
 * Robolectric: grid order, sharing, deletion, details, zoom, palette and note edits, the
 * measurement overlay and upload. The abstract base's @Before resets and starts the process,
 * grants storage and media permissions, builds the activity and writes two emulator snapshots
 * whose modification times make one older than the other. Tests then chain openGallery, cell,
 * openDetails and tap, which act on real views and use waitFor, which sleeps and advances the main
 * looper until a condition holds. Each concrete class sets its own instrumentedPackages, so the
 * statics of the app it starts stay apart.
 */
package com.zentetor.onelib.ui

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.service.PreviewImageService
import com.zentetor.onelib.ui.imagedetails.EditNoteFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirPaletteManager
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.component.galleryscreen.RecyclerViewItem
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.service.lambda.LambdaCacheService
import org.junit.Assert.assertArrayEquals
import standin.lambda.LambdaServer
import com.zentetor.onelib.provider.ImageEditProvider
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.welrera.app.network
import standin.host.ProcessStart

/**
 * The gallery screens from the app's start: the live view's gallery button opens the grid
 * of the saved images, a tapped item opens its details, and from there the zoom, the editor and the
 * note editor.
 */
abstract class GalleryFromStart {

    /**
     * A getter, read anew on each access, so it returns the application of the test that is
     * running rather than one kept from an earlier test.
     */
    protected val app get() = RuntimeEnvironment.getApplication()
    protected lateinit var activity: LiveActivity
    /**
     * Both are set by startTheApp. Their time stamps put newer at grid position 0 and older at
     * position 1, and the tests pick cells by those positions.
     */
    protected lateinit var older: File
    protected lateinit var newer: File

    /**
     * Writes one thermal image from an emulator camera to the saved-file path for name, creating
     * the folder first, then stamps modified as its last-modified time. The finally block
     * disconnects the camera even when the save throws.
     */
    protected fun snapshot(name: String, modified: Long): File {
        val file = File(FileUtils.getSavedFilePath(name)).apply { parentFile!!.mkdirs() }
        val camera = Camera()
        camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            ThermalStreamer(camera.streams[0]).withThermalImage { it.saveAs(file.path) }
        } finally {
            camera.disconnect()
        }
        // The stamp is set after the write, which would otherwise leave the file with the time of
        // saving; 2_000_000 above 1_000_000 is what orders newer before older.
        file.setLastModified(modified)
        return file
    }

    @Before
    fun startTheApp() {
        // The process is reset and started before the activity is built, so the activity comes up
        // on the state these two calls leave.
        FreshProcess.reset()
        ProcessStart.run()
        // Both the older external-storage permissions and the newer media ones are granted before
        // the activity exists, so none of its screens finds them missing.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION
        )
        // setup runs the activity through create, start and resume; idle then drains the work it
        // posted before the snapshots are written.
        activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        idle()
        older = snapshot("older.jpg", 1_000_000L)
        newer = snapshot("newer.jpg", 2_000_000L)
    }

    /**
     * Runs only main-looper tasks that are due now, without advancing the clock; waitFor covers
     * work done on other threads or posted with a delay.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /**
     * Polls done for up to 8000 ms of wall-clock time. Each turn sleeps 20 ms so background
     * threads can progress, then advances the paused main looper by 20 ms so delayed posts run.
     * The deadline is checked only while done is false, and a miss fails with what in the message.
     */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 8000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** The live view's gallery button, as the user taps it. */
    protected fun openGallery(items: Int = 2): GalleryFragment {
        // The live fragment is looked up by type among all attached fragments, and its gallery
        // icon inside the record view is clicked as a user would.
        val live = activity.supportFragmentManager.fragments.first { it is WelreRaMainFragment }
        live.requireView().findViewById<View>(com.zentetor.uilib.R.id.f1LiveRecordView)
            .findViewById<View>(com.zentetor.uilib.R.id.ivGallery).performClick()
        idle()
        val gallery = shown() as GalleryFragment
        // The grid fills asynchronously, so the wait is on the item count; the default 2 matches
        // the two snapshots, and a test that adds a file passes its own count.
        waitFor("the grid") { gallery.viewBinding.welreRaGalleryView.galleryItems.size == items }
        return gallery
    }

    /** The grid cell's picture at [position], laid out as on a screen. */
    protected fun cell(gallery: GalleryFragment, position: Int): View {
        // A RecyclerView creates view holders only once laid out; measuring and laying it out at a
        // fixed 1080x1920 makes the holder at position exist, where
        // findViewHolderForAdapterPosition would otherwise return null and the cast would throw.
        val grid = gallery.viewBinding.welreRaGalleryView.viewBinding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return (grid.findViewHolderForAdapterPosition(position) as RecyclerViewItem).image
    }

    /**
     * Opens a fresh gallery, taps the cell at position (0 is newer, 1 is older) and waits until
     * the details view model has decoded at least one thermal bitmap.
     */
    protected fun openDetails(position: Int): ImageDetailsFragment {
        cell(openGallery(), position).performClick()
        idle()
        val details = shown() as ImageDetailsFragment
        waitFor("the thermal picture") {
            details.viewModel.imageDetailsUiState.value.imageDetails.irImageBitmaps.isNotEmpty() }
        return details
    }

    /** Taps the details screen's control that shows [label] as its word or its description. */
    protected fun tap(details: ImageDetailsFragment, label: String) {
        // Flattens the semantics tree depth-first, each node before its children.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The details screen is a ComposeView whose first child is the compose root. The first
        // node that carries label as text or content description and also has a click action gets
        // its OnClick invoked directly, with no touch dispatched; first throws if no node matches.
        nodes(((details.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode).first {
            (it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } ||
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)) &&
                it.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}

/** From the start: the grid, share and delete. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app started here keeps the SDK stand-in's statics to itself.
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.gallerystart.sandbox"])
class GalleryFromStartTest : GalleryFromStart() {

    @Test
    fun galleryButtonShowsTheSavedImagesNewestFirst() {
        val gallery = openGallery()
        // Names come back in descending modification time: 2_000_000 for newer before 1_000_000
        // for older.
        assertEquals(listOf("newer.jpg", "older.jpg"), gallery.viewBinding.welreRaGalleryView.galleryItems.map { it.fileName })
        assertEquals(2, gallery.viewBinding.welreRaGalleryView.viewBinding.recyclerView.adapter!!.itemCount)
        // The no-internet banner shows only once the network is found missing.
        assertNotEquals(View.VISIBLE, gallery.viewBinding.welreRaGalleryView.viewBinding.noInternetConnectionView.visibility)
    }

    @Test
    fun selectedVideosAndThermalImagesAreSharedAsFileUris() {
        // A 16-byte file with the latest stamp takes position 0, moving newer to 1 and older to 2,
        // hence openGallery(3).
        File(FileUtils.getSavedFilePath("clip.mp4")).apply { writeBytes(ByteArray(16)); setLastModified(3_000_000L) }
        val gallery = openGallery(3)
        // The long click starts selection with clip.mp4; the plain click on position 1 then adds
        // newer.jpg, leaving older.jpg out.
        cell(gallery, 0).performLongClick()
        cell(gallery, 1).performClick()
        gallery.viewBinding.welreRaGalleryView.viewBinding.llShare.performClick()
        idle()
        // nextStartedActivity takes the intent the shadow application recorded; the share is
        // expected inside a chooser whose EXTRA_INTENT is a SEND_MULTIPLE carrying the URIs.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val files = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // lastPathSegment reduces each URI to its file name, compared in selection order.
        assertEquals(listOf("clip.mp4", "newer.jpg"), files.map { it.lastPathSegment })
    }

    @Test
    fun aSelectedItemIsDeletedOnceConfirmed() {
        val gallery = openGallery()
        // Selects only newer.jpg at position 0.
        cell(gallery, 0).performLongClick()
        gallery.viewBinding.welreRaGalleryView.viewBinding.llDelete.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion finishes asynchronously, so the wait is for the count to fall from 2 to 1; the
        // files on disk then show that only newer.jpg was removed.
        waitFor("the grid without the item") { gallery.viewBinding.welreRaGalleryView.galleryItems.size == 1 }
        assertTrue(older.exists())
        assertTrue(!newer.exists())
    }
}

/** From the start: a tapped item's details, and from there the zoom, the editor and the note. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.detailsstart.sandbox"])
class ImageDetailsFromStartTest : GalleryFromStart() {

    @Test
    fun aTappedGridItemOpensItsDetails() {
        val details = openDetails(1)
        assertEquals(older.absolutePath, details.viewModel.getCurrentGalleryItem().filePath)
        // irImageBitmaps is keyed by absolute path, so the key must match the file's absolutePath
        // exactly.
        assertNotNull(details.viewModel.imageDetailsUiState.value.imageDetails.irImageBitmaps[older.absolutePath])
    }

    @Test
    fun tappingTheImageZoomsIntoIt() {
        // The click event goes to the view model directly instead of through a tap.
        openDetails(0).viewModel.onEvent(ImageDetailsUIEvent.OnImageClicked)
        idle()
        assertTrue(shown() is ZoomImageFragment)
        // The zoom screen's bitmap is taken from the PreviewImageService held by the app's DI
        // lookup.
        assertNotNull((app as DI).getService(PreviewImageService::class.java).thermalImageBitmap)
    }

    @Test
    fun aPaletteChosenInTheEditorIsSavedIntoTheImage() {
        // chosen is 2 unless the file already has palette 2, then 3, so the saved palette always
        // differs from the one before.
        val before = paletteIndexOf(newer.path)
        val chosen = if (before == 2) 3 else 2
        tap(openDetails(0), "Edit button")
        val editor = shown() as ImageEditFragment
        // Its set-up takes the features of the camera that took the picture (the stand-in's Edge Pro).
        assertEquals(FeatureSet.edgePro, (editor.imageEditService as ImageEditProvider).thermalImageHelper.featureService.getFeatureSet())
        // The editor works on a private copy of the gallery file.
        val copy = editor.requireArguments().getString(EXTRA_IMAGE_PATH)!!
        assertTrue(copy != newer.absolutePath)

        // The palette is set on the edit view directly rather than by swiping its strip.
        editor.viewBinding.f1ImageEditView.paletteChanged(chosen)
        editor.viewBinding.f1ImageEditView.findViewById<View>(com.zentetor.uilib.R.id.tvSave).performClick()
        idle()

        // The palette is read back from the gallery file, not the copy, so it holds only if the
        // save wrote back.
        assertEquals(chosen, paletteIndexOf(newer.path))
        assertTrue(shown() is ImageDetailsFragment)
    }

    /**
     * Opens the image at path afresh and maps its palette to an index.
     */
    private fun paletteIndexOf(path: String) =
        FlirPaletteManager.getIndexFromPalette(BaseThermalImageFactory.createThermalImage(path).getPalette())

    @Test
    fun aNoteWrittenFromTheDetailsIsSavedIntoTheImage() {
        openDetails(0).viewModel.onEvent(ImageDetailsUIEvent.OnEditNoteClicked)
        idle()
        // The note editor is taken as the last added fragment rather than from fragment_container.
        val noteEditor = activity.supportFragmentManager.fragments.last() as EditNoteFragment
        val view = noteEditor.requireView()
        view.findViewById<EditText>(com.zentetor.onelib.R.id.etNote).setText("Damp patch by the window")
        view.findViewById<View>(com.zentetor.onelib.R.id.tvSave).performClick()
        idle()
        // The note is read from newer, which sits at position 0.
        assertEquals("Damp patch by the window", BaseThermalImageFactory.createThermalImage(newer.path).getNote())
    }

    /** After a spot is added in the editor and saved, the details show the picture with the spot's labels over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterAnEditTheDetailsShowThePictureUnderItsMeasurements() {
        tap(openDetails(0), "Edit button")
        val editView = (shown() as ImageEditFragment).viewBinding.f1ImageEditView
        editView.findViewById<View>(com.zentetor.uilib.R.id.ivMeasurements).performClick()
        editView.findViewById<View>(com.zentetor.uilib.R.id.tvAddSpotMeasurement).performClick()
        // Advancing the clock one second lets delayed work finish before the spot is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editView.findViewById<View>(com.zentetor.uilib.R.id.tvSave).performClick()
        idle()
        val details = shown() as ImageDetailsFragment
        val model = { details.viewModel.imageDetailsUiState.value.imageDetails }
        // The overlay bitmap is built after the details screen returns, so it is waited for.
        waitFor("the measurement overlay") { model().overlayBitmaps[newer.absolutePath] != null }
        idle()

        // The picture's point a quarter down, near its right end (away from the spot and its label), as drawn.
        val root = (details.requireView() as ComposeView).getChildAt(0)
        // Draws the compose root into an ARGB bitmap so screen pixels can be sampled.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The picture's node is found by a content description containing titleText; left >= 0
        // skips any such node whose bounds start left of the root.
        val shown = nodes((root as ViewRootForTest).semanticsOwner.rootSemanticsNode).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(model().titleText) && it.boundsInRoot.left >= 0
        }.boundsInRoot
        // Both samples take the same fraction, 85% across and 25% down: on screen within the
        // node's bounds, and in the decoded bitmap, for which a 160x120 bitmap gives pixel (136,
        // 30).
        val drawn = screen.getPixel((shown.left + shown.width * 0.85f).toInt(), (shown.top + shown.height * 0.25f).toInt())
        val picture = model().irImageBitmaps[newer.absolutePath]!!.let { it.getPixel((it.width * 0.85f).toInt(), (it.height * 0.25f).toInt()) }
        // Shifts 16, 8 and 0 pick red, green and blue; each channel may differ by at most 23, so
        // scaling differences pass while anything drawn over that point that changes a channel by
        // 24 or more fails.
        for (shift in listOf(16, 8, 0)) {
            assertTrue("drawn ${Integer.toHexString(drawn)}, picture ${Integer.toHexString(picture)}",
                Math.abs((drawn shr shift and 0xff) - (picture shr shift and 0xff)) < 24)
        }
    }
}

/** From the start, signed in: the details menu's upload puts the picture in the cloud (stand-in). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the cloud client's address (a static setting) stays apart.
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.detailsupload.sandbox"])
class ImageDetailsUploadFromStartTest : GalleryFromStart() {

    init {
        System.setProperty("torteno.lambda.url", server.url)
    }

    @Test
    fun theDetailsMenusUploadPutsThePictureInTheCloud() {
        network(wifi = true)
        val cache = (app as DI).getService(LambdaCacheService::class.java)
        cache.saveUserInfo(UserInfo("me@localhost", "Me", "Local"))
        cache.saveMsalToken("sso-details")
        var signedIn = false
        (app as DI).getService(LambdaApiService::class.java).login("sso-details") { cache.saveLambdaLoginResponse(it); signedIn = true }
        waitFor("the sign-in") { signedIn }
        val details = openDetails(0)

        tap(details, "More button")
        // The menu item is matched by its resource string, the same text the screen shows.
        tap(details, app.getString(com.zentetor.uilib.R.string.f1_upload_to_flir_ignite))
        // The upload view appears asynchronously after the menu choice, so the next tap waits for
        // the view model to report it.
        waitFor("the upload destination") { details.viewModel.imageDetailsUiState.value.isUploadViewVisible }
        idle()
        tap(details, app.getString(com.zentetor.uilib.R.string.fui_upload))

        // Re-reads the server account's files on each call and keeps newer.jpg entries that have
        // bytes; single then requires exactly one.
        fun stored() = server.accounts["sso-details"]!!.files.values.filter { it.name == "newer.jpg" && it.bytes != null }
        waitFor("the upload") { stored().isNotEmpty() }
        assertArrayEquals(newer.readBytes(), stored().single().bytes)
    }

    companion object {
        /**
         * One server per loaded class, shared by all its instances and started on first access.
         */
        val server: LambdaServer by lazy { LambdaServer().start() }
    }
}
