/*
 * Wraps a thermal image file that is kept in one nullable field and passes each getter and setter
 * through to it, covering bitmaps, measurements, image parameters, units, palette and fusion mode.
 * The field is filled by the secondary constructor, by setThermalImage or by the companion factory
 * that loads a path. Most getters force-unwrap the file and throw if it is unset, while most
 * setters use safe calls and do nothing when it is unset. save writes the file back with a
 * rescaled overlay bitmap and then has the media scanner index the path. saveNote depends on save
 * to store the description.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.thermalsdk.androidsdk.image.BitmapAndroid
import com.zentetor.thermalsdk.image.DistanceUnit
import com.zentetor.thermalsdk.image.ImageFactory
import com.zentetor.thermalsdk.image.ImageParameters
import com.zentetor.thermalsdk.image.JavaImageBuffer
import com.zentetor.thermalsdk.image.RotationAngle
import com.zentetor.thermalsdk.image.TemperatureUnit
import com.zentetor.thermalsdk.image.ThermalImageFile
import com.zentetor.thermalsdk.image.fusion.FusionMode
import com.zentetor.thermalsdk.image.palettes.PaletteManager
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale

class FlirThermalImage {
  /**
   * Every member reads this shared state, but only the secondary constructor and setThermalImage
   * assign it.
   */
  var thermalImageFile: ThermalImageFile? = null
    private set

  /**
   * Returns this so that the companion factory can create and assign in one expression.
   */
  fun setThermalImage(tm: ThermalImageFile): FlirThermalImage {
    thermalImageFile = tm
    return this
  }

  val dCImage: Bitmap
    get() {
      // Reads the current mode first so that it can be restored after the VISUAL_ONLY render,
      // which leaves the caller's fusion setting unchanged.
      val initialFusionMode = thermalImageFile?.fusion?.currentFusionMode
      thermalImageFile?.fusion?.setFusionMode(FusionMode.VISUAL_ONLY)
      val image = BitmapAndroid.createBitmap(thermalImageFile!!.image).bitMap
      thermalImageFile?.fusion?.setFusionMode(initialFusionMode)
      return image
    }

  /**
   * Renders in the fusion mode that is current, while dCImage forces visual.
   */
  val iRImage: Bitmap
    get() = BitmapAndroid.createBitmap(thermalImageFile!!.image).bitMap

  val fileName: String
    get() = thermalImageFile!!.fileName

  val absolutePath: String
    get() = thermalImageFile!!.absolutePath

  fun setMSXDistance(distance: Double) {
    thermalImageFile?.getImageParameters()?.setDistance(distance)
  }

  fun getThermalFileImageParameters(): ImageParameters {
    return thermalImageFile!!.getImageParameters()
  }

  val flirTemperatureUnit: FlirUnit
    get() = getTemperatureUnitEquivalent(thermalImageFile!!.temperatureUnit)

  val flirDistanceUnit: FlirUnit
    get() = getDistanceUnitEquivalent(thermalImageFile!!.distanceUnit)

  val rectangleMeasurements: ArrayList<FlirMeasurementBox>
    get() {
      val rectangles = ArrayList<FlirMeasurementBox>()
      val collection = thermalImageFile!!.measurements
      for (it in collection!!.getRectangles()) {
        rectangles.add(FlirMeasurementBox(it))
      }
      return rectangles
    }

  val spotMeasurements: ArrayList<FlirMeasurementSpot>
    get() {
      val spots = ArrayList<FlirMeasurementSpot>()
      thermalImageFile!!.measurements!!.spots.forEach {
        spots.add(FlirMeasurementSpot().setSpot(it))
      }
      return spots
    }

  val externalSensors: ArrayList<FlirExternalMeasurement>
    get() {
      val sensors = ArrayList<FlirExternalMeasurement>()
      thermalImageFile!!.externalSensors.forEach {
        sensors.add(FlirExternalMeasurement().setSensor(it))
      }
      return sensors
    }

  /**
   * Any unit other than these three throws.
   */
  private fun getTemperatureUnitEquivalent(tu: TemperatureUnit): FlirUnit = when (tu) {
    TemperatureUnit.CELSIUS -> FlirUnit.CELSIUS
    TemperatureUnit.FAHRENHEIT -> FlirUnit.FAHRENHEIT
    TemperatureUnit.KELVIN -> FlirUnit.KELVIN
    else -> throw Exception("Temperature Unit not valid!")
  }

  /**
   * Every distance unit other than FEET falls back to METER.
   */
  private fun getDistanceUnitEquivalent(du: DistanceUnit): FlirUnit = when (du) {
    DistanceUnit.METER -> FlirUnit.METER
    DistanceUnit.FEET -> FlirUnit.FEET
    else -> FlirUnit.METER
  }

  fun setTemperatureUnit(temperatureUnit: TemperatureUnit) {
    thermalImageFile?.temperatureUnit = temperatureUnit
  }

  /**
   * MB unit
   *
   * @return The file size in megabytes
   */
  fun getFileSize(): String {
    // A missing file has length 0 and gives "0.0".
    val file = File(absolutePath)
    val bytes = file.length()
    // The divisor is 1024 twice, so 2,097,152 bytes gives "2.0". The format uses the default
    // locale, so the decimal separator can be a comma.
    return java.lang.String.format("%.1f", bytes / 1024f / 1024f)
  }

  private val createdAt: Long
    /**
     * Comes from the image's own dateTaken, while modifiedAt reads the file system timestamp.
     */
    private get() = thermalImageFile?.dateTaken!!.time

  private val modifiedAt: Long
    private get() {
      val imFile = File(this.absolutePath)
      return imFile.lastModified()
    }

  fun getCreatedAtFormatted(): String {
    // Gives day, short month and year, then 12-hour time with an AM/PM marker, in the device
    // locale.
    val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
    return sdf.format(createdAt)
  }

  /**
   * When the file has no palette, this falls back to the first default palette from
   * PaletteManager.
   */
  val palette: FlirPalette
    get() = if (thermalImageFile?.palette == null) {
      (FlirPalette(PaletteManager.getDefaultPalettes()[0]))
    } else {
      (FlirPalette(thermalImageFile?.palette!!))
    }

  fun getModifiedAtFormatted(): String {
    val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
    return sdf.format(modifiedAt)
  }

  fun getSerialNumber(): String {
    return thermalImageFile?.cameraInformation?.serialNumber!!
  }

  fun setPalette(palette: FlirPalette) {
    thermalImageFile?.palette = palette.palette
  }

  fun save(context: Context, overlay: Bitmap) {
    // In landscape, IR gives 640×480 and other modes give 1440×1080. Otherwise, IR gives 480×640
    // and other modes give 1080×1440.
    var scaledWidth = 640
    var scaledHeight = 480
    if (overlay.width > overlay.height) {
      if (!BaseThermalImage(thermalImageFile).getFusionMode().isIR()) {
        scaledWidth = 1440
        scaledHeight = 1080
      }
    } else {
      if (BaseThermalImage(thermalImageFile).getFusionMode().isIR()) {
        scaledWidth = 480
        scaledHeight = 640
      } else {
        scaledWidth = 1080
        scaledHeight = 1440
      }
    }
    val newBitmap =
      Bitmap.createScaledBitmap(overlay, scaledWidth, scaledHeight, false)
    // The buffer is sized rowBytes × height so that copyPixelsToBuffer fits every row. The stride
    // of width × 4 matches the four bytes per pixel of RGBA_8888.
    val buffer = ByteBuffer.allocateDirect(newBitmap.rowBytes * newBitmap.height)
    newBitmap.copyPixelsToBuffer(buffer)
    val javaImageBuffer = JavaImageBuffer.Builder()
      .format(JavaImageBuffer.Format.RGBA_8888)
      .width(newBitmap.width)
      .height(newBitmap.height)
      .stride(newBitmap.width * 4)
      .pixelBuffer(buffer.array())
      .build()
    thermalImageFile?.save(javaImageBuffer)
    // Runs after the save so that the rewritten file at absolutePath is indexed again.
    MediaScannerConnection.scanFile(
      context,
      arrayOf<String>(thermalImageFile!!.absolutePath),
      null,
      null
    )
  }

  fun setFusionMode(flirFusionMode: FlirFusionMode) {
    thermalImageFile?.fusion?.setFusionMode(flirFusionMode.fusionMode)
  }

  /**
   * Only THERMAL_ONLY and MSX are reported as themselves, and any other current mode is reported
   * as VISUAL_ONLY. A null fusion throws.
   */
  val fusionMode: FlirFusionMode
    get() = if (thermalImageFile?.fusion?.currentFusionMode?.equals(FusionMode.THERMAL_ONLY)!!) FlirFusionMode(FusionMode.THERMAL_ONLY) else {
      if (thermalImageFile?.fusion?.currentFusionMode?.equals(FusionMode.MSX)!!)
        FlirFusionMode(FusionMode.MSX)
      else
        FlirFusionMode(FusionMode.VISUAL_ONLY)
    }

  /**
   * Both get and set go to the file's image parameters. The getter throws if the file or its
   * parameters are null.
   */
  var emissivity: Double
    get() = thermalImageFile?.getImageParameters()?.emissivity!!
    set(value) {
      thermalImageFile?.getImageParameters()?.emissivity = value
    }

  val reflectedTemperature: Double
    get() = thermalImageFile?.getImageParameters()?.reflectedTemperature?.value!!

  val relativeHumidity: Double
    get() = thermalImageFile?.getImageParameters()?.relativeHumidity!!

  val atmosphericTemperature: Double
    get() = thermalImageFile?.getImageParameters()?.atmosphericTemperature?.value!!

  val circleMeasurements: ArrayList<FlirMeasurementCircle>
    get() {
      val circles = ArrayList<FlirMeasurementCircle>()
      thermalImageFile!!.measurements!!.circles.forEach {
        circles.add(FlirMeasurementCircle().setCircle(it))
      }
      return circles
    }

  val minIRScaleTempRange: Double
    get() = thermalImageFile?.scale?.rangeMin?.value!!

  val maxIRScaleTempRange: Double
    get() = thermalImageFile?.scale?.rangeMax?.value!!

  fun saveNote(context: Context, noteText: String) {
    thermalImageFile?.description = noteText
    // The description is set before save so that it is written with the file. The on-disk image is
    // decoded and passed as the overlay, and save then rescales it by orientation and fusion mode.
    save(context, BitmapFactory.decodeFile(this.absolutePath))
  }

  fun getNote(): String {
    return thermalImageFile?.description!!
  }

  fun rotate(rotationAngle: RotationAngle) {
    thermalImageFile?.rotate(rotationAngle)
  }

  fun setDefaultPalette() {
    // Uses index 0 from FlirPaletteManager.
    setPalette(FlirPaletteManager.getPaletteFromIndex(0))
  }

  constructor()

  constructor(thermalImageFile: ThermalImageFile): this() {
    this.thermalImageFile = thermalImageFile
  }

  /**
   * createFlirThermalImageFromPath loads the path through ImageFactory and casts the result.
   * Anything that is not a ThermalImageFile throws ClassCastException.
   */
  companion object {
    // Factory generator function
    fun createFlirThermalImageFromPath(path: String): FlirThermalImage =
      FlirThermalImage().setThermalImage(ImageFactory.createImage(path) as ThermalImageFile)
  }
}
