/*
 * Runs the data side of an image-details screen. showImageDetails stores the activity, listener
 * and view, then hands the gallery items to the view, which calls back into this object both as
 * its listener and as its image source. Most loaders parse the file with RxJava on the IO
 * scheduler and deliver on the main thread, and their subscriptions go into one shared
 * CompositeDisposable that the next showImageDetails clears. populateFields sets thermalImageFile
 * and baseThermalImage, which showNote, onEditNoteButtonPressed and the picture branch of
 * onSharePressed read later, so those calls must follow a finished populateFields. Button presses
 * such as back, share, edit and delete are passed on to ActivityImageDetailsListener.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.media.MediaScannerConnection
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.ImageDetailsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirThermalImage
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.uilib.R
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.component.imagedetails.WelreRaImageDetailsView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance serves one details screen at a time. Its lateinit fields are filled by
 * showImageDetails and populateFields, and reading one before it is set throws
 * UninitializedPropertyAccessException.
 */
class ImageDetailsProvider(
    val context: Context,
    private val settingsService: SettingsService,
    private val measurementsService: MeasurementsService,
    private val analyticsService: AnalyticsService
) :
    ImageDetailsService,
    WelreRaImageDetailsView.ImageDetailsViewListener,
    WelreRaImageDetailsView.ThermalImageInterface {
    /**
     * Set by showImageDetails and passed to measurementsService when drawOverlay draws onto the
     * overlay.
     */
    lateinit var activity: AppCompatActivity
    /**
     * The wrapper around the file that populateFields loaded last. onSharePressed reads it for
     * analytics, whatever path it is given.
     */
    private lateinit var baseThermalImage: BaseThermalImage
    /**
     * Receives every row, note and label that this class produces for the screen.
     */
    lateinit var welreRaImageDetailsView: WelreRaImageDetailsView
    /**
     * Holds the Rx subscriptions started for the details screen shown last.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The parsed file from the last populateFields. Its note is saved by showNote and read by
     * onEditNoteButtonPressed.
     */
    lateinit var thermalImageFile: FlirThermalImage
    /**
     * Every user action that this class does not handle itself ends up here.
     */
    lateinit var activityImageDetailsListener: ActivityImageDetailsListener
    /**
     * Passes this object twice, once as the view's listener and once as its thermal image source.
     */
    override fun showImageDetails(
        activity: AppCompatActivity,
        galleryItems: ArrayList<GalleryItem>,
        galleryItemPosition: Int,
        welreRaImageDetailsView: WelreRaImageDetailsView,
        imageDetailsListener: ActivityImageDetailsListener,
        fragmentManager: FragmentManager
    ) {
        // The previous screen's loads are released, so their views and activity are not kept.
        compositeDisposable.clear()
        // These assignments come before setImageComponents, because the callbacks that the view
        // then triggers read them.
        this.activity = activity
        this.activityImageDetailsListener = imageDetailsListener
        this.welreRaImageDetailsView = welreRaImageDetailsView
        welreRaImageDetailsView.setImageComponents(
            this,
            galleryItems,
            galleryItemPosition,
            this,
            fragmentManager
        )
    }

    /**
     * Observable.create emits at most one item and never completes. An exception thrown inside
     * create reaches onError, which only prints it, so callback never runs for an unreadable file.
     */
    private fun getThermalFileFromPath(filePath: String, callback: (FlirThermalImage) -> Unit) {
        compositeDisposable.add(
            Observable.create<FlirThermalImage> { emitter ->
                try {
                    val thermalImage = FlirThermalImage.createFlirThermalImageFromPath(filePath)
                    emitter.onNext(thermalImage)
                } catch (exception: Exception) {
                    throw exception
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> callback(result) },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    /**
     * Loads the file asynchronously, then fills the view in a fixed order: spot rows, hot/cold
     * rows or box rows from rectangles, circle rows, the no-measurements text, and emissivity.
     */
    override fun populateFields(filePath: String) {
        getThermalFileFromPath(filePath) { thermalImage ->
            thermalImageFile = thermalImage
            // Every temperature string below uses this one symbol, read once per load.
            val temperatureSymbol = settingsService.getCurrentTemperatureUnit().getSymbol()
            baseThermalImage = BaseThermalImageFactory.createThermalImage(thermalImageFile)
            val startingTemperatureUnitType =
                settingsService.getCurrentTemperatureUnit().getThermalUnit()
            // If the setting gives no thermal unit, this !! throws inside the callback, and none
            // of the rows below are added.
            thermalImageFile.temperatureUnit = startingTemperatureUnitType!!

            // Spots are labelled from 1 but ordered from 0. For example, the third spot is
            // labelled 3 with order 2.
            for (spot in baseThermalImage.getSpotMeasurements().withIndex()) {
                welreRaImageDetailsView.addSpotView(
                    context.getString(
                        R.string.f1_measurement_item_default_spot,
                        spot.index + 1
                    ),
                    "${spot.value.getSpotRoundedValue()}$temperatureSymbol",
                    isHotSpot = false,
                    isColdSpot = false,
                    isOutOfRange = spot.value.isOutOfRange(),
                    order = spot.index
                )
            }

            // Only the first full-screen rectangle that has an active hot or cold spot adds those
            // rows. The flag stays false when neither spot is active, so that rectangle adds
            // nothing and a later full-screen one is checked the same way. Once the flag is set,
            // any further full-screen rectangle falls through to the box branch.
            var isRectangleFullscreenAdded = false
            // Numbering of listed boxes skips the full-screen rectangle
            var rectangleIndex = 1

            for (box in baseThermalImage.getRectangleMeasurements().withIndex()) {
                if (baseThermalImage.isRectangleFullScreen(box.value) &&
                    isRectangleFullscreenAdded.not()
                ) {
                    // The hot spot takes fixed order 7 and the cold spot fixed order 8, whatever
                    // index the rectangle has.
                    if (box.value.isHotSpotActive()) {
                        welreRaImageDetailsView.addSpotView(
                            context.getString(R.string.f1_hot_spot),
                            "${box.value.getHotSpotTempRounded()}$temperatureSymbol",
                            isHotSpot = true,
                            isColdSpot = false,
                            isOutOfRange = box.value.isHotSpotOutOfRange(),
                            order = 7
                        )
                        isRectangleFullscreenAdded = true
                    }
                    if (box.value.isColdSpotActive()) {
                        welreRaImageDetailsView.addSpotView(
                            context.getString(R.string.f1_cold_spot),
                            "${box.value.getColdSpotTempRounded()}$temperatureSymbol",
                            isHotSpot = false,
                            isColdSpot = true,
                            isOutOfRange = box.value.isColdSpotOutOfRange(),
                            order = 8
                        )
                        isRectangleFullscreenAdded = true
                    }
                } else {
                    // The postfix increment labels the row with the old value and orders it with
                    // the new one. For example, the first listed box is labelled 1 with order 2,
                    // and the next is labelled 2 with order 3.
                    welreRaImageDetailsView.showShapeParamaterView(
                        context.getString(
                            R.string.f1_measurement_item_default_box,
                            rectangleIndex++
                        ),
                        "${"%.1f".format(box.value.getMaxValue())}$temperatureSymbol",
                        "${"%.1f".format(box.value.getMinValue())}$temperatureSymbol",
                        "${"%.1f".format(box.value.getAvgValue())}$temperatureSymbol",
                        isCircleMeasurement = false,
                        order = rectangleIndex
                    )
                }
            }

            // Circles follow the spot scheme: the label is index + 1, the order is index, and the
            // circle flag is true.
            for (circle in baseThermalImage.getCircleMeasurements().withIndex()) {
                welreRaImageDetailsView.showShapeParamaterView(
                    context.getString(
                        R.string.f1_measurement_item_default_circle,
                        circle.index + 1
                    ),
                    "${"%.1f".format(circle.value.getMaxValue())}$temperatureSymbol",
                    "${"%.1f".format(circle.value.getMinValue())}$temperatureSymbol",
                    "${"%.1f".format(circle.value.getAvgValue())}$temperatureSymbol",
                    true,
                    circle.index
                )
            }

            // The empty-state text depends on the image's total measurement count, not on how many
            // rows were added above.
            if (baseThermalImage.getAllMeasurementsCount() == 0) {
                welreRaImageDetailsView.showNoMeasurementsText()
            } else welreRaImageDetailsView.hideNoMeasurementsText()

            // Formatted to two decimals with the default locale, so 0.95 shows as "0.95", or as
            // "0,95" in locales with a comma separator.
            welreRaImageDetailsView.showEmissivity("${"%.2f".format(baseThermalImage.getEmissivity())}")
        }
    }

    /**
     * Runs on the calling thread and builds its own wrapper rather than reusing baseThermalImage.
     * It needs showImageDetails to have set activity first.
     */
    override fun drawOverlay(filePath: String, overlay: ViewGroup, doesF1HasPalette: Boolean) {
        val baseThermalImage = BaseThermalImageFactory.createThermalImage(filePath)
        val currentTemperatureUnit = settingsService.getCurrentTemperatureUnit().getThermalUnit()
        // Same !! rule as populateFields: a missing thermal unit throws here before anything is
        // drawn.
        baseThermalImage.temperatureUnit = currentTemperatureUnit!!
        // A file without its own palette gets the default one before drawing.
        if (doesF1HasPalette.not()) {
            baseThermalImage.setDefaultPalette()
        }

        measurementsService.drawOverlay(activity, baseThermalImage, overlay)
    }

    /**
     * Any failure, including a null location hitting the !!, is caught and turned into an empty
     * Location("") with no extras. The callback then receives "" as text.
     */
    override fun getLocation(filePath: String, callback: (Location, String) -> Unit) {
        compositeDisposable.add(
            Observable.create<Location> { emitter ->
                try {
                    val baseThermalImage = BaseThermalImageFactory.createThermalImage(filePath)
                    val location = baseThermalImage.getLocation(context)
                    emitter.onNext(location!!)
                } catch (exception: Exception) {
                    emitter.onNext(Location(""))
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result.extras != null) {
                            // The address text travels in the Location extras under this key. It
                            // defaults to "" when absent.
                            val locationText =
                                result.extras!!.getString("EXTRA_LOCATION_TEXT", "")
                            callback(result, locationText)
                        } else {
                            callback(result, "")
                        }
                    },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    /**
     * Writes the note into the file on the calling thread before the view shows it. This relies on
     * populateFields having set thermalImageFile.
     */
    override fun showNote(noteText: String) {
        thermalImageFile.saveNote(context, noteText)
        welreRaImageDetailsView.showNote(noteText)
    }

    override fun onBackArrowPressed() {
        activityImageDetailsListener.onBackArrowPressed()
    }

    /**
     * The result of delete is ignored. The media scan lets the media store drop or refresh the
     * entry, and the listener is told of the deletion either way.
     */
    override fun onDeleteFileConfirmed(filePath: String) {
        File(filePath).delete()
        MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
        activityImageDetailsListener.onFileDeleted(filePath)
    }

    override fun onShareToFlirToolsPressed(filePath: String) {
        activityImageDetailsListener.shareToFlirTools(filePath)
    }

    /**
     * The file is shared first. The analytics check runs afterwards in a coroutine, so the event
     * is sent on an IO thread, not the main thread.
     */
    override fun onSharePressed(filePath: String) {
        activityImageDetailsListener.shareFile(filePath)
        isThermalFile(filePath) {
            if (it) {
                // All picture figures come from the fields loaded by populateFields, not from
                // filePath, so they describe whatever file was populated last.
                val fileSize = (thermalImageFile.getFileSize())
                val paletteName = baseThermalImage.getPaletteName(
                    context.resources.getStringArray(R.array.f1e_palette_names)
                )
                val hasHotSpot = baseThermalImage.hasHotSpot(0)
                val hasColdSpot = baseThermalImage.hasColdSpot(0)
                val spotsCount =
                    baseThermalImage.getSpotMeasurements().size
                val cameraModel = thermalImageFile.getSerialNumber()
                val highGain = baseThermalImage.isHighGain()
                val fusionMode = baseThermalImage.getFusionModeName()
                val irScaleAutoAdjust = baseThermalImage.getIRScaleAutoAdjust()

                analyticsService.eventSharePicture(
                    fileSize,
                    hasHotSpot,
                    hasColdSpot,
                    paletteName,
                    fusionMode,
                    irScaleAutoAdjust,
                    true,
                    highGain,
                    cameraModel,
                    spotsCount
                )
            } else {
                // A non-thermal file produces an event only when it is a video. Any other file
                // shares without analytics.
                if (GlobalFunctions.isVideoFile(filePath)) {
                    analyticsService.eventShareVideo(
                        GlobalFunctions.getFileSize(filePath),
                        GlobalFunctions.getVideoDuration(context, filePath)
                    )
                }
            }
        }
    }

    override fun onImagePressed(thermalBitmap: Bitmap) {
        activityImageDetailsListener.onImagePressed(thermalBitmap)
    }

    override fun onVideoPressed(filePath: String) {
        activityImageDetailsListener.onVideoPressed(filePath)
    }

    override fun onEditButtonPressed(filePath: String, irSelected: Boolean) {
        activityImageDetailsListener.onEditButtonPressed(filePath, irSelected)
    }

    override fun onEditNoteButtonPressed(filePath: String) {
        activityImageDetailsListener.onEditNoteButtonPressed(thermalImageFile.getNote(), filePath)
    }

    /**
     * Uses the context argument, not the field. A package that is not installed makes
     * getPackageInfo throw NameNotFoundException, which gives false.
     */
    override fun isFlirToolsInstalled(context: Context): Boolean {
        val pm: PackageManager = context.packageManager
        try {
            pm.getPackageInfo("com.zentetor.viewer", PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    override fun openFlirToolsStoreLink() {
        activityImageDetailsListener.openFlirToolsStoreLink()
    }

    /**
     * The Boolean is true when the file has its own palette and false when the default palette was
     * applied. On any parse error the file is decoded as a plain bitmap and reported as true.
     */
    override fun getIrBitmap(filePath: String, callback: (Bitmap, Boolean) -> Unit) {
        compositeDisposable.add(
            Observable.create<Pair<Bitmap, Boolean>> { emitter ->
                try {
                    val baseThermalImage = BaseThermalImageFactory.createThermalImage(filePath)
                    if (baseThermalImage.doesF1HasPalette()) {
                        emitter.onNext(
                            Pair(
                                baseThermalImage.getIRImageDefaultMode(),
                                true
                            )
                        )
                    } else {
                        baseThermalImage.setDefaultPalette()
                        emitter.onNext(
                            Pair(
                                baseThermalImage.getIRImageDefaultMode(),
                                false
                            )
                        )
                    }
                } catch (exception: Exception) {
                    emitter.onNext(Pair(BitmapFactory.decodeFile(filePath), true))
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        callback(
                            result.first,
                            result.second
                        )
                    },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    /**
     * Same scheme as getIrBitmap, but it returns the visual image instead of the IR image.
     */
    override fun getDcBitmap(filePath: String, callback: (Bitmap, Boolean) -> Unit) {
        compositeDisposable.add(
            Observable.create<Pair<Bitmap, Boolean>> { emitter ->
                try {
                    val baseThermalImage = BaseThermalImageFactory.createThermalImage(filePath)
                    if (baseThermalImage.doesF1HasPalette()) {
                        emitter.onNext(Pair(baseThermalImage.getDCImage(), true))
                    } else {
                        baseThermalImage.setDefaultPalette()
                        emitter.onNext(
                            Pair(
                                baseThermalImage.getDCImage(),
                                false
                            )
                        )
                    }
                } catch (exception: Exception) {
                    emitter.onNext(Pair(BitmapFactory.decodeFile(filePath), true))
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        callback(
                            result.first,
                            result.second
                        )
                    },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    /**
     * Parses the file again instead of reading thermalImageFile. A file that cannot be parsed
     * yields an empty note.
     */
    override fun getNote(filePath: String, callback: (String) -> Unit) {
        compositeDisposable.add(
            Observable.create<String> { emitter ->
                try {
                    val thermalImageFile =
                        FlirThermalImage.createFlirThermalImageFromPath(filePath)
                    emitter.onNext(thermalImageFile.getNote())
                } catch (exception: Exception) {
                    emitter.onNext("")
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> callback(result) },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    /**
     * A file counts as thermal exactly when it parses without an exception. The callback runs on
     * an IO thread, and anything it throws is printed. The coroutine is not tracked by
     * compositeDisposable, so showImageDetails does not cancel it.
     */
    override fun isThermalFile(filePath: String, callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val isThermal = try {
                FlirThermalImage.createFlirThermalImageFromPath(filePath)
                true
            } catch (exception: Exception) {
                false
            }
            try {
                callback(isThermal)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Yields true when the fusion mode is visual only. A parse error goes to onError and is
     * printed, so the callback never runs in that case.
     */
    override fun isDcOnly(filePath: String, callback: (Boolean) -> Unit) {
        compositeDisposable.add(
            Observable.create<Boolean> { emitter ->
                try {
                    val thermalFile = FlirThermalImage.createFlirThermalImageFromPath(filePath)
                    emitter.onNext(thermalFile.getFusionMode().isVisualOnly())
                } catch (exception: Exception) {
                    throw exception
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result -> callback(result) },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    override fun saveThermalImageWithIronPalette(filePath: String, thumbnailBitmap: Bitmap) {
        // Errors while loading are only printed and the save is skipped. The save runs on an IO
        // thread.
        getThermalFileFromPath(filePath) {
            // The palette change and the save act on the freshly loaded object, not on the
            // thermalImageFile field. This coroutine is not cancelled by
            // compositeDisposable.clear().
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    it.setDefaultPalette()
                    it.save(context, thumbnailBitmap)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * Implemented by the hosting activity. onEditNoteButtonPressed gets the current note text from
     * thermalImageFile together with the path.
     */
    interface ActivityImageDetailsListener {
        fun onBackArrowPressed()
        fun onVideoPressed(filePath: String)
        fun onEditButtonPressed(filePath: String, irSelected: Boolean)
        fun openFlirToolsStoreLink()
        fun onFileDeleted(filePath: String)
        fun shareToFlirTools(filePath: String)
        fun onImagePressed(thermalBitmap: Bitmap)
        fun shareFile(filePath: String)
        fun onEditNoteButtonPressed(noteText: String, thermalFilePath: String)
    }
}
