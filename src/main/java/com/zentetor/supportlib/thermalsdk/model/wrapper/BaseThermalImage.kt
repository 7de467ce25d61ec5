/*
 * Wraps one thermal image, either a live ThermalImage or a ThermalImageFile opened from disk, and
 * exposes its measurements, palette, units, fusion mode, scale and metadata through app-level
 * types such as FlirUnit, FlirPalette and the Flir measurement wrappers. Most reads and edits go
 * to thermalImage when it is set and fall back to thermalImageFile otherwise. The persisting paths
 * save, saveNote, saveFaultsTags and saveThermalImageFile write only through thermalImageFile.
 * saveAs differs: it writes thermalImage to a new cache file, then reopens that file through
 * BaseThermalImageFactory and rotates and saves the copy. Measurement getters build fresh wrapper
 * lists on each call, so index-based methods resolve an index against the measurement order at the
 * moment of the call.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Location
import android.media.MediaScannerConnection
import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.thermalsdk.androidsdk.image.BitmapAndroid
import com.zentetor.thermalsdk.image.DistanceUnit
import com.zentetor.thermalsdk.image.WelreRaType
import com.zentetor.thermalsdk.image.GpsInformation
import com.zentetor.thermalsdk.image.ImageBuffer
import com.zentetor.thermalsdk.image.JavaImageBuffer
import com.zentetor.thermalsdk.image.PaletteManager
import com.zentetor.thermalsdk.image.RotationAngle
import com.zentetor.thermalsdk.image.TemperatureUnit
import com.zentetor.thermalsdk.image.ThermalImage
import com.zentetor.thermalsdk.image.ThermalImageFile
import com.zentetor.thermalsdk.image.ThermalParameters
import com.zentetor.thermalsdk.image.ThermalValue
import com.zentetor.thermalsdk.image.fusion.FusionMode
import com.zentetor.thermalsdk.meterlink.model.SensorPoll
import com.zentetor.thermalsdk.utils.Pair
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Both constructor values may be null, and accessors that end in !! throw NullPointerException
 * when the value they need is missing, so a usable instance has at least one of them set.
 */
data class BaseThermalImage(
    private val thermalImage: ThermalImage? = null,
    private val thermalImageFile: ThermalImageFile? = null
) {

    /**
     * Appends the pair to the caller's list and returns that same list, so calls can be chained or
     * their result ignored.
     */
    private fun addTag(
        tagKey: String,
        tagValue: String,
        tagList: MutableList<Pair<String, String>>
    ): MutableList<Pair<String, String>> {
        tagList.add(Pair(tagKey, tagValue))
        return tagList
    }

    /**
     * Builds the annotation list written by saveAs: four fixed keys taken from guidanceTags in
     * this order, or an empty list when guidanceTags is null.
     */
    private fun addTagsToImage(guidanceTags: GuidanceTags? = null): List<Pair<String, String>> {
        val tagList = ArrayList<Pair<String, String>>()
        guidanceTags?.let {
            addTag("Indoor Temperature", it.indoorTemperature, tagList)
            addTag("Outdoor Temperature", it.outdoorTemperature, tagList)
            addTag("Temperature Unit", it.temperatureUnit, tagList)
            addTag("Inspection Type", it.inspectionType, tagList)
        }
        return tagList

    }

    /**
     * WelreRaType values not listed fall back to the Gen 3 consumer type.
     */
    private fun determineF1Type(welreRaType: WelreRaType): WelreRaCameraType {
        // GEN3PRO and EDGEPRO both map to FLIR_ONE_EDGE_PRO, so the returned camera type alone
        // cannot tell those two apart.
        return when (welreRaType) {
            WelreRaType.GEN3PRO -> WelreRaCameraType.FLIR_ONE_EDGE_PRO
            WelreRaType.GEN3PROLT -> WelreRaCameraType.FLIR_ONE_GEN_3_PRO_LT
            WelreRaType.EDGE -> WelreRaCameraType.FLIR_ONE_EDGE
            WelreRaType.EDGEPRO -> WelreRaCameraType.FLIR_ONE_EDGE_PRO
            else -> WelreRaCameraType.FLIR_ONE_GEN_3_CONSUMER
        }
    }

    /**
     * Any distance unit other than METER or FEET is reported as METER.
     */
    private fun getDistanceUnitEquivalent(du: DistanceUnit): FlirUnit {
        return when (du) {
            DistanceUnit.METER -> FlirUnit.METER
            DistanceUnit.FEET -> FlirUnit.FEET
            else -> FlirUnit.METER
        }
    }

    /**
     * Prefers the live image's camera information; the trailing !! throws when neither source
     * yields a value.
     */
    private fun getTemperatureRangeMaxKelvin(): Double {
        return thermalImage?.cameraInformation?.rangeMax?.value ?: thermalImageFile?.cameraInformation?.rangeMax?.value!!
    }

    private fun getTemperatureRangeMinKelvin(): Double {
        // The bound is converted to Kelvin before its value is read, so isHighGain can compare
        // against a fixed Kelvin threshold whatever unit the camera reports.
        return thermalImage?.cameraInformation?.rangeMin?.asKelvin()?.value ?: thermalImageFile?.cameraInformation?.rangeMin?.asKelvin()?.value!!
    }

    /**
     * Unlike the distance mapping, an unknown temperature unit has no default and throws, which
     * propagates out of getTemperatureUnit, getTemperatureUnitSymbol and setIRScaleTempRange.
     */
    private fun getTemperatureUnitEquivalent(tu: TemperatureUnit): FlirUnit {
        return when (tu) {
            TemperatureUnit.CELSIUS -> FlirUnit.CELSIUS
            TemperatureUnit.FAHRENHEIT -> FlirUnit.FAHRENHEIT
            TemperatureUnit.KELVIN -> FlirUnit.KELVIN
            else -> {
                throw Exception("Temperature Unit not valid!")
            }
        }
    }

    /**
     * Only the file is rotated, so with a live image alone this does nothing; saveAs calls it on
     * the reopened copy before saving.
     */
    private fun rotate(rotationAngle: RotationAngle?) {
        thermalImageFile?.rotate(rotationAngle)
    }

    /**
     * Output size depends on the overlay's orientation and on whether the file's fusion mode is
     * IR: a 2000x1500 overlay becomes 640x480 in IR and 1440x1080 otherwise, while a portrait or
     * square overlay becomes 480x640 in IR and keeps the 1080x1440 default otherwise.
     */
    internal fun save(overlay: Bitmap) {
        var hRes = 1080
        var vRes = 1440

        val actualWidth = overlay.width
        val actualHeight = overlay.height

        if (actualWidth > actualHeight) {
            // A throwaway wrapper around the file alone makes the fusion mode come from the file
            // even when thermalImage is set.
            if (BaseThermalImage(thermalImageFile).getFusionMode().isIR()) {
                hRes = 640
                vRes = 480
            } else {
                hRes = 1440
                vRes = 1080
            }
        } else {
            if (BaseThermalImage(thermalImageFile).getFusionMode().isIR()) {
                hRes = 480
                vRes = 640
            }
        }

        // Filtering is off, so scaling uses nearest-neighbour sampling.
        val bitmap = Bitmap.createScaledBitmap(overlay, hRes, vRes, false)
        // rowBytes times height covers the whole pixel area, which is the minimum size
        // copyPixelsToBuffer needs.
        val rgbSize = bitmap.rowBytes * bitmap.height
        val pixels = ByteBuffer.allocate(rgbSize)
        bitmap.copyPixelsToBuffer(pixels)

        // A stride of width times four assumes four bytes per pixel, matching the RGBA_8888 format
        // declared here.
        val overlayImageBuffer =
            JavaImageBuffer.Builder().format(ImageBuffer.Format.RGBA_8888).width(bitmap.width)
                .height(bitmap.height).stride(bitmap.width * 4).pixelBuffer(pixels.array()).build()

        // Writes the overlay back into the opened file; nothing is saved when the wrapper has no
        // file.
        thermalImageFile?.save(overlayImageBuffer)
    }

    /**
     * The same radius is passed for both axes, so the added ellipse is always a circle.
     */
    fun addCircleMeasurement(xPosition: Int, yPosition: Int, radius: Int) {
        if (thermalImage != null) {
            thermalImage.measurements?.addEllipse(xPosition, yPosition, radius, radius)
        } else {
            thermalImageFile?.measurements?.addEllipse(xPosition, yPosition, radius, radius)
        }
    }

    fun addRectangleMeasurement(xPosition: Int, yPosition: Int, width: Int, height: Int) {
        if (thermalImage != null) {
            thermalImage.measurements?.addRectangle(xPosition, yPosition, width, height)
        } else {
            thermalImageFile?.measurements?.addRectangle(xPosition, yPosition, width, height)
        }
    }

    fun addSpotMeasurement(xPosition: Int, yPosition: Int) {
        if (thermalImage != null) {
            thermalImage.measurements?.addSpot(xPosition, yPosition)
        } else {
            thermalImageFile?.measurements?.addSpot(
                xPosition,
                yPosition
            )
        }
    }

    /**
     * There is no bounds check here: an index past the circle count throws
     * IndexOutOfBoundsException, unlike the rectangle variants below.
     */
    fun changeCircleColdSpot(circleIndex: Int, active: Boolean) {
        getCircleMeasurements()[circleIndex].setColdSpotActive(active)
    }

    fun changeCircleHotSpot(circleIndex: Int, active: Boolean) {
        getCircleMeasurements()[circleIndex].setHotSpotActive(active)
    }

    /**
     * An out-of-range index is ignored, and because the list is rebuilt on each call the index
     * refers to the current rectangle order.
     */
    fun changeRectColdSpot(rectangleIndex: Int, active: Boolean) {
        val rectangles = getRectangleMeasurements()
        if (rectangles.size > rectangleIndex) {
            rectangles[rectangleIndex].setColdSpotActive(active)
        }
    }

    fun changeRectHotSpot(rectangleIndex: Int, active: Boolean) {
        val rectangles = getRectangleMeasurements()
        if (rectangles.size > rectangleIndex) {
            rectangles[rectangleIndex].setHotSpotActive(active)
        }
    }

    /**
     * Presence is checked on the file's palette only, while getPalette reads the live image's
     * palette when one is set.
     */
    fun doesF1HasPalette(): Boolean {
        return thermalImageFile?.palette != null && FlirPaletteManager.isWelreRaSupportingPalette(
            getPalette()
        )
    }

    fun getAbsolutePath(): String? {
        return thermalImageFile?.absolutePath
    }

    /**
     * Each of the three getters rebuilds its list and throws through its !! chain when
     * measurements are unavailable, so this count throws in that case too.
     */
    fun getAllMeasurementsCount(): Int {
        return getSpotMeasurements().size + getRectangleMeasurements().size + getCircleMeasurements().size
    }

    fun getCameraSerialNumber(): String {
        return (thermalImage ?: thermalImageFile)!!.cameraInformation.serialNumber
    }

    /**
     * Returns a new list on each call, with one wrapper built around each of the image's ellipse
     * objects; the !! chain throws when there is no image, no measurements or no ellipse list.
     */
    fun getCircleMeasurements(): ArrayList<FlirMeasurementCircle> {
        val result = ArrayList<FlirMeasurementCircle>()
        (thermalImage ?: thermalImageFile)!!.measurements!!.ellipses!!.forEach {
            result.add(FlirMeasurementCircle(it))
        }
        return result
    }

    /**
     * For a file, the fusion mode is switched to VISUAL_ONLY just long enough to render, then set
     * back to the previous mode, so the file's mode is the same afterwards; a live image is
     * rendered in whatever mode it already has.
     */
    fun getDCImage(): Bitmap = if (thermalImage != null)
        BitmapAndroid.createBitmap((thermalImage.image)).bitMap!!
    else {
        val defaultFusionMode = thermalImageFile?.fusion?.currentFusionMode
        thermalImageFile?.fusion?.setFusionMode(FusionMode.VISUAL_ONLY)
        val returnValue =
            BitmapAndroid.createBitmap((thermalImageFile!!.image)).bitMap
        thermalImageFile.fusion?.setFusionMode(defaultFusionMode)
        returnValue!!
    }

    fun getDescription(): String? {
        return (thermalImage ?: thermalImageFile)?.description
    }

    fun getDistanceUnit(): DistanceUnit? {
        return thermalImage?.distanceUnit ?: thermalImageFile?.distanceUnit
    }

    /**
     * Throws when neither source is set or the thermal parameters yield no emissivity.
     */
    fun getEmissivity(): Double {
        return (thermalImage ?: thermalImageFile)?.thermalParameters?.objectEmissivity!!
    }

    fun getExternalSensors(): List<SensorPoll> {
        return (thermalImage ?: thermalImageFile)?.externalSensors ?: emptyList<SensorPoll>()
    }

    /**
     * Bytes are divided by 1024 twice, so 3,145,728 bytes gives "3.0"; the format uses the default
     * locale, so the decimal separator may be a comma.
     */
    fun getFileSize(): String {
        val file = File(thermalImageFile!!.absolutePath)
        val fileSizeInBytes =
            file.length() * 1.0f / 1024 / 1024
        return "%.1f".format(fileSizeInBytes)
    }

    /**
     * Returns 0 both when rectangle 0 is full-screen and when no rectangle is, so callers cannot
     * tell those cases apart by the result alone.
     */
    fun getFirstFullImageRectangleIndex(): Int {
        for (r in getRectangleMeasurements().withIndex()) {
            if (isRectangleFullScreen(r.value)) {
                return r.index
            }
        }
        return 0
    }

    /**
     * Reads the file only, unlike getDistanceUnit, and throws when there is no file.
     */
    fun getFlirDistanceUnit(): FlirUnit {
        return getDistanceUnitEquivalent(thermalImageFile!!.distanceUnit)
    }

    fun getWelreRaCameraType(): WelreRaCameraType {
        // The !! throws when both sources are null; the camera information reports its own type,
        // which the private determineF1Type then maps.
        return determineF1Type((thermalImage ?: thermalImageFile!!)!!.cameraInformation.determineF1Type())
    }

    fun getFullScreenRectangle(): FlirMeasurementBox? = getRectangleMeasurements().firstOrNull {
        isRectangleFullScreen(it)
    }

    /**
     * When the image has no fusion object, a null mode is passed to FlirFusionMode as is.
     */
    fun getFusionMode(): FlirFusionMode {
        return FlirFusionMode((thermalImage ?: thermalImageFile)?.fusion?.currentFusionMode)
    }

    fun getFusionModeName(): String {
        return ((thermalImage ?: thermalImageFile)!!.fusion)!!.currentFusionMode!!.name
    }

    fun getGpsInformation(): GpsInformation? {
        return (thermalImage ?: thermalImageFile)?.gpsInformation
    }

    /**
     * With divFrom of zero or more this returns a ratio instead of the height: divFrom 960 against
     * a height of 480 gives 2.0, while the default of -1 returns the height itself.
     */
    fun getHeight(divFrom: Float = -1.0f): Float {
        val height = thermalImage?.height ?: thermalImageFile!!.height
        return if (divFrom >= 0) divFrom / height else height.toFloat()
    }

    /**
     * Same switch-and-restore as getDCImage, using THERMAL_ONLY.
     */
    fun getIRImage(): Bitmap = if (thermalImage != null)
        BitmapAndroid.createBitmap((thermalImage.image)).bitMap!!
    else {
        val defaultFusionMode = thermalImageFile?.fusion?.currentFusionMode
        thermalImageFile?.fusion?.setFusionMode(FusionMode.THERMAL_ONLY)
        val returnValue =
            BitmapAndroid.createBitmap((thermalImageFile!!.image)).bitMap
        thermalImageFile.fusion?.setFusionMode(defaultFusionMode)
        returnValue!!
    }

    /**
     * Renders in the image's current fusion mode without switching it.
     */
    fun getIRImageDefaultMode(): Bitmap = if (thermalImage != null)
        BitmapAndroid.createBitmap((thermalImage.image)).bitMap!!
    else
        BitmapAndroid.createBitmap((thermalImageFile!!.image)).bitMap!!

    fun getIRScaleAutoAdjust(): Boolean = if (thermalImage != null)
        thermalImage.scale?.isAutoAdjustEnabled!!
    else
        thermalImageFile?.scale?.isAutoAdjustEnabled!!

    fun getImageParameters(): ThermalParameters {
        return (thermalImage ?: thermalImageFile)!!.thermalParameters
    }

    /**
     * Unlike the other measurement getters, this one returns an empty list instead of throwing
     * when lines are unavailable.
     */
    fun getLineMeasurements(): List<FlirMeasurementLine> {
        val result = (thermalImage?.measurements?.lines
            ?: thermalImageFile?.measurements?.lines)?.map { FlirMeasurementLine(it) }
            ?: emptyList<FlirMeasurementLine>()
        return result
    }

    /**
     * Same switch-and-restore as getDCImage, using MSX.
     */
    fun getMSXImage(): Bitmap = if (thermalImage != null)
        BitmapAndroid.createBitmap((thermalImage.image)).bitMap!!
    else {
        val defaultFusionMode = thermalImageFile?.fusion?.currentFusionMode
        thermalImageFile?.fusion?.setFusionMode(FusionMode.MSX)
        val returnValue =
            BitmapAndroid.createBitmap((thermalImageFile!!.image)).bitMap
        thermalImageFile.fusion?.setFusionMode(defaultFusionMode)
        returnValue!!
    }

    /**
     * The value is in whatever unit the scale reports, and the !! throws when there is no scale.
     */
    fun getMaxIRScaleTempRange(): Double = if (thermalImage != null)
        thermalImage.scale?.rangeMax?.value!!
    else
        thermalImageFile?.scale?.rangeMax?.value!!

    fun getMinIRScaleTempRange(): Double = if (thermalImage != null)
        thermalImage.scale?.rangeMin?.value!!
    else
        thermalImageFile?.scale?.rangeMin?.value!!

    /**
     * Reads the file's description only and throws when there is no file or no description;
     * getDescription covers the live image as well.
     */
    fun getNote(): String {
        return thermalImageFile?.description!!
    }

    /**
     * Falls back to the first default palette from PaletteManager when the image has none, so a
     * missing palette still yields a wrapper.
     */
    fun getPalette(): FlirPalette {
        return FlirPalette(
            ((thermalImage ?: thermalImageFile)!!.palette) ?: PaletteManager.getDefaultPalettes()[0]
        )
    }

    /**
     * paletteNames must be ordered by FlirPaletteManager's palette index; the name comes back with
     * its first letter upper-cased and the rest lower-cased, so IRON becomes Iron, and an empty
     * name throws on the first substring.
     */
    fun getPaletteName(paletteNames: Array<String>): String {
        val paletteName = paletteNames[FlirPaletteManager.getIndexFromPalette(getPalette())]
        return paletteName.substring(0, 1).uppercase(Locale.getDefault()) + paletteName.substring(
            1
        ).lowercase(Locale.getDefault())

    }

    fun getRectangleMeasurements(): ArrayList<FlirMeasurementBox> {
        val result = ArrayList<FlirMeasurementBox>()
        (thermalImage ?: thermalImageFile)!!.measurements!!.rectangles!!.forEach {
            result.add(FlirMeasurementBox(it))
        }
        return result
    }

    /**
     * Null when there is no scale, no scale image, or the conversion yields no bitmap.
     */
    fun getScaleImageBitmap(): Bitmap? = if (thermalImage != null)
        thermalImage.scale?.image?.let { BitmapAndroid.createBitmap((it)).bitMap }
    else
        thermalImageFile?.scale?.image?.let { BitmapAndroid.createBitmap((it)).bitMap }

    /**
     * Reads the file only, whereas getCameraSerialNumber prefers the live image.
     */
    fun getSerialNumber(): String {
        return thermalImageFile?.cameraInformation!!.serialNumber
    }

    fun getSpotMeasurements(): ArrayList<FlirMeasurementSpot> {
        val result = ArrayList<FlirMeasurementSpot>()
        (thermalImage ?: thermalImageFile)!!.measurements!!.spots!!.forEach {
            result.add(FlirMeasurementSpot(it))
        }
        return result
    }

    /**
     * Only the file's annotations are read, and a key that appears twice keeps its last value.
     */
    fun getTags(): MutableMap<String, String> {
        val tags = mutableMapOf<String, String>()
        (thermalImageFile?.textAnnotations)?.forEach {
            tags[it.first] = it.second
        }
        return tags
    }

    fun getTemperatureUnit(): FlirUnit {
        return getTemperatureUnitEquivalent((thermalImage ?: thermalImageFile)!!.temperatureUnit)
    }

    /**
     * The empty-string branch is for FlirUnit values not listed, which getTemperatureUnit does not
     * produce since it returns only these three or throws.
     */
    fun getTemperatureUnitSymbol(): String {
        return when (getTemperatureUnit()) {
            FlirUnit.CELSIUS -> "°C"
            FlirUnit.FAHRENHEIT -> "°F"
            FlirUnit.KELVIN -> "°K"
            else -> ""
        }
    }

    fun getWidth(divFrom: Float = -1.0f): Float {
        val width = thermalImage?.width ?: thermalImageFile!!.width
        return if (divFrom >= 0) divFrom / width else width.toFloat()
    }

    /**
     * Builds the rectangle list twice; an index at or past the count returns false instead of
     * throwing.
     */
    fun hasColdSpot(boxIndex: Int): Boolean {
        return if (getRectangleMeasurements().size > boxIndex)
            getRectangleMeasurements()[boxIndex].isColdSpotActive()
        else
            false
    }

    fun hasFullScreenRectangle(): Boolean {
        return (getFullScreenRectangle() != null)
    }

    fun hasHotSpot(boxIndex: Int): Boolean {
        return if (getRectangleMeasurements().size > boxIndex)
            getRectangleMeasurements()[boxIndex].isHotSpotActive()
        else
            false
    }

    fun isConsumerCamera(): Boolean {
        return getWelreRaCameraType() == WelreRaCameraType.FLIR_ONE_GEN_3_CONSUMER
    }

    fun isHighGain(): Boolean {
        // True when the lower camera range bound truncates below 273 K, just under the freezing
        // point of water; a bound of 233.15 K truncates to 233 and returns true.
        return getTemperatureRangeMinKelvin().toInt() < 273
    }

    /**
     * Only size is compared, not position, and image dimensions are truncated to Int, so a 640x480
     * rectangle counts as full-screen on a 640x480 image wherever it starts.
     */
    fun isRectangleFullScreen(rectangle: FlirMeasurementBox): Boolean {
        return (rectangle.getWidth() == getWidth().toInt()) && (rectangle.getHeight() == getHeight().toInt())
    }

    /**
     * True only when there is no fusion object at all.
     */
    fun isThermalOnly(): Boolean {
        return (thermalImage ?: thermalImageFile)?.fusion == null
    }

    fun removeAllMeasurements() {
        (thermalImage ?: thermalImageFile)?.measurements?.clear()
    }

    /**
     * The circle wrapper is looked up by index first and its underlying object removed; an
     * out-of-range index throws.
     */
    fun removeCircleMeasurement(circleIndex: Int) {
        (thermalImage ?: thermalImageFile)?.measurements?.remove(getCircleMeasurements()[circleIndex].getCircle())
    }

    /**
     * An out-of-range index is ignored rather than throwing.
     */
    fun removeRectangleMeasurement(boxIndex: Int) {
        if (getRectangleMeasurements().size > boxIndex) {
            (thermalImage ?: thermalImageFile)?.measurements?.remove(getRectangleMeasurements()[boxIndex].getRectangle())
        }
    }

    /**
     * Removes the spot object at the index from the image's own spot list; an out-of-range index
     * throws from the list lookup.
     */
    fun removeSpotMeasurement(index: Int) {
        if (thermalImage != null) {
            thermalImage.measurements?.remove(thermalImage.measurements?.spots?.get(index))
        } else {
            thermalImageFile?.measurements?.remove(thermalImageFile.measurements?.spots!![index])
        }
    }

    /**
     * Returns the path of the new cache file. rotationAngle must be 0, ±90, ±180 or ±270,
     * otherwise getRotationAngle throws before any image is written; the thumbnail is turned by
     * the absolute value, so -90 and 90 rotate it the same way.
     */
    @Throws(Exception::class)
    fun saveAs(
        context: Context, rotationAngle: Float, currentLocation: Location?,
        thumbnail: Bitmap, guidanceTags: GuidanceTags? = null
    ): String {
        // `HH` is the 24-hour clock, so names sort in time order, e.g. FLIR_20240101_151500_123.jpg.
        val timestamp =
            SimpleDateFormat("yyyyMMdd'_'HHmmss_SSS", Locale.getDefault()).format(Date())
        // Files go to the app cache directory, which mkdirs creates when absent.
        val folderPath = context.cacheDir.path
        val filename = "FLIR_$timestamp.jpg"
        val imagePath = "$folderPath/$filename"
        File(folderPath).mkdirs()

        val rotation = getRotationAngle(rotationAngle)
        val rotatedBitmap = rotateBitmap(thumbnail, abs(rotationAngle))

        // GPS is set on the live image only, with fixed N and E references, zero altitude and a
        // zero-millisecond timestamp, whatever the sign of the coordinates.
        if (currentLocation != null) {
            thermalImage?.gpsInformation = GpsInformation(
                currentLocation.latitude,
                currentLocation.longitude, 0f, "N", "E",
                GpsInformation.AltitudeReference.SEA_LEVEL, 0f, "", "", Date(0L)
            )
        }

        val rgbSize = rotatedBitmap.rowBytes * rotatedBitmap.height
        val pixels = ByteBuffer.allocate(rgbSize)
        rotatedBitmap.copyPixelsToBuffer(pixels)

        val overlayImageBuffer = JavaImageBuffer.Builder()
            .format(ImageBuffer.Format.RGBA_8888)
            .width(rotatedBitmap.width)
            .height(rotatedBitmap.height)
            .stride(rotatedBitmap.width * 4)
            .pixelBuffer(pixels.array())
            .build()

        // Replaces the live image's annotations as a whole, so with no guidanceTags the list
        // becomes empty.
        thermalImage?.textAnnotations = addTagsToImage(guidanceTags)
        // The file must exist at imagePath before the factory reopens it below. That reopened
        // wrapper then applies the rotation and saves the rotated overlay again.
        thermalImage?.saveAs(imagePath, overlayImageBuffer)
        val reopenedImage =
            BaseThermalImageFactory.createThermalImage(imagePath)
        reopenedImage.rotate(rotation)
        // save rescales the rotated bitmap to its fixed output sizes before writing it into the
        // reopened file.
        reopenedImage.save(rotatedBitmap)
        return imagePath
    }

    /**
     * Each fault becomes an annotation with line breaks removed from its value, then one more
     * annotation lists every fault name in map order: {Moisture="wet\nwall", Leak="roof"} adds
     * Moisture=wetwall, Leak=roof and Guidance faults="Moisture, Leak". An empty map adds nothing
     * and saves nothing.
     */
    fun saveFaultsTags(faults: Map<String, String>) {
        val textAnnotation = thermalImageFile?.textAnnotations
        var faultNames = ""
        // The delimiter is empty for the first name and becomes a comma afterwards, so the list
        // has no leading separator.
        var delimiter = ""
        faults.forEach {
            textAnnotation?.add(Pair(it.key, it.value.replace("\n", "")))
            faultNames += delimiter + it.key
            delimiter = ", "
        }
        if (faultNames.isNotEmpty()) {
            textAnnotation?.add(Pair("Guidance faults", faultNames))
            thermalImageFile?.textAnnotations = textAnnotation
            // The file on disk is decoded into a bitmap so save has an overlay to write along with
            // the new annotations.
            val returnValue = BitmapFactory.decodeFile(getAbsolutePath())
            save(returnValue)
        }
    }

    /**
     * Sets the file's description and writes the file again through save, which rescales the
     * decoded image to its fixed output sizes.
     */
    fun saveNote(notes: String) {
        thermalImageFile?.description = (notes)
        // Hack to be able to save image by another bitmap
        val returnValue = BitmapFactory.decodeFile(getAbsolutePath())
        save(returnValue)
    }

    /**
     * Writes the thumbnail as the file's overlay, asks the media scanner to index the file, then
     * reports the saved path; all three steps are skipped when there is no file, and GPS is set on
     * the file only.
     */
    fun saveThermalImageFile(
        imageEditListener: ImageEditListener? = null, context: Context, thumbnail: Bitmap,
        currentLocation: Location?,
        mediaScannerListener: MediaScannerConnection.OnScanCompletedListener? = null
    ) {
        if (currentLocation != null) {
            thermalImageFile?.gpsInformation = (
                    GpsInformation(
                        currentLocation.latitude,
                        currentLocation.longitude
                    )
                    )
        }
        // Scaling to the bitmap's own width and height keeps its dimensions, and the buffer steps
        // below match those in save.
        val bitmap = Bitmap.createScaledBitmap(thumbnail, thumbnail.width, thumbnail.height, false)
        val rgbSize = bitmap.rowBytes * bitmap.height
        val pixels = ByteBuffer.allocate(rgbSize)
        bitmap.copyPixelsToBuffer(pixels)

        val overlayImageBuffer = JavaImageBuffer.Builder()
            .format(ImageBuffer.Format.RGBA_8888)
            .width(bitmap.width)
            .height(bitmap.height)
            .stride(bitmap.width * 4)
            .pixelBuffer(pixels.array())
            .build()

        thermalImageFile?.let {
            it.save(overlayImageBuffer)
            // The scan runs asynchronously, so mediaScannerListener hears of its completion later,
            // while imageEditListener is called right after the save returns.
            MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), null, mediaScannerListener)
            imageEditListener?.onChangesSaved(getAbsolutePath()!!)
        }

    }

    /**
     * Sets the palette at index 0 of FlirPaletteManager.
     */
    fun setDefaultPalette() {
        setPalette(FlirPaletteManager.getPaletteFromIndex(0))
    }

    fun setDistanceUnit(distanceUnit: DistanceUnit) {
        (thermalImage ?: thermalImageFile)?.distanceUnit = distanceUnit
    }

    fun setEmissivity(value: Double) {
        if (thermalImage != null) {
            thermalImage.thermalParameters.objectEmissivity = value
        } else {
            thermalImageFile?.thermalParameters?.objectEmissivity = value
        }
    }

    /**
     * A FlirUnit whose thermalUnit is null leaves the temperature unit unchanged.
     */
    fun setFlirUnit(temperatureUnit: FlirUnit) {
        temperatureUnit.thermalUnit?.let { setTemperatureUnit(it) }
    }

    fun setFusionMode(flirFusionMode: FlirFusionMode) {
        (thermalImage ?: thermalImageFile)?.fusion?.setFusionMode(flirFusionMode.getFusionMode())
    }

    fun setIRScaleAutoAdjust(value: Boolean) {
        (thermalImage ?: thermalImageFile)?.scale?.enableAutoAdjust(value)
    }

    /**
     * Both bounds are read in the image's current temperature unit, so 20 and 40 mean 20 °C to 40
     * °C while the unit is Celsius; set the unit first when the values are in another one.
     */
    fun setIRScaleTempRange(minTempRange: Double, maxTempRange: Double) {
        (thermalImage ?: thermalImageFile)?.scale?.setRange(
            ThermalValue(
                minTempRange,
                getTemperatureUnit().thermalUnit
            ),
            ThermalValue(
                maxTempRange,
                getTemperatureUnit().thermalUnit
            )
        )
    }

    fun setPalette(flirPalette: FlirPalette) {
        (thermalImage ?: thermalImageFile)?.palette =
            flirPalette.palette
    }

    fun setTemperatureUnit(temperatureUnit: TemperatureUnit) {
        (thermalImage ?: thermalImageFile)?.temperatureUnit = temperatureUnit
    }

    companion object {

        private val USER_STORAGE_PATH_EMULATED_PATTERN = "/storage/emulated/0/Android/data/"

        @SuppressLint("SdCardPath")
        private val USER_STORAGE_PATH_DATA_PATTERN = "/data/user/0/"

        /**
         * Accepts only exact multiples of 90 from -270 to 270, each negative angle mapping to the
         * same value as its positive one; 360, 45 or 90.5 throw.
         */
        @Throws(Exception::class)
        fun getRotationAngle(rotationAngle: Float): RotationAngle {

            var rotation: RotationAngle = RotationAngle.ROTATION_ANGLE_0_DEGREES
            if (rotationAngle == 0f) {
                rotation = RotationAngle.ROTATION_ANGLE_0_DEGREES
            } else if (rotationAngle == 90f || rotationAngle == -90f) {
                rotation = RotationAngle.ROTATION_ANGLE_90_DEGREES
            } else if (rotationAngle == 180f || rotationAngle == -180f) {
                rotation = RotationAngle.ROTATION_ANGLE_180_DEGREES
            } else if (rotationAngle == 270f || rotationAngle == -270f) {
                rotation = RotationAngle.ROTATION_ANGLE_270_DEGREES
            } else {
                throw Exception("Invalid rotation $rotationAngle")
            }

            return rotation
        }

        /**
         * Positive angles turn clockwise on Android and filtering is on; a 90-degree turn of a
         * 1080x1440 bitmap returns a 1440x1080 bitmap.
         */
        fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle)
            return Bitmap.createBitmap(
                source,
                0,
                0,
                source.width,
                source.height,
                matrix,
                true
            )
        }
    }

}
