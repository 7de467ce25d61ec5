/*
 * Persists the app's settings as key-value entries through SharedPreferencesService, mostly as
 * load/save pairs that pass a fixed default into each read. App-wide values use fixed keys.
 * Per-camera values format a template with the class name and the current serial, so a serial must
 * be set before they are kept. Spot measurements are held in an in-memory LinkedHashMap and
 * written as a Gson JSON list, while hot and cold spots are boolean flags. Guidance mode switches
 * every spot key to a separate key family. Structured values are JSON strings, the temperature
 * unit is cached in memory, and one callback hears temperature-range saves.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateFormat
import androidx.annotation.VisibleForTesting
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.torteno.model.welrera.InfoSectionResponse
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.onelib.measurements.parcelable.ParcelableSpotMeasurement
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.service.UnitConverterService
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import javax.inject.Inject

/**
 * Stores app-wide and per-camera settings through SharedPreferencesService. Per-camera keys depend
 * on the serial given to setWelreRaCameraSerialNumber. The last used SSID goes to a separate
 * encrypted store.
 */
class SettingsProvider @Inject constructor(
    private val appContext: Context,
    private val preferencesService: SharedPreferencesService,
    private val unitConverterService: UnitConverterService,
    private val guidanceCacheService: GuidanceCacheService,
) : SettingsService {

    /**
     * Filled on the first getCurrentTemperatureUnit call and replaced on every
     * saveTemperatureUnit. A stored value changed by any other path is not seen until this
     * instance is recreated.
     */
    private var cachedTemperatureUnit: FlirUnit? = null
    /**
     * Holds one listener only. A later setOnUpdateTempRange replaces it, and
     * removeOnUpdateTempRange clears it.
     */
    private var onTempRangeUpdate: ((Int) -> Unit)? = null
    /**
     * Null until setWelreRaCameraSerialNumber runs. While null, keyTemplateToKey returns null, so
     * per-camera saves are dropped and per-camera loads return defaults.
     */
    private var cameraSerialNumber: String? = null
    /**
     * Read only by toFeatureSetKey, and only once a serial is set, which happens in the same call
     * that sets this type. The initial value therefore never reaches a formatted key.
     */
    private var cameraType: WelreRaCameraType = WelreRaCameraType.FLIR_ONE_GEN_3_CONSUMER
    /**
     * Holds the regular spots written by saveSpotMeasurementList. Insertion order is kept, so the
     * JSON list follows the order in which ids were first added.
     */
    private var spotMeasurementsById: LinkedHashMap<Long, ParcelableSpotMeasurement> = LinkedHashMap()

    /**
     * Built lazily, so the master key and the encrypted file are created on the first SSID save or
     * load. Keys use AES256_SIV, which is deterministic, so the same plain key always maps to the
     * same stored key and lookups work. Values use AES256_GCM.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val encryptedSharedPreferences: SharedPreferences by lazy {
        val masterKey = MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            appContext,
            "encrypted_settings",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    // Spot measurements
    private val spotMeasurementKeyTemplate = "SpotMeasurementsKey.%s.%s"
    /**
     * The Guidance variants are chosen whenever guidanceCacheService reports guidance as active.
     * Each camera therefore keeps two independent sets of spots and hot/cold flags, and switching
     * modes shows the other set.
     */
    private val spotMeasurementGuidanceKeyTemplate = "SpotMeasurementsGuidanceKey.%s.%s"
    private val hotSpotMeasurementKeyTemplate = "HotSpotMeasurementKey.%s.%s"
    private val hotSpotMeasurementGuidanceKeyTemplate = "HotSpotMeasurementGuidanceKey.%s.%s"
    private val coldSpotMeasurementKeyTemplate = "ColdSpotMeasurementKey.%s.%s"
    private val coldSpotMeasurementGuidanceKeyTemplate = "ColdSpotMeasurementGuidanceKey.%s.%s"

    // Palette settings
    private val vividIrModeKeyTemplate = "VividIrModeKey.%s.%s"
    /**
     * Stored by enum name and restored with valueOf, so renaming an enum constant orphans saved
     * values.
     */
    private val defaultVividIrMode = WelreRaImageSettingsList.VividIrMode.QUALITY_MODE

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val paletteKeyTemplate = "Palette.%s.%s"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val defaultPalette = 0

    // Image mode
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val imageModeKeyTemplate = "ImageMode.%s.%s"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val defaultImageMode = WelreRaImageModeActiveButton.MSX

    // Msx setting
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val msxChangeKeyTemplate = "MsxChange.%s.%s"

    /**
     * Returned both when no serial is set and when the camera has no stored value.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val defaultMsxChange = 0.1f

    // level and span
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val levelSpanVisibleKeyTemplate = "LevelSpanVisible.%s.%s"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val defaultLevelSpanVisible = true

    // Capture button
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val defaultSelectedCaptureButton = "Photo"

    /**
     * This key has no format specifiers, so String.format ignores the extra arguments. The
     * formatted key is "CaptureButton" itself, shared by all cameras.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val selectedCaptureButton = "CaptureButton"

    // Temperature unit
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val defaultTemperatureUnit = FlirUnit.CELSIUS

    /**
     * This key has no placeholders, so toFeatureSetKey yields "TemperatureUnit" with or without a
     * serial. The unit is in effect app-wide.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val temperatureUnitKeyTemplate = "TemperatureUnit"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val emissivityIndexPref = "EmissivityIndex"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val saveLocationPref = "SaveLocationPref"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val shouldDisplayFeatures = "ShouldDisplayFeatures"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val shouldDisplayOnboarding = "ShouldDisplayOnboarding"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val oneTimeCameraConnected = "OneTimeCameraConnected"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val firstConnectEnableLocation = "FirstConnectEnableLocation"

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val samplesCopied = "SamplesCopied"

    /**
     * This key is public and unformatted, so the selected range index is shared by all cameras.
     */
    val selectedTempRangeIndex = "SelectedTempRangeIndex"

    private val lastConnectedCameraSerialNrPref = "LastConnectedCameraSerialNr"
    /**
     * Holds the WelreRaCameraType name. This is separate from lastConnectedCameraTypePref, which
     * holds the wired or wireless connection type.
     */
    private val lastConnectedCameraTypeNamePref = "lastConnectedCameraTypeName"
    private val dateFormatPref = "DateFormat"
    private val timeFormatPref = "TimeFormat"
    private val lastConnectedFirmwareVersionPref = "LastConnectedFirmwareVersion"
    private val infoSectionResponsePref = "InfoSectionResponseKey"
    private val autoUploadPref = "AutoUploadFiles"
    private val useMobileDataPref = "UseMobileData"
    private val redirectToLiveViewPref = "ShouldRedirectToLiveView"
    private val firmwareUpdatePref = "UpgradeFirmwareKey"
    private val debugInstallFailedPref = "DebugInstallFailed"
    private val debugUpdateFailedPref = "DebugUpdateFailed"
    private val debugProdLambdaPref = "DebugProdLambda"
    private val debugDowngradeFirmwarePref = "DebugDowngradeFirmware"
    private val debugUpgradeFirmwarePref = "DebugUpgradeFirmware"
    /**
     * Holds the connection type chosen for the connection tutorial. This is separate from the last
     * connected camera's connection type kept under lastConnectedCameraTypePref.
     */
    private val activeCameraTypeKey = "ActiveCameraTypeKey"
    private val firstTimeClassicCameraSelectedPref = "FirstTimeClassicCameraSelected"
    private val debugSSIDChangeFailedPref = "DebugSSIDChangeFailed"
    private val debugFailLicensesPref = "DebugFailLicenses"
    private val veryLowSignalMutedPref = "VeryLowSignalMuted"
    private val lowSignalMutedPref = "LowSignalMuted"
    private val guidanceDebugEnabledPref = "GuidanceDebugEnabled"
    private val debugProdGuidancePref = "DebugProdGuidance"
    private val cameraConnectedCountPref = "CameraConnectedCount"
    private val surveyShownPref = "SurveyShown"
    private val surveyPostponedPref = "SurveyPostponed"
    private val hasSeenChooseCameraScreenPref = "HasSeenChooseCameraScreen"
    private val shouldShowVividIrFeatureOnboardingPref = "ShouldShowVividIrFeatureOnboarding"
    /**
     * Holds a string set of serials for which the wifi mode alert was shown, not a single flag.
     */
    private val cameraWifiModeKey = "CameraWifiModeKey"
    private val unlockedFreeGuidanceSubscriptionPref = "unlockedFreeGuidanceSubscription"

    /**
     * Persists the unit's integer type and refreshes the cache. Later getCurrentTemperatureUnit
     * calls then return this unit without reading storage.
     */
    override fun saveTemperatureUnit(tempUnit: FlirUnit) {
        val key = temperatureUnitKeyTemplate.toFeatureSetKey()
        preferencesService.putInt(key, tempUnit.type)
        cachedTemperatureUnit = tempUnit
    }
    /**
     * Reads the stored integer, falling back to Celsius's type, and maps it back to a FlirUnit
     * through unitConverterService. Unlike getCurrentTemperatureUnit, this always reads storage
     * and does not touch the cache.
     */
    override fun loadTemperatureUnit(): FlirUnit {
        val key = temperatureUnitKeyTemplate.toFeatureSetKey()
        return unitConverterService.getUnitFromType(preferencesService.getInt(key, null, defaultTemperatureUnit.type)!!)
    }
    /**
     * Loads the unit from storage only once, then serves the cached value.
     */
    override fun getCurrentTemperatureUnit(): FlirUnit {
        if (cachedTemperatureUnit == null) {
            cachedTemperatureUnit = loadTemperatureUnit()
        }
        return cachedTemperatureUnit!!
    }

    /**
     * Defaults to index 0. The value is not tied to a camera serial.
     */
    override fun loadSelectedTempRangeIndex(): Int {
        return preferencesService.getInt(selectedTempRangeIndex, null, 0)!!
    }

    override fun saveTimeFormat(timeFormat: Int) {
        preferencesService.putInt(timeFormatPref, timeFormat)
    }

    override fun loadTimeFormat(): Int {
        // Defaults to the 24-hour format value. loadFullDateFormat compares against the same value
        // to pick its time pattern.
        return preferencesService.getInt(timeFormatPref, null, TimeFormat.TIME_FORMAT_24H.value)!!
    }

    override fun saveDateFormat(dateFormat: String) {
        preferencesService.putString(dateFormatPref, dateFormat)
    }

    /**
     * The default comes from a string resource, so it follows the app's locale resources until a
     * format is saved.
     */
    override fun loadDateFormat(context: Context): String {
        return preferencesService.getString(dateFormatPref, null, context.getString(R.string.f1_date_format_mm_dd_yy))!!
    }

    /**
     * Uses the same stored date format as loadDateFormat, but falls back to the device's localized
     * short date pattern instead of the resource string.
     */
    override fun loadFullDateFormat(context: Context): String {
        val androidDatePattern =
            (DateFormat.getDateFormat(context) as SimpleDateFormat)
                .toLocalizedPattern()
        val dateFormat = preferencesService.getString(dateFormatPref, null, androidDatePattern)!!
        // Any stored time format other than the 24-hour value yields the 12-hour pattern with an
        // AM/PM marker.
        val timePattern =
            if (loadTimeFormat() == TimeFormat.TIME_FORMAT_24H.value) "HH:mm"
            else "hh:mm a"
        // Every lowercase m becomes M, because in SimpleDateFormat m means minutes and M means
        // month. For example, a stored "mm/dd/yy" with 24-hour time gives "MM/dd/yy, HH:mm". The
        // time part is appended after this replace, so its minutes stay lowercase.
        return dateFormat.replace('m', 'M') + ", $timePattern"
    }


    override fun saveEmissivityIndex(selectedIndex: Int){
        preferencesService.putInt(this.emissivityIndexPref, selectedIndex)
    }

    override fun loadEmissivityIndex(): Int {
        return preferencesService.getInt(this.emissivityIndexPref, null, 0)!!
    }

    /**
     * Indexes EmissivityType.values() with the stored index, defaulting to 0. A stored index
     * outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    override fun loadEmissivityType(): EmissivityType {
        return EmissivityType.values()[loadEmissivityIndex()]
    }

    /**
     * Creates or moves a regular spot in the in-memory map, then rewrites the whole stored list
     * for the current mode.
     */
    override fun spotMeasurementUpdated(
        spotMeasurementId: Long,
        xPercent: Float,
        yPercent: Float,
        draggable: Boolean,
    ) {
        // A known id only has its position changed. Its draggable flag stays as first recorded.
        if (spotMeasurementsById.containsKey(spotMeasurementId)) {
            val spotMeasurement = spotMeasurementsById[spotMeasurementId]
            spotMeasurement!!.setXYPercent(xPercent, yPercent)
        } else {
            val spotMeasurement = ParcelableSpotMeasurement()
            spotMeasurement.setId(spotMeasurementId)
            // A new non-draggable spot ignores the given coordinates and is centred. For example,
            // a new id 7 with (0.2, 0.8) and draggable false is stored at (0.5, 0.5).
            if (draggable) {
                spotMeasurement.setXYPercent(xPercent, yPercent)
            } else {
                spotMeasurement.setXYPercent(0.5f, 0.5f)
            }
            spotMeasurement.draggable = draggable
            spotMeasurementsById[spotMeasurementId] = spotMeasurement
        }

        // Writes nothing while no serial is set, though the map still holds the change.
        saveSpotMeasurementList()
    }

    /**
     * Counts only the regular spots stored for the current mode. The hot and cold flags are not
     * included.
     */
    override fun loadSpotMeasurmentCount(): Int {
        return loadSpotMeasurementList().size
    }

    /**
     * Returns the regular spots first, then the hot spot, then the cold spot, each only when its
     * flag is set.
     */
    override fun loadMeasurements(): ArrayList<ParcelableSpotMeasurement> {
        // The map is emptied but not refilled from the loaded list. Entries return to it only
        // through spotMeasurementUpdated, and the next saveSpotMeasurementList writes just the
        // map's current contents.
        spotMeasurementsById = LinkedHashMap()

        val spotMeasurements = ArrayList<ParcelableSpotMeasurement>()

        spotMeasurements.addAll(loadSpotMeasurementList())

        val hotSpotMeasurement = loadHotSpotMeasurement()
        if (hotSpotMeasurement != null) {
            spotMeasurements.add(hotSpotMeasurement)
        }
        val coldSpotMeasurement = loadColdSpotMeasurement()
        if (coldSpotMeasurement != null) {
            spotMeasurements.add(coldSpotMeasurement)
        }
        return spotMeasurements
    }

    /**
     * Removing an id that is not in the map changes nothing there, but the list is still rewritten
     * from the map.
     */
    override fun removeSpotMeasurement(spotMeasurementId: Long) {
        spotMeasurementsById.remove(spotMeasurementId)
        saveSpotMeasurementList()
    }

    /**
     * While no serial is set, the value is dropped.
     */
    override fun saveLevelSpanVisible(visible: Boolean) {
        keyTemplateToKey(levelSpanVisibleKeyTemplate)?.let {
            preferencesService.putBoolean(it, visible)
        }
    }

    /**
     * Falls back to visible both when no serial is set and when nothing is stored.
     */
    override fun loadLevelSpanVisible(): Boolean {
        val key = keyTemplateToKey(levelSpanVisibleKeyTemplate) ?: return defaultLevelSpanVisible
        return preferencesService.getBoolean(key, null, defaultLevelSpanVisible)!!
    }

    /**
     * Only sets a flag. loadHotSpotMeasurement turns the flag into a HOTSPOT measurement on the
     * next load.
     */
    override fun addHotSpot() {
        keyTemplateToKey(
            if (guidanceCacheService.isGuidanceActive()) hotSpotMeasurementGuidanceKeyTemplate
            else hotSpotMeasurementKeyTemplate
        )
            ?.let { preferencesService.putBoolean(it, true) }
    }

    override fun addColdSpot() {
        keyTemplateToKey(
            if (guidanceCacheService.isGuidanceActive()) coldSpotMeasurementGuidanceKeyTemplate
            else coldSpotMeasurementKeyTemplate
        )
            ?.let { preferencesService.putBoolean(it, true) }
    }

    /**
     * The id argument is not used, because there is at most one hot spot flag per camera and mode.
     */
    override fun removeHotSpot(measurementItemID: Long) {
        keyTemplateToKey(
            if (guidanceCacheService.isGuidanceActive()) hotSpotMeasurementGuidanceKeyTemplate
            else hotSpotMeasurementKeyTemplate
        )
            ?.let { preferencesService.putBoolean(it, false) }
    }

    override fun removeColdSpot(measurementItemID: Long) {
        keyTemplateToKey(
            if (guidanceCacheService.isGuidanceActive()) coldSpotMeasurementGuidanceKeyTemplate
            else coldSpotMeasurementKeyTemplate
        )
            ?.let { preferencesService.putBoolean(it, false) }
    }

    /**
     * Clears the guidance-mode spot list and both guidance flags for the current camera.
     * Non-guidance keys are untouched, and nothing happens while no serial is set.
     */
    override fun removeGuidanceMeasurements() {
        keyTemplateToKey(spotMeasurementGuidanceKeyTemplate)?.let {
            preferencesService.removeString(it)
        }
        keyTemplateToKey(hotSpotMeasurementGuidanceKeyTemplate)?.let {
            preferencesService.removeString(it)
        }
        keyTemplateToKey(coldSpotMeasurementGuidanceKeyTemplate)?.let {
            preferencesService.removeString(it)
        }
    }

    /**
     * The key check only gates the write. While no serial is set, nothing is saved.
     */
    override fun saveCaptureButton(buttonType: SettingsService.SelectedCaptureButton) {
        keyTemplateToKey(selectedCaptureButton)
            ?.let { preferencesService.putString(selectedCaptureButton, buttonType.toString()) }
    }

    /**
     * Any stored string other than "Photo" maps to Video. With no serial set, Photo is returned.
     */
    override fun loadCaptureButton(): SettingsService.SelectedCaptureButton {
        val key = keyTemplateToKey(selectedCaptureButton)
        return if (key != null) {
            val stringValue =
                preferencesService.getString(key, null, defaultSelectedCaptureButton)
            val defaultValue =
                if (stringValue == "Photo") SettingsService.SelectedCaptureButton.Photo
                else SettingsService.SelectedCaptureButton.Video
            defaultValue
        } else SettingsService.SelectedCaptureButton.Photo
    }

    override fun saveImageMode(imageMode: WelreRaImageModeActiveButton) {
        keyTemplateToKey(imageModeKeyTemplate)
            ?.let {
                preferencesService.putInt(
                    it,
                    imageMode.type
                )
            }
    }

    /**
     * Stores and restores the enum through its integer type.
     */
    override fun loadImageMode(): WelreRaImageModeActiveButton {
        val key = keyTemplateToKey(imageModeKeyTemplate)
        return if (key == null) {
            defaultImageMode
        } else {
            val imageMode = preferencesService.getInt(key, null, defaultImageMode.type)!!
            // typeToEnum's result is force-unwrapped, so a stored integer it does not recognise
            // throws NullPointerException.
            WelreRaImageModeActiveButton.typeToEnum(imageMode)!!
        }
    }

    override fun saveMsxChange(value: Float) {
        keyTemplateToKey(msxChangeKeyTemplate)
            ?.let { preferencesService.putFloat(it, value) }
    }

    override fun loadMsxChange(): Float {
        val key = keyTemplateToKey(msxChangeKeyTemplate)
        return if (key == null) {
            defaultMsxChange
        } else {
            preferencesService.getFloat(key, null, defaultMsxChange)!!
        }
    }

    /**
     * Palette index 0 is returned with no serial or no stored value.
     */
    override fun  loadSelectedPalette(): Int {
        val key = keyTemplateToKey(paletteKeyTemplate)
        return if (key == null) {
            defaultPalette
        } else preferencesService.getInt(key, null, defaultPalette)!!
    }

    override fun saveSelectedPalette(paletteIndex: Int) {
        keyTemplateToKey(paletteKeyTemplate)
            ?.let { preferencesService.putInt(it, paletteIndex) }
    }

    override fun loadVividIrMode(): WelreRaImageSettingsList.VividIrMode {
        val key = keyTemplateToKey(vividIrModeKeyTemplate)
        return if (key == null) defaultVividIrMode
        else {
            val vividIrModeStringName =
                preferencesService.getString(key, null, defaultVividIrMode.name)!!
            // valueOf throws IllegalArgumentException if the stored name matches no VividIrMode
            // constant.
            WelreRaImageSettingsList.VividIrMode.valueOf(vividIrModeStringName)
        }
    }

    override fun saveVividIrMode(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
        keyTemplateToKey(vividIrModeKeyTemplate)
            ?.let { preferencesService.putString(it, vividIrMode.name) }
    }

    /**
     * A null response is written as the JSON text null, which Gson reads back as null.
     */
    override fun saveInfoSection(infoSectionResponse: InfoSectionResponse?) {
        val jsonRepresentation: String = Gson().toJson(infoSectionResponse)
        preferencesService.putString(infoSectionResponsePref, jsonRepresentation)
    }

    /**
     * Gson returns null both for a missing entry and for stored JSON null.
     */
    override fun loadInfoSection(): InfoSectionResponse? {
        val jsonRepresentation =
            preferencesService.getString(infoSectionResponsePref)
        val typeToken = object : TypeToken<InfoSectionResponse?>() {}.type
        return Gson().fromJson(jsonRepresentation, typeToken)
    }

    /**
     * Removes the whole set, so the alert counts as not shown for every camera.
     */
    override fun resetWifiModeAlert() {
        preferencesService.removeSet(cameraWifiModeKey)
    }

    /**
     * Returns false when the set is absent or does not contain this serial.
     */
    override fun loadHasShownCameraWifiModeAlert(serialNr: String): Boolean {
        return preferencesService.getSet(cameraWifiModeKey, null, emptySet())
            ?.contains(serialNr) ?: false
    }

    /**
     * Copies the stored set before adding, then writes the copy back. Adding a serial that is
     * already present leaves the set unchanged.
     */
    override fun saveHasShownCameraWifiModeAlert(serialNumber: String) {
        val set = preferencesService.getSet(cameraWifiModeKey, null, emptySet()) ?: emptySet()
        val newSet = set.toMutableSet()
        newSet.add(serialNumber)
        preferencesService.putSet(cameraWifiModeKey, newSet)
    }

    // Formats the template with the class name and the feature set of the current camera type
    private fun String.toFeatureSetKey(): String {
        // Formatting happens only once setWelreRaCameraSerialNumber has run, the same condition
        // that keyTemplateToKey uses.
        return if (cameraSerialNumber != null) String.format(
            this,
            SettingsProvider::class.java.name,
            FeatureSet.getFeatureSet(cameraType)
        ) else {
            // Returns the raw template, placeholders included if it has any, instead of null.
            // Callers always get a usable key.
            this
        }
    }

    /**
     * Formats the template as template(className, serial). For example, "Palette.%s.%s" with
     * serial ABC gives "Palette.com.zentetor.onelib.provider.SettingsProvider.ABC". Every
     * per-camera load and save depends on this null check.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun keyTemplateToKey(keyTemplate: String): String? {
        return if (cameraSerialNumber != null) String.format(
            keyTemplate,
            SettingsProvider::class.java.name,
            cameraSerialNumber
        ) else {
            null
        }
    }



    /**
     * Replaces any listener set earlier.
     */
    override fun setOnUpdateTempRange(onRangeUpdate: (Int) -> Unit) {
        onTempRangeUpdate = onRangeUpdate
    }

    override fun removeOnUpdateTempRange() {
        onTempRangeUpdate = null
    }

    /**
     * Persists first and then notifies, so a listener that reads the index back sees the new
     * value.
     */
    override fun saveSelectedTempRangeIndex(tempRangeIndex: Int) {
        preferencesService.putInt(this.selectedTempRangeIndex, tempRangeIndex)
        onTempRangeUpdate?.invoke(tempRangeIndex)
    }


    /**
     * Reads the list for the current mode. Returns an empty list when no serial is set or nothing
     * is stored.
     */
    private fun loadSpotMeasurementList(): java.util.ArrayList<ParcelableSpotMeasurement> {
        val spotMeasurementKey = keyTemplateToKey(
            if (guidanceCacheService.isGuidanceActive()) spotMeasurementGuidanceKeyTemplate
            else spotMeasurementKeyTemplate
        )
        // The stored string is read once for the null check and again for parsing.
        return if (spotMeasurementKey != null && preferencesService.getString(spotMeasurementKey) != null) {
            val type = object : TypeToken<ArrayList<ParcelableSpotMeasurement>>() {}.type
            val gson = Gson()
            gson.fromJson(preferencesService.getString(spotMeasurementKey), type)
        } else {
            ArrayList()
        }
    }

    /**
     * Builds a fresh measurement carrying only the HOTSPOT type whenever the mode's flag is true.
     * Nothing else about the hot spot is stored.
     */
    override fun loadHotSpotMeasurement(): ParcelableSpotMeasurement? {
        val hotSpotMeasurementKey =
            keyTemplateToKey(
                if (guidanceCacheService.isGuidanceActive()) hotSpotMeasurementGuidanceKeyTemplate
                else hotSpotMeasurementKeyTemplate
            )
        return if (hotSpotMeasurementKey != null && preferencesService.getBoolean(hotSpotMeasurementKey, null, false) == true) {
            val hotSpotMeasurement = ParcelableSpotMeasurement()
            hotSpotMeasurement.setType("HOTSPOT")
            hotSpotMeasurement
        } else {
            null
        }
    }

    /**
     * Mirrors loadHotSpotMeasurement using the cold spot keys and the COLDSPOT type.
     */
    override fun loadColdSpotMeasurement(): ParcelableSpotMeasurement? {
        val coldSpotMeasurementKey =
            keyTemplateToKey(
                    if (guidanceCacheService.isGuidanceActive()) coldSpotMeasurementGuidanceKeyTemplate
                else coldSpotMeasurementKeyTemplate
            )

        return if (coldSpotMeasurementKey != null && preferencesService.getBoolean(coldSpotMeasurementKey, null, false) == true) {
            val coldSpotMeasurement = ParcelableSpotMeasurement()
            coldSpotMeasurement.setType("COLDSPOT")
            coldSpotMeasurement
        } else {
            null
        }
    }

    /**
     * Serialises the map's values in insertion order under the current mode's key. With no serial,
     * nothing is written.
     */
    private fun saveSpotMeasurementList() {
        val spotMeasurementKey = keyTemplateToKey(if (guidanceCacheService.isGuidanceActive())
            spotMeasurementGuidanceKeyTemplate else spotMeasurementKeyTemplate)
        if (spotMeasurementKey != null) {
            val jsonRepresentation: String = Gson().toJson(spotMeasurementsById.values)
            preferencesService.putString(spotMeasurementKey, jsonRepresentation)
        }
    }

    override fun saveCameraConnectedCount(count: Int) {
        preferencesService.putInt(cameraConnectedCountPref, count)
    }

    override fun loadCameraConnectedCount(): Int {
        return preferencesService.getInt(cameraConnectedCountPref, null, 0)!!
    }

    override fun saveSurveyPopupShown(surveyPopupShown: Boolean) {
        preferencesService.putBoolean(surveyShownPref, surveyPopupShown)
    }

    override fun loadSurveyPopupShown(): Boolean {
        return preferencesService.getBoolean(surveyShownPref, null, false)!!
    }

    override fun saveSurveyPostponed(postponed: Boolean) {
        preferencesService.putBoolean(surveyPostponedPref, postponed)
    }

    override fun loadSurveyPostponed(): Boolean {
        return preferencesService.getBoolean(surveyPostponedPref, null, false)!!
    }

    override fun saveLambdaProdEnvironment(prodEnv: Boolean) {
        preferencesService.putBoolean(debugProdLambdaPref, prodEnv)
    }

    override fun loadLambdaProdEnvironment(): Boolean {
        // Defaults to true, so the production environment is selected until it is turned off.
        return preferencesService.getBoolean(debugProdLambdaPref, null, true)!!
    }

    override fun saveGuidanceDebugEnvironment(isDebugEnvironment: Boolean) {
        preferencesService.putBoolean(debugProdGuidancePref, isDebugEnvironment)
    }
    override fun loadGuidanceDebugEnvironment(): Boolean {
        return preferencesService.getBoolean(debugProdGuidancePref, null, false)!!
    }

    override fun loadHasSeenChooseCameraScreen(): Boolean {
        // Defaults to true, so the choose-camera screen counts as seen until false is saved.
        return preferencesService.getBoolean(hasSeenChooseCameraScreenPref, null, true)!!
    }

    override fun saveHasSeenChooseCameraScreen(hasSeenChooseCameraScreen: Boolean) {
        preferencesService.putBoolean(hasSeenChooseCameraScreenPref, hasSeenChooseCameraScreen)
    }

    override fun loadUnlockedFreeGuidanceSubscription(): Boolean {
        return preferencesService.getBoolean(unlockedFreeGuidanceSubscriptionPref, null, false)!!
    }

    override fun saveUnlockedFreeGuidanceSubscription(unlocked: Boolean) {
        preferencesService.putBoolean(unlockedFreeGuidanceSubscriptionPref, unlocked)
    }

    override fun saveDebugUpgradeFirmware(enabled: Boolean) {
        preferencesService.putBoolean(debugUpgradeFirmwarePref, enabled)
    }

    override fun loadDebugUpgradeFirmware(): Boolean {
        return preferencesService.getBoolean(debugUpgradeFirmwarePref, null, false)!!
    }

    override fun saveDebugDowngradeFirmware(enabled: Boolean) {
        preferencesService.putBoolean(debugDowngradeFirmwarePref, enabled)
    }

    override fun loadDebugDowngradeFirmware(): Boolean {
        return preferencesService.getBoolean(debugDowngradeFirmwarePref, null, false)!!
    }

    override fun loadSamplesCopied(): Boolean {
        return preferencesService.getBoolean(samplesCopied, null, false)!!
    }

    override fun saveSamplesCopied() {
        preferencesService.putBoolean(samplesCopied, true)
    }

    /**
     * Shares its key with loadShouldDisplayFeaturesOnboarding, so both read the same flag.
     */
    override fun loadShouldDisplayFeatures(): Boolean = loadShouldDisplayFeaturesOnboarding()

    override fun saveShouldDisplayFeatures(value: Boolean) = saveShouldDisplayFeaturesOnboarding(value)

    /**
     * Derived from the stored emissivity index, so an out-of-range index fails here as well.
     */
    override fun loadEmissivityValue(): Double = loadEmissivityType().value

    override fun getSelectedTempRangeIndex(): Int = loadSelectedTempRangeIndex()

    /**
     * Defaults to true, so feature onboarding shows until it is saved as false.
     */
    override fun loadShouldDisplayFeaturesOnboarding(): Boolean {
        return preferencesService.getBoolean(shouldDisplayFeatures, null, true)!!
    }

    override fun saveShouldDisplayFeaturesOnboarding(value: Boolean) {
        preferencesService.putBoolean(shouldDisplayFeatures, value)
    }

    override fun loadShouldShowVividIrFeatureOnboarding(): Boolean {
        return preferencesService.getBoolean(shouldShowVividIrFeatureOnboardingPref, null, true)!!
    }

    override fun saveShouldShowVividIrFeatureOnboarding(shouldShowVividIrFeatureOnboarding: Boolean) {
        preferencesService.putBoolean(shouldShowVividIrFeatureOnboardingPref, shouldShowVividIrFeatureOnboarding)
    }

    override fun loadShouldDisplayOnboarding(): Boolean {
        return preferencesService.getBoolean(shouldDisplayOnboarding, null, true)!!
    }

    override fun saveShouldDisplayOnboarding(value: Boolean) {
        preferencesService.putBoolean(shouldDisplayOnboarding, value)
    }

    override fun loadVeryLowSignalMuted(): Boolean {
        return preferencesService.getBoolean(veryLowSignalMutedPref, null, false)!!
    }

    override fun saveVeryLowSignalMuted(muted: Boolean) {
        preferencesService.putBoolean(veryLowSignalMutedPref, muted)
    }

    override fun loadLowSignalMuted(): Boolean {
        return preferencesService.getBoolean(lowSignalMutedPref, null, false)!!
    }

    override fun saveLowSignalMuted(muted: Boolean) {
        preferencesService.putBoolean(lowSignalMutedPref, muted)
    }

    override fun loadGuidanceDebugEnabled(): Boolean {
        return preferencesService.getBoolean(guidanceDebugEnabledPref, null, false)!!
    }

    override fun saveGuidanceDebugEnabled(enabled: Boolean) {
        preferencesService.putBoolean(guidanceDebugEnabledPref, enabled)
    }

    override fun loadOneTimeCameraConnected(): Boolean {
        return preferencesService.getBoolean(oneTimeCameraConnected, null, false)!!
    }

    override fun saveOneTimeCameraConnected() {
        preferencesService.putBoolean(oneTimeCameraConnected, true)
    }

    override fun loadFirstConnectEnableLocation(): Boolean {
        return preferencesService.getBoolean(firstConnectEnableLocation, null, false)!!
    }

    override fun saveFirstConnectEnableLocation(value: Boolean) {
        preferencesService.putBoolean(firstConnectEnableLocation, value)
    }

    override fun saveShouldStoreLocation(value: Boolean) {
        preferencesService.putBoolean(saveLocationPref, value)
    }

    override fun loadShouldStoreLocation(): Boolean {
        return preferencesService.getBoolean(saveLocationPref, null, false)!!
    }

    /**
     * Turns on per-camera keys and records the serial and type as last connected. Per-camera loads
     * before this call return defaults. Neither the temperature-unit cache nor the in-memory spot
     * map is reset here.
     */
    override fun setWelreRaCameraSerialNumber(serialNumber: String, welreRaCameraType: WelreRaCameraType) {
        this.cameraSerialNumber = serialNumber
        this.cameraType = welreRaCameraType
        preferencesService.putString(lastConnectedCameraSerialNrPref, serialNumber)
        preferencesService.putString(lastConnectedCameraTypeNamePref, welreRaCameraType.name)
    }

    override fun setRedirectToLiveViewFlag(shouldRedirect: Boolean) {
        preferencesService.putBoolean(redirectToLiveViewPref, shouldRedirect)
    }

    override fun getRedirectToLiveViewFlag(): Boolean {
        return preferencesService.getBoolean(redirectToLiveViewPref, null, false)!!
    }

    /**
     * Reads the persisted last serial, not the in-memory field. It can be non-null even before
     * setWelreRaCameraSerialNumber runs on this instance.
     */
    override fun loadWelreRaCameraSerialNumber(): String? {
        return preferencesService.getString(lastConnectedCameraSerialNrPref)
    }

    override fun loadAutoUpload(): Boolean {
        // Auto upload defaults to on.
        return preferencesService.getBoolean(autoUploadPref, null, true)!!
    }

    override fun saveAutoUpload(active: Boolean) {
        preferencesService.putBoolean(autoUploadPref, active)
    }

    override fun loadUseMobileData(): Boolean {
        return preferencesService.getBoolean(useMobileDataPref, null, false)!!
    }

    override fun saveUseMobileData(active: Boolean) {
        preferencesService.putBoolean(useMobileDataPref, active)
    }

    /**
     * Falls back to a default FirmwareUpdate when nothing is stored or the stored JSON parses to
     * null.
     */
    override fun loadFirmwareUpdate(): SettingsService.FirmwareUpdate {
        return preferencesService.getString(firmwareUpdatePref)?.let { json ->
            val typeToken = object : TypeToken<SettingsService.FirmwareUpdate?>() {}.type
            Gson().fromJson<SettingsService.FirmwareUpdate?>(json, typeToken)
        } ?: SettingsService.FirmwareUpdate()
    }

    override fun saveFirmwareUpdate(firmwareUpdate: SettingsService.FirmwareUpdate) {
        val jsonRepresentation = Gson().toJson(firmwareUpdate)
        preferencesService.putString(firmwareUpdatePref, jsonRepresentation)
    }

    override fun saveFirmwareVersion(firmwareVersion: String) {
        preferencesService.putString(lastConnectedFirmwareVersionPref, firmwareVersion)
    }

    /**
     * Returns "NeverConnected" until saveFirmwareVersion has run.
     */
    override fun loadFirmwareVersion(): String {
        return preferencesService.getString(lastConnectedFirmwareVersionPref, null, "NeverConnected")!!
    }

    override fun loadDebugUpdateFailed(): Boolean {
        return preferencesService.getBoolean(debugUpdateFailedPref, null, false)!!
    }

    override fun saveDebugUpdateFailed(enabled: Boolean) {
        preferencesService.putBoolean(debugUpdateFailedPref, enabled)
    }

    override fun loadDebugInstallFailed(): Boolean {
        return preferencesService.getBoolean(debugInstallFailedPref, null, false)!!
    }

    override fun saveDebugInstallFailed(enabled: Boolean) {
        preferencesService.putBoolean(debugInstallFailedPref, enabled)
    }

    override fun loadFirstTimeClassicCameraSelection(): Boolean {
        return preferencesService.getBoolean(firstTimeClassicCameraSelectedPref, null, false)!!
    }

    override fun saveFirstTimeClassicCameraSelection(value: Boolean) {
        preferencesService.putBoolean(firstTimeClassicCameraSelectedPref, value)
    }

    override fun loadDebugSSIDChangeFailed(): Boolean {
        return preferencesService.getBoolean(debugSSIDChangeFailedPref, null, false)!!
    }

    override fun saveDebugSSIDChangeFailed(failSSIDChange: Boolean) {
        preferencesService.putBoolean(debugSSIDChangeFailedPref, failSSIDChange)
    }

    override fun loadDebugFailLicenses(): Boolean {
        return preferencesService.getBoolean(debugFailLicensesPref, null, false)!!
    }

    override fun saveDebugFailLicenses(failLicenses: Boolean) {
        preferencesService.putBoolean(debugFailLicensesPref, failLicenses)
    }

    /**
     * Returns the fixed placeholder text until setWelreRaCameraSerialNumber stores a type name.
     */
    override fun loadLastConnectedCameraTypeName(): String {
        return preferencesService.getString(lastConnectedCameraTypeNamePref, null, "No previous camera connected")!!
    }

    /**
     * Any stored name other than "Wireless" maps to Wired. The save method writes the enum name,
     * so the round trip relies on the Wireless constant being named "Wireless".
     */
    override fun loadLastConnectedCameraConnectionType(): SettingsService.F1CameraConnectionType {
        val cameraTypeName = preferencesService.getString(lastConnectedCameraTypePref, null, "Wireless")!!
        return if (cameraTypeName == "Wireless")
            SettingsService.F1CameraConnectionType.Wireless
        else
            SettingsService.F1CameraConnectionType.Wired
    }

    override fun saveLastConnectedCameraConnectionType(cameraType: SettingsService.F1CameraConnectionType) {
        preferencesService.putString(lastConnectedCameraTypePref, cameraType.name)
    }

    /**
     * Uses the same mapping as loadLastConnectedCameraConnectionType, but reads the tutorial's own
     * key.
     */
    override fun loadConnectionTutorialCameraType(): SettingsService.F1CameraConnectionType {
        val cameraTypeName = preferencesService.getString(activeCameraTypeKey, null, "Wireless")!!
        return if (cameraTypeName == "Wireless")
            SettingsService.F1CameraConnectionType.Wireless
        else
            SettingsService.F1CameraConnectionType.Wired
    }

    override fun saveConnectionTutorialCameraType(cameraType: SettingsService.F1CameraConnectionType) {
        preferencesService.putString(activeCameraTypeKey, cameraType.name)
    }

    /**
     * Once saveAskedForWirelessDiscoveryPermissions has run, this stays true, because no method
     * here writes false.
     */
    override fun loadAskedForWirelessDiscoveryPermissions(): Boolean {
        return preferencesService.getBoolean(permissionsForDiscovery, null, false)!!
    }

    override fun saveAskedForWirelessDiscoveryPermissions() {
        preferencesService.putBoolean(permissionsForDiscovery, true)
    }

    /**
     * Goes to the encrypted store, not preferencesService, so clearing the plain preferences
     * leaves the SSID in place.
     */
    override fun saveLastUsedSSID(ssid: String) {
        encryptedSharedPreferences.edit().putString(SSID_KEY, ssid).apply()
    }

    override fun loadLastUsedSSID(): String {
        return encryptedSharedPreferences.getString(SSID_KEY, "")!!
    }

    /**
     * lastConnectedCameraTypePref holds the wired or wireless connection type. The camera type
     * name is kept under lastConnectedCameraTypeNamePref.
     */
    companion object {
        private const val SSID_KEY = "SSID_KEY"
        private const val lastConnectedCameraTypePref = "LastConnectedCameraType"
        private const val permissionsForDiscovery = "AlreadyAskedForWirelessDiscoveryPermissions"
    }
}
