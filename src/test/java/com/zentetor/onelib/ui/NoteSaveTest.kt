/*
 * Saves a note into an emulator snapshot through NotesProvider alone, with no screen involved. The
 * test writes the snapshot, hands the provider a listener that records each saved path and throws
 * if write permission is asked for, then reads the note back from the gallery file and checks that
 * the recorded path no longer exists.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.content.IntentSender
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.provider.ExternalStorageProvider
import com.zentetor.onelib.provider.NotesProvider
import com.zentetor.onelib.ui.imagedetails.EditNoteFragment
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import standin.host.ProcessStart

/** A note written in the note editor is saved into the gallery file, through a private copy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServicesTestApp::class)
class NoteSaveTest {

    @Test
    fun aNoteIsSavedIntoTheGalleryFile() {
        ProcessStart.run()
        val app = RuntimeEnvironment.getApplication()
        val gallery = File(FileUtils.getSavedFilePath("note.jpg")).apply { parentFile!!.mkdirs() }
        // The SDK is initialised before the emulator camera connects; finally disconnects the
        // camera even when the save throws.
        ThermalSdkAndroid.init(app)
        val camera = Camera()
        camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            ThermalStreamer(camera.streams[0]).withThermalImage { it.saveAs(gallery.path) }
        } finally {
            camera.disconnect()
        }
        val saved = mutableListOf<String>()
        val listener = object : ImageEditListener {
            override fun showWritePermissionDialog(writeIntentSender: IntentSender) = throw AssertionError("no permission asked")
            override fun getActivityContext(): Context = app
            // Each call appends its path; exactly one call is expected.
            override fun onChangesSaved(filePath: String) { saved += filePath }
        }

        // The call is made with no looper idling afterwards, so the assertions hold only if the
        // save has finished by the time it returns.
        NotesProvider(app, ExternalStorageProvider(app)).onNoteSavePressed(
            "Damp patch by the window", gallery.path,
            object : EditNoteFragment.EditNoteListener { override fun onNoteSavePressed(noteText: String) {} }, listener
        )

        assertEquals("Damp patch by the window", BaseThermalImageFactory.createThermalImage(gallery.path).getNote())
        assertEquals(1, saved.size)
        // The private copy is gone once written back.
        assertFalse(File(saved[0]).exists())
    }
}
