/*
 * Checks the camera-model catalogue that FirebaseDatabaseProvider returns and how
 * classifyCameraAgainstFirebaseData matches a device id against it. Without a database listener,
 * the provider answers from its bundled catalogue. Once addFlirCameraModelInformationDBListener
 * has run and the main looper has delivered the snapshot, the list written to the database
 * replaces the bundled one.
 */
package com.zentetor.supportlib

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.firebase.database.FirebaseDatabase
import com.zentetor.supportlib.thermalsdk.provider.FirebaseDatabaseProvider
import com.zentetor.supportlib.thermalsdk.service.UNKNOWN_CAMERA_DISPLAY_NAME
import com.zentetor.supportlib.thermalsdk.service.classifyCameraAgainstFirebaseData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The camera-model catalogue, read from the bundled file until the database delivers one, and
 * the classification of a connected camera's device id against it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraCatalogueTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun bundledCatalogueClassifiesADeviceId() {
        val provider = FirebaseDatabaseProvider(app)

        val models = provider.getFlirCameraModelsInformation()

        // The device id has words before and after the model, so the match must find the model
        // inside the id rather than require the whole string.
        val camera = classifyCameraAgainstFirebaseData("Wireless C5 123", models)
        assertEquals("C5", camera.imageId)
        assertEquals("C5", camera.displayName)
    }

    @Test
    fun unknownDeviceIdGetsThePlaceholder() {
        val models = FirebaseDatabaseProvider(app).getFlirCameraModelsInformation()

        // An id that matches no entry still yields a camera object, with the placeholder display
        // name and not null.
        val camera = classifyCameraAgainstFirebaseData("XYZ", models)

        assertEquals(UNKNOWN_CAMERA_DISPLAY_NAME, camera.displayName)
    }

    @Test
    fun databaseSnapshotReplacesTheBundledCatalogue() {
        val provider = FirebaseDatabaseProvider(app)
        // The value is written before the listener is added, so the listener's first snapshot
        // already holds this one-entry list.
        FirebaseDatabase.getInstance("https://camera-database.example").getReference("camera_information_v2")
            .setValue(listOf(mapOf("regExModel" to "T[0-9]+", "displayName" to "T", "imageId" to "T_640")))

        provider.addFlirCameraModelInformationDBListener()
        shadowOf(Looper.getMainLooper()).idle()
        val models = provider.getFlirCameraModelsInformation()
        // The listener is removed before the assertions, so it does not stay attached to the
        // database when an assertion fails.
        provider.removeFlirCameraModelInformationDBListener()

        assertEquals(1, models.size)
        // The expected name is the matched part of the id, "T640", not the entry's displayName
        // "T".
        assertEquals("T640", classifyCameraAgainstFirebaseData("cam T640", models).displayName)
    }
}
