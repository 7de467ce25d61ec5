/*
 * Exercises the measurement and file-helper services, taken from the application's injector, on
 * thermal images saved from the emulated camera. Each test first resets process state with
 * FreshProcess.reset. snapshot() then captures a fresh JPEG into a temporary folder. The image is
 * loaded with BaseThermalImageFactory, changed through a service, and checked either on the image
 * itself or on a re-read of the file. The file-info tests compare the labels and formatted values
 * of the parameter rows. The last test maps an image into the cloud data model with feet as the
 * distance unit.
 */
package com.zentetor.supportlib

import android.os.Looper
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.supportlib.thermalsdk.service.ThermalFileHelperService
import com.zentetor.supportlib.utils.FlirCloudImageDataMapper
import com.zentetor.thermalsdk.image.DistanceUnit
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.streaming.ThermalStreamer
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Image measurements and file info through the services the app's container hands out: spots and the hot spot on an image
 * of the simulated camera, and the file-info emissivity row and notes written back.
 */
@RunWith(RobolectricTestRunner::class)
class ImageMeasurementsAndFileInfoTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, so each use reads the application of the test currently running rather than one
     * captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    /**
     * Connects a new emulated camera, saves one thermal frame of its first stream as a JPEG, and
     * disconnects in finally even if the save throws. Every call writes the same path, so a second
     * call in one test overwrites the file.
     */
    private fun snapshot(): File {
        val file = File(folder.root, "snapshot.jpg")
        val camera = Camera()
        camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            ThermalStreamer(camera.streams[0]).withThermalImage { it.saveAs(file.path) }
        } finally {
            camera.disconnect()
        }
        return file
    }

    @Test
    fun spotsAndTheHotSpotAreAddedToAndRemovedFromTheImage() {
        val measurements = app.injector.getService(MeasurementsService::class.java)
        val image = BaseThermalImageFactory.createThermalImage(snapshot().path)

        // Adds spot id 7 at the image centre, given as fractions 0.5 and 0.5. The hot spot with id
        // 9 counts as a rectangle measurement, as the second assertion expects.
        measurements.addSpotMeasurement(7L, false, image, 0.5f, 0.5f)
        measurements.addHotSpot(9L, image)
        // Runs work the service posted to the main looper before the measurement counts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, image.getSpotMeasurements().size)
        assertEquals(1, image.getRectangleMeasurements().size)

        // Removal is by id. The count is read without idling the looper, so the removal takes
        // effect at once.
        measurements.removeSpotMeasurement(7L, image)
        assertEquals(0, image.getSpotMeasurements().size)
    }

    @Test
    fun aSpotRestoredAgainUnderItsIdKeepsOneSpotOnTheImage() {
        val measurements = app.injector.getService(MeasurementsService::class.java)
        val image = BaseThermalImageFactory.createThermalImage(snapshot().path)

        // The spot comes again under its id, as a restore of a spot the image already holds.
        measurements.addSpotMeasurement(7L, false, image, 0.5f, 0.5f)
        measurements.addSpotMeasurement(7L, false, image, 0.5f, 0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        // One spot, not two: the second add under id 7 must not create a duplicate.
        assertEquals(1, image.getSpotMeasurements().size)

        measurements.removeSpotMeasurement(7L, image)
        assertEquals(0, image.getSpotMeasurements().size)
    }

    @Test
    fun fileInfoTableShowsTheEmissivityAndNotesAreWrittenBack() {
        val helper = app.injector.getService(ThermalFileHelperService::class.java)
        val file = snapshot()

        // The emissivity is passed as text. The file is re-read afterwards, so the row reflects
        // what was saved rather than an in-memory image.
        helper.saveEmissivity("0.5", file)
        helper.saveNotes("roof, north side", file)

        val reread = BaseThermalImageFactory.createThermalImage(file.path)
        // The four nulls fill the remaining arguments. The row's value carries two decimals, so
        // 0.5 shows as 0.50 when formatted in the default locale.
        val row = helper.getParameterWithMeasurementUnit(
            reread.getImageParameters(), R.string.table_measurements_label_emissivity, null, null, null, null
        )
        assertEquals("Emissivity", row.label)
        assertEquals(String.format("%.2f", 0.5), row.value)
        assertEquals("roof, north side", reread.getNote())
    }

    @Test
    fun fileInfoTableListsEveryParameterInTheUsersUnits() {
        val helper = app.injector.getService(ThermalFileHelperService::class.java)
        val file = snapshot()
        // The file keeps its distances in feet from now on, as an edit in feet saves it.
        BaseThermalImageFactory.createThermalImage(file.path).apply {
            setDistanceUnit(DistanceUnit.FEET)
            // Saving the note, even an empty one, writes the image back with the changed distance
            // unit.
            saveNote("")
        }

        // The expected rows come in a fixed order, seven of them. Temperatures have two decimals,
        // for example 68.00 °F, which is 20 °C. Distance, transmission and humidity have one
        // decimal.
        val table = helper.getArrayOfImageParameters(
            BaseThermalImageFactory.createThermalImage(file.path), FlirUnit.FAHRENHEIT, FlirUnit.METER
        )

        assertEquals(
            listOf(
                "Emissivity" to String.format("%.2f", 0.95),
                "Reflected temperature" to String.format("%.2f", 68.0),
                "Distance" to String.format("%.1f", 1.0),
                "Atmospheric temperature" to String.format("%.2f", 68.0),
                "External optics temperature" to String.format("%.2f", 68.0),
                "External optics transmission" to String.format("%.1f", 1.0),
                "Relative humidity" to String.format("%.1f", 50.0)
            ),
            table.map { it.label to it.value }
        )
    }

    @Test
    fun aReportInFeetShowsTheImagesMetreDistanceInFeet() {
        // The image keeps its distance, 1 m, in metres.
        val image = BaseThermalImageFactory.createThermalImage(snapshot().path)

        // The image's 1 m distance is about 3.28 ft, shown with one decimal and the "ft" suffix as
        // 3.3ft.
        val data = FlirCloudImageDataMapper.mapThermalImageToFlirImageData(image, FlirDistanceUnit.FEET)

        // single() fails if the mapped data holds no distance parameter or more than one.
        val distance = data.measurementData.filterIsInstance<FlirMeasurementData.FlirDistanceParameter>().single()
        assertEquals(String.format("%.1fft", 3.3), distance.parameterValue)
    }
}
