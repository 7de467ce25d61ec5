/*
 * Imports every picture from a connected simulated camera through CameraImportService, then checks
 * the files written, the responses for each file and the final notification. First, the test
 * creates and starts NotificationNativeService with a total of one file and registers its binder,
 * so the binding the import makes connects straight to that instance. Next, it connects a Camera
 * to the simulated identity and wraps importImagesFromCamera in an Observable whose emitter the
 * service fills. It blocks on the collected list of responses and disconnects the camera in
 * finally.
 */
package com.zentetor.supportlib

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import atlasnative.SimulatedCamera
import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.enums.ImportFileFormat
import com.zentetor.supportlib.thermalsdk.enums.ImportStatus
import com.zentetor.supportlib.thermalsdk.enums.ImportType
import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import com.zentetor.supportlib.thermalsdk.service.CameraImportService
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.importing.ImporterFactory
import com.zentetor.torteno.provider.NotificationNativeService
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The pictures on the connected camera are imported into the camera-images folder; the
 * tracker counts each file and the import notification ends with its summary.
 */
@RunWith(RobolectricTestRunner::class)
class CameraFileImportTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    @Test
    fun theCamerasPicturesAreImportedAndTheNotificationSumsUp() {
        // The system runs the notification service that the import starts and binds to.
        val intent = Intent(app, NotificationNativeService::class.java).putExtra("totalFiles", 1)
        // create() and startCommand run the service with the extras intent; the binder returned by
        // onBind is what the registration below hands to any bind call.
        val service = Robolectric.buildService(NotificationNativeService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, NotificationNativeService::class.java), service.onBind(intent)
        )
        // Makes bindService call onServiceConnected straight away instead of posting it to the
        // looper.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        // Deleting the target file first means the length check below shows that this run wrote
        // it.
        File(Constants.CAMERA_IMAGES_STORAGE, "IMG0001.jpg").delete()

        val camera = Camera()
        camera.connect(SimulatedCamera.IDENTITY, null)
        try {
            val importer = ImporterFactory.getInstance().create(camera)
            val imports = app.injector.getService(CameraImportService::class.java)
            val responses = Observable.create<CameraImportResponse> {
                imports.importImagesFromCamera(it, importer, ImportType.ALL, null, ImportFileFormat.ALL)
            }.timeout(10, TimeUnit.SECONDS).toList().blockingGet()

            // Exactly one response is expected, so an extra response or a failed status for the
            // file fails here.
            assertEquals(listOf("IMG0001.jpg" to ImportStatus.SUCCESS), responses.map { it.fileObjectName to it.status })
            assertTrue(File(Constants.CAMERA_IMAGES_STORAGE, "IMG0001.jpg").length() > 0)
            val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // last() takes the most recently posted notification, which must carry the summary
            // text.
            val shown = shadowOf(manager).allNotifications.last()
            assertEquals("Fail: 0 Success: 1 of 1 total imports.", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        } finally {
            camera.disconnect()
        }
    }
}
