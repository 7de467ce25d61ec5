package com.zentetor.onelib.ui

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.provider.ExternalStorageProvider
import com.zentetor.onelib.provider.ImageEditProvider
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirPaletteManager
import com.zentetor.supportlib.thermalsdk.provider.FeatureProvider
import com.zentetor.supportlib.thermalsdk.provider.MeasurementsProvider
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.ImageEditService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid
import com.zentetor.thermalsdk.image.ImageBuffer
import com.zentetor.thermalsdk.image.JavaImageBuffer
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView
import com.zentetor.welrera.app.swipe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import standin.host.ProcessStart

/**
 * A palette chosen in the editor's palette strip, opened on the private copy the details screen
 * makes, is saved into the gallery file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServicesTestApp::class)
class ImageEditSaveTest {

    private val app get() = RuntimeEnvironment.getApplication() as ServicesTestApp

    private fun snapshot(path: String, photo: JavaImageBuffer? = null) {
        ThermalSdkAndroid.init(app)
        val camera = Camera()
        camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            ThermalStreamer(camera.streams[0]).withThermalImage { it.saveAs(path, photo) }
        } finally {
            camera.disconnect()
        }
    }

    private fun paletteIndexOf(path: String) =
        FlirPaletteManager.getIndexFromPalette(BaseThermalImageFactory.createThermalImage(path).getPalette())

    /**
     * Adds a spot in the editor and a finger takes its dot to where the picture's point (x, y) is
     * drawn; answers that place in the window.
     */
    private fun addASpotAndDragItTo(editView: WelreRaImageEditView, x: Float, y: Float): FloatArray {
        editView.findViewById<View>(R.id.ivMeasurements).performClick()
        editView.findViewById<View>(R.id.tvAddSpotMeasurement).performClick()
        editView.findViewById<View>(R.id.ivMeasurements).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dot = editView.touchView.findViewById<View>(R.id.ivSpot)
        val from = IntArray(2).also { dot.getLocationInWindow(it) }.let { floatArrayOf(it[0] + dot.width / 2f, it[1] + dot.height / 2f) }
        val picture = editView.getPictureImageView()
        val to = floatArrayOf(x, y).also { picture.imageMatrix.mapPoints(it) }
        IntArray(2).also { picture.getLocationInWindow(it) }.let { to[0] += it[0]; to[1] += it[1] }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEachIndexed { i, (action, at) ->
            editView.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100L, action, at[0], at[1], 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        return to
    }

    /** Opens the editor, as the details screen does, on a private copy of a gallery snapshot. */
    private fun openEditor(gallery: File, photo: JavaImageBuffer? = null): Pair<ImageEditFragment, String> {
        snapshot(gallery.path, photo)
        val settings = Proxy.newProxyInstance(SettingsService::class.java.classLoader, arrayOf(SettingsService::class.java)) { _, method, _ ->
            if (method.name == "getCurrentTemperatureUnit") FlirUnit.CELSIUS else throw AssertionError("settings: ${method.name}")
        } as SettingsService
        val features = FeatureProvider()
        app.services[FeatureService::class.java] = features
        app.services[MeasurementsService::class.java] = MeasurementsProvider(app)
        app.services[ImageEditService::class.java] = ImageEditProvider(
            app, settings, features, app.getService(AnalyticsService::class.java), ExternalStorageProvider(app)
        )

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val copy = FileUtils.copyToPrivateSpace(app, gallery.path)
        val editor = ImageEditFragment.newInstance(copy)
        activity.supportFragmentManager.switchFragment(android.R.id.content, editor, true, true)
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return editor to copy
    }

    @Test
    fun aPaletteChosenInTheEditorIsSavedIntoTheGalleryFile() {
        ProcessStart.run()
        val gallery = File(FileUtils.getSavedFilePath("edit.jpg")).apply { parentFile!!.mkdirs() }
        val (editor, copy) = openEditor(gallery)
        val before = paletteIndexOf(gallery.path)
        val chosen = if (before == 2) 3 else 2

        // Settings -> Color, then a slow swipe that stops near the chosen palette.
        val editView = editor.viewBinding.f1ImageEditView
        editView.findViewById<View>(R.id.ivSettings).performClick()
        editView.findViewById<View>(R.id.f1FlColor).performClick()
        // The panels finish their fades before the finger comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val strip = editView.findViewById<RecyclerView>(R.id.rvPaletteSelector)
        val item = strip.layoutManager!!.findViewByPosition(chosen)!!
        swipe(strip, (item.left + item.right) / 2f, strip.width / 2f + 5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val save = editView.findViewById<TextView>(R.id.tvSave)
        assertEquals(app.getString(R.string.fui_save), save.text.toString())
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotEquals(before, chosen)
        assertEquals(chosen, paletteIndexOf(gallery.path))
        // The private copy is gone once written back, and the editor has closed.
        assertFalse(File(copy).exists())
        assertFalse(editor.isAdded)
    }

    /**
     * A spot added in the editor lies in the saved file where it was put and reads the
     * temperature there, as its label does.
     */
    @Test
    fun aSpotAddedInTheEditorIsSavedWhereItWasPut() {
        ProcessStart.run()
        val gallery = File(FileUtils.getSavedFilePath("spot.jpg")).apply { parentFile!!.mkdirs() }
        val (editor, _) = openEditor(gallery)
        val editView = editor.viewBinding.f1ImageEditView
        editView.findViewById<View>(R.id.ivMeasurements).performClick()
        editView.findViewById<View>(R.id.tvAddSpotMeasurement).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editView.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = BaseThermalImageFactory.createThermalImage(gallery.path)
        val spot = saved.getSpotMeasurements().single()
        // The first spot goes to the middle of the 160x120 picture.
        assertTrue("x ${spot.getXPosition()}", spot.getXPosition() in 75..85)
        assertTrue("y ${spot.getYPosition()}", spot.getYPosition() in 55..65)
        val label = editView.findViewById<ViewGroup>(R.id.touchView).findViewById<TextView>(R.id.tvTemperatureValue)
        assertEquals("${spot.getSpotRoundedValue()}°C", label.text.toString())
    }

    /**
     * On a photo shown as the live view saves it (its JPEG the view's portrait frame, the
     * thermal picture 160x120), a spot dragged off the middle is saved at the picture's point under it.
     */
    @Test
    fun aSpotDraggedOffTheMiddleIsSavedAtThePicturesPointUnderIt() {
        ProcessStart.run()
        val gallery = File(FileUtils.getSavedFilePath("live.jpg")).apply { parentFile!!.mkdirs() }
        val frame = JavaImageBuffer.Builder().format(ImageBuffer.Format.RGBA_8888).width(120).height(160).stride(480)
            .pixelBuffer(ByteArray(480 * 160) { 0x40 }).build()
        val (editor, _) = openEditor(gallery, frame)
        val editView = editor.viewBinding.f1ImageEditView
        addASpotAndDragItTo(editView, 120f, 20f)
        editView.findViewById<View>(R.id.tvSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val spot = BaseThermalImageFactory.createThermalImage(gallery.path).getSpotMeasurements().single()
        assertTrue("x ${spot.getXPosition()}", spot.getXPosition() in 119..121)
        assertTrue("y ${spot.getYPosition()}", spot.getYPosition() in 19..21)
    }

    /** A spot dragged near the picture's bottom-right corner shows its temperature beside it, left of it and above. */
    @Test
    fun aSpotNearTheBottomRightCornerShowsItsTemperatureBesideIt() {
        ProcessStart.run()
        val gallery = File(FileUtils.getSavedFilePath("corner.jpg")).apply { parentFile!!.mkdirs() }
        val (editor, _) = openEditor(gallery)
        val editView = editor.viewBinding.f1ImageEditView
        val to = addASpotAndDragItTo(editView, 150f, 110f)
        val picture = editView.getPictureImageView()

        // The whole label is on the screen, inside the picture, left of the dot's centre and above it.
        val label = editView.touchView.findViewById<TextView>(R.id.tvTemperatureValue)
        val shown = Rect()
        assertTrue("label ${label.text} not shown", label.getGlobalVisibleRect(shown))
        assertEquals(label.width to label.height, shown.width() to shown.height())
        assertTrue("label $shown, picture point $to", shown.right <= to[0] && shown.bottom <= to[1])
        assertTrue("label $shown", Rect().also { picture.getGlobalVisibleRect(it) }.contains(shown))
    }
}
