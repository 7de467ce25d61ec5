package com.zentetor.onelib.service

import com.zentetor.onelib.measurements.parcelable.Measurement
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.uilib.component.WelreRaImageModeActiveButton

import java.util.ArrayList

interface SettingsService {
    fun setWelreRaCameraSerialNumber(serialNumber: String?)
    fun loadTemperatureUnit(): FlirUnit
    fun loadSelectedPalette(): Int
    fun loadMeasurements(): ArrayList<Measurement>?
    fun loadEmissivityValue(): Double
    /**
     * Image mode and capture button may load as null, and their save methods also accept null.
     */
    fun loadImageMode(): WelreRaImageModeActiveButton?
    fun loadMsxChange(): Float
    fun loadLevelSpanVisible(): Boolean
    fun loadEmissivityIndex(): Int
    fun loadSamplesCopied(): Boolean
    fun loadOneTimeCameraConnected(): Boolean
    fun loadCaptureButton(): SelectedCaptureButton?
    fun loadShouldStoreLocation(): Boolean
    fun loadShouldDisplayOnboarding(): Boolean
    fun loadShouldDisplayFeatures(): Boolean
    fun loadFirstConnectEnableLocation(): Boolean
    fun saveTemperatureUnit(tempUnit: FlirUnit)
    fun saveSelectedPalette(paletteIndex: Int)
    fun saveMsxChange(value: Float)
    fun saveLevelSpanVisible(visible: Boolean)
    fun saveEmissivityIndex(selectedIndex: Int)
    /**
     * These two saves take no value, so callers can set these flags but cannot clear them through
     * this interface.
     */
    fun saveSamplesCopied()
    fun saveOneTimeCameraConnected()
    fun saveShouldStoreLocation(value: Boolean)
    fun saveShouldDisplayOnboarding(value: Boolean)
    fun saveShouldDisplayFeatures(value: Boolean)
    fun saveFirstConnectEnableLocation(value: Boolean)
    fun saveImageMode(imageMode: WelreRaImageModeActiveButton?)
    fun saveCaptureButton(buttonType: SelectedCaptureButton?)
    fun addHotSpot()
    fun addColdSpot()
    /**
     * The temperature range index uses get/save naming, not the load/save naming of the other
     * settings.
     */
    fun getSelectedTempRangeIndex(): Int
    fun saveSelectedTempRangeIndex(tempRangeIndex: Int)
    fun removeHotSpot(measurementItemID: Long)
    fun removeColdSpot(measurementItemID: Long)
    fun removeSpotMeasurement(spotMeasurementId: Long)
    fun spotMeasurementUpdated(
        spotMeasurementId: Long,
        xPercent: Float,
        yPercent: Float,
        draggable: Boolean
    )

    /**
     * Unlike loadTemperatureUnit, this may return null.
     */
    fun getCurrentTemperatureUnit(): FlirUnit?
    enum class SelectedCaptureButton {
        Photo, Video
    }
}
