/*
 * Checks UnitConverterProvider's temperature and distance conversions with exact equality, so the
 * results must already be rounded. Also checks StorageProvider's two directory getters under the
 * application's files directory.
 */
package com.zentetor.supportlib

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.provider.StorageProvider
import com.zentetor.supportlib.thermalsdk.provider.UnitConverterProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Unit conversion as the measurement tables show it, and the storage directories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitsAndStorageTest {

    private val converter = UnitConverterProvider()

    @Test
    fun temperaturesConvertBetweenUnitsWithTwoDecimals() {
        assertEquals(212.0, converter.convertTempUnit(FlirUnit.CELSIUS, FlirUnit.FAHRENHEIT, 100.0), 0.0)
        assertEquals(273.15, converter.convertTempUnit(FlirUnit.CELSIUS, FlirUnit.KELVIN, 0.0), 0.0)
        // 0 °F is -17.777… °C, which rounds to -17.78 with two decimals.
        assertEquals(-17.78, converter.convertTempUnit(FlirUnit.FAHRENHEIT, FlirUnit.CELSIUS, 0.0), 0.0)
    }

    @Test
    fun distancesConvertWithOneDecimal() {
        // 10 m is 32.808 ft, shown as 32.8. In the next line, 10 ft is 3.048 m, giving 3.0.
        assertEquals(32.8, converter.convertDistanceUnit(FlirUnit.METER, FlirUnit.FEET, 10.0), 0.0)
        assertEquals(3.0, converter.convertDistanceUnit(FlirUnit.FEET, FlirUnit.METER, 10.0), 0.0)
    }

    @Test
    fun getDirectoryOrCreateMakesTheDirectoryAndGetDirectoryDoesNot() {
        val base = RuntimeEnvironment.getApplication().filesDir
        val storage = StorageProvider()

        // getDirectory only returns the File for the path, and a/b was never created, so it must
        // not exist.
        val plain = storage.getDirectory(File(base, "a/b").path)
        assertFalse(plain.exists())

        // getDirectoryOrCreate creates the missing parents along with the directory, so c/d exists
        // afterwards.
        val created = storage.getDirectoryOrCreate(File(base, "c/d").path)
        assertTrue(created.isDirectory)
    }
}
