/*
 * Holds the state and image caches behind the image-details pager: it loads IR images, scale bars
 * and measurement overlays for gallery files, and handles upload, delete, login and edit flows.
 * Bitmaps are cached in maps keyed by file path. loadImagesAround fills these maps for the current
 * page and its two neighbours, then publishes them through _imageDetailsUiState, which the UI
 * reads as imageDetailsUiState. Taps arrive as ImageDetailsUIEvent values in onEvent and are
 * handled on viewModelScope. setImageDetailsFragmentInitialState must run first, because it sets
 * the listener that the upload, login and delete paths call back into.
 */
package com.zentetor.onelib.ui.imagedetails

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.imagedetails.ImageDeleteAction
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.imagedetails.models.ShapeMeasurementModel
import com.zentetor.onelib.compose.ui.imagedetails.models.SpotMeasurementModel
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.LambdaLoginListener
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.imagedetails.models.ImageDetailsUiState
import com.zentetor.onelib.viewmodel.WelreRaBaseViewModel
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.forceCalculateLayoutDimensions
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * These are the row indexes given to the full-screen box's hot and cold spot entries.
 * getMeasurements passes the same numbers, 6 and 7, as literals, apart from the 0-based indexes of
 * ordinary spots.
 */
internal const val HOT_SPOT_ROW_INDEX = 6
internal const val COLD_SPOT_ROW_INDEX = 7

class ImageDetailsViewModel(app: Application) : WelreRaBaseViewModel(app), LambdaLoginListener {
    private val application = app
    val app: Application
        get() = application

    /**
     * This is the default for the swipedPageIndex argument of updateUiState, so any update that
     * does not pass that argument writes this field's value into the state. It starts at 0, and
     * nothing in this class assigns it.
     */
    internal var swipedPageIndex: Int = 0
    internal val _imageDetailsUiState = MutableStateFlow(ImageDetailsUiState())
    val imageDetailsUiState: StateFlow<ImageDetailsUiState> = _imageDetailsUiState.asStateFlow()

    // Services
    val cloudUploadService: CloudUploadService
    val lambdaCacheService: LambdaCacheService
    internal val analyticsService: AnalyticsService
    internal val mixPanelAnalyticsService: MixPanelAnalyticsService
    val measurementsService: MeasurementsService
    val settingsService: SettingsService
    val lambdaApiService: LambdaApiService

    private val galleryFilesService: GalleryFilesService
    var galleryFiles: MutableList<GalleryItem>
    /**
     * These per-file caches are keyed by file path. A key mapped to null means the file was
     * processed and has no such bitmap; a plain JPEG, for example, gets null scale and overlay
     * entries. So containsKey, not a null check, decides whether a file still needs loading.
     */
    val irBitmaps = mutableMapOf<String, Bitmap?>()
    val overlayBitmaps = mutableMapOf<String, Bitmap?>()
    val irScaleBitmaps = mutableMapOf<String, Bitmap?>()
    /**
     * This is the same map object as the initial UI state's hasMeasurements, cast to mutable, so
     * writes here change that map. The imageDetails copies made in this class keep the reference,
     * since none of them replaces hasMeasurements.
     */
    val hasMeasurements = _imageDetailsUiState.value.imageDetails.hasMeasurements as MutableMap<String, Boolean>

    /**
     * Only setImageDetailsFragmentInitialState sets this. The upload, login, delete and refresh
     * paths throw UninitializedPropertyAccessException if they run before it.
     */
    internal lateinit var fragmentImageDetailsListener: ImageDetailsListener

    init {
        cloudUploadService = getService(CloudUploadService::class.java)
        lambdaCacheService = getService(LambdaCacheService::class.java)
        analyticsService = getService(AnalyticsService::class.java)
        mixPanelAnalyticsService = getService(MixPanelAnalyticsService::class.java)
        settingsService = getService(SettingsService::class.java)
        lambdaApiService = getService(LambdaApiService::class.java)

        galleryFilesService = getService(GalleryFilesService::class.java)
        measurementsService = getService(MeasurementsService::class.java)
        // This is a snapshot taken at creation. setImageDetailsFragmentInitialState reloads it,
        // and refreshAvailableFiles edits it in place.
        galleryFiles = galleryFilesService.getGalleryFiles().toMutableList()
    }

    /**
     * Indexes the state's galleryItems with the state's swipedPageIndex, not this.swipedPageIndex.
     * It throws if that list is still empty or the index is past its end.
     */
    fun getCurrentGalleryItem(): GalleryItem {
        return _imageDetailsUiState.value.imageDetails.galleryItems[_imageDetailsUiState.value.swipedPageIndex]
    }

    /**
     * Builds the upload panel texts. The abbreviation puts the first letter of each name into the
     * same format string as the full name, so Ann and Lee give A and L. Names must be non-empty,
     * and maxStorage and storageUsed must be non-null, or this throws. Free space is maxStorage
     * minus storageUsed, so 10000 and 4000 pass 6000 to FileUtils.getFileSize.
     */
    internal fun createUploadDetails(space: UserSpace, info: UserInfo): UploadDetailsModel {
        val accountAbbreviation =
            application.getString(
                R.string.f1_first_last_name,
                info.firstName.substring(0, 1),
                info.lastName.substring(0, 1),
            )
        val accountName = application.getString(R.string.f1_first_last_name, info.firstName, info.lastName)
        val accountStorageInfo = application.getString(
            R.string.f1_available_space,
            FileUtils.getFileSize(space.maxStorage!! - space.storageUsed!!)
        )
        val accountUploadPath = application.getString(R.string.f1_upload_path)
        return UploadDetailsModel(
            accountAbbreviation,
            accountName,
            accountStorageInfo,
            accountUploadPath
        )
    }

    // Draws the IR image of the current item with its measurement overlay on top
    internal fun createZoomBitmap(): Bitmap {
        // Both bitmaps are read from the published state, not from irBitmaps, so loadImagesAround
        // must have published the current page first. A missing IR bitmap throws on the !!.
        val irBitmap =
            imageDetailsUiState.value.imageDetails.irImageBitmaps[getCurrentGalleryItem().filePath]!!
        val overlayBitmap =
            imageDetailsUiState.value.imageDetails.overlayBitmaps[getCurrentGalleryItem().filePath]
        val zoomBitmap = Bitmap.createBitmap(irBitmap.width, irBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(zoomBitmap)
        canvas.drawBitmap(irBitmap, null, Rect(0, 0, irBitmap.width, irBitmap.height), null)
        if (overlayBitmap != null) {
            // The overlay is stretched to the IR image's exact size without keeping its aspect
            // ratio; for example, an 1080 by 810 overlay drawn over a 640 by 480 IR image becomes
            // 640 by 480.
            val scaledOverlay = Bitmap.createScaledBitmap(overlayBitmap, irBitmap.width, irBitmap.height, false)
            canvas.drawBitmap(scaledOverlay, 0.0f, 0.0f, null)
        }
        return zoomBitmap
    }

    /**
     * Calls onOverlayReady with null straight away, on the calling thread, when the file cannot be
     * opened as a thermal image or has no measurements. Otherwise the drawing is handed, with the
     * callback, to DrawOverlayRunnable.
     */
    private fun drawOverlayBitmap(filePath: String, onOverlayReady: (bitmap: Bitmap?) -> Unit) {
        var thermalImage: BaseThermalImage? = null
        try {
            thermalImage = BaseThermalImageFactory.createThermalImage(filePath)
        } catch (thermalImageManagerError: Exception) {
            // Do nothing
        }
        if (thermalImage != null) {
            if (thermalImage.getAllMeasurementsCount() > 0) {
                // The unit is set before drawing so that the overlay labels use the user's current
                // temperature unit.
                thermalImage.setTemperatureUnit(settingsService.getCurrentTemperatureUnit().thermalUnit!!)
                val layout = ConstraintLayout(application)
                val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                // The layout is sized from the screen width. A landscape IR image gives the width
                // minus a quarter, so 1080 gives 810. A portrait image gives the width plus a
                // third, so 1080 gives 1440.
                val portraitHeight = widthPixels / 3 + widthPixels
                val irImage = thermalImage.getIRImageDefaultMode()
                layout.forceCalculateLayoutDimensions(
                    widthPixels,
                    if (irImage.height < irImage.width) widthPixels - widthPixels / 4 else portraitHeight
                )
                // the overlay has to be drawn on the main thread
                Handler(Looper.getMainLooper()).post(DrawOverlayRunnable(this, thermalImage, layout, onOverlayReady))
            } else {
                onOverlayReady(null)
            }
        } else {
            onOverlayReady(null)
        }
    }

    /**
     * Reads the current item when the IO coroutine starts, so a swipe before then draws a
     * different page. The result, null included, is stored in overlayBitmaps on the main thread
     * before onOverlaysDrawn runs, so the containsKey check in loadImagesAround skips this page
     * next time.
     */
    fun drawOverlays(onOverlaysDrawn: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val filePath = getCurrentGalleryItem().filePath
            drawOverlayBitmap(filePath) { overlayBitmap ->
                viewModelScope.launch(Dispatchers.Main) {
                    overlayBitmaps[filePath] = overlayBitmap
                    onOverlaysDrawn()
                }
            }
        }
    }

    /**
     * Video files get size, duration and creation date; any other file gets size and creation
     * date. The date uses the saved full date format.
     */
    fun getFileInfoText(filePath: String): String {
        val dateFormat = settingsService.loadFullDateFormat(application)
        val fileSize = GlobalFunctions.getFileSize(filePath)
        val createdAt = GlobalFunctions.getCreatedAtFormatted(dateFormat, filePath)
        if (GlobalFunctions.isVideoFile(filePath)) {
            return application.getString(
                R.string.f1_video_info,
                fileSize,
                GlobalFunctions.getVideoDuration(application, filePath),
                createdAt
            )
        }
        return application.getString(R.string.f1_file_info, fileSize, createdAt)
    }

    /**
     * Videos use a 128 by 128 thumbnail, and other files are decoded at full size. Either is then
     * stretched to 128 by 128 without keeping the aspect ratio. Returns null when nothing could be
     * decoded.
     */
    fun getMapImageMarkerScaled(filePath: String): Bitmap? {
        val bitmap = if (GlobalFunctions.isVideoFile(filePath)) {
            ThumbnailUtils.createVideoThumbnail(File(filePath), Size(128, 128), null)
        } else {
            BitmapFactory.decodeFile(filePath)
        }
        if (bitmap != null) {
            return Bitmap.createScaledBitmap(bitmap, 128, 128, false)
        }
        return null
    }

    /**
     * Converts a thermal image's measurements into row models. Spots come first, then the
     * full-screen box's hot and cold spots as extra spot rows; other boxes and circles become
     * shape rows. As a side effect it sets the image's temperature unit, so values come out in the
     * current unit with its symbol appended.
     */
    fun getMeasurements(
        thermalImage: BaseThermalImage
    ): Pair<List<SpotMeasurementModel>, List<ShapeMeasurementModel>> {
        val temperatureSymbol = settingsService.getCurrentTemperatureUnit().symbol
        thermalImage.setTemperatureUnit(settingsService.getCurrentTemperatureUnit().thermalUnit!!)
        val spotMeasurements = ArrayList<SpotMeasurementModel>()
        val shapeMeasurements = ArrayList<ShapeMeasurementModel>()

        // Ordinary spots use 0-based indexes and 1-based names, so the first spot has index 0 and
        // is named with 1.
        for ((index, spot) in thermalImage.getSpotMeasurements().withIndex()) {
            spotMeasurements.add(
                SpotMeasurementModel(
                    application.getString(R.string.f1_measurement_item_default_spot, index + 1),
                    "${spot.getSpotRoundedValue()}$temperatureSymbol",
                    spot.isOutOfRange(),
                    index,
                )
            )
        }

        // only the first full screen rectangle is shown, as its hot and cold spots
        var fullScreenBoxShown = false
        var boxNumber = 1
        for (box in thermalImage.getRectangleMeasurements()) {
            // A full-screen box never becomes a shape row. The first one with an active hot or
            // cold spot adds those spots and sets the flag, and later full-screen boxes are then
            // skipped. One with neither spot active leaves the flag unset, so a later full-screen
            // box may still be shown.
            if (thermalImage.isRectangleFullScreen(box) && !fullScreenBoxShown) {
                if (box.isHotSpotActive()) {
                    spotMeasurements.add(
                        SpotMeasurementModel(
                            application.getString(R.string.f1_hot_spot),
                            "${box.getHotSpotTempRounded()}$temperatureSymbol",
                            box.isHotSpotOutOfRange(),
                            6,
                            true,
                        )
                    )
                    fullScreenBoxShown = true
                }
                if (box.isColdSpotActive()) {
                    spotMeasurements.add(
                        SpotMeasurementModel(
                            application.getString(R.string.f1_cold_spot),
                            "${box.getColdSpotTempRounded()}$temperatureSymbol",
                            box.isColdSpotOutOfRange(),
                            7,
                            false,
                            true,
                        )
                    )
                    fullScreenBoxShown = true
                }
                continue
            }
            // The name uses boxNumber before the increment and the model gets the value after it,
            // so the first listed box is named with 1 and carries 2. Values are formatted to one
            // decimal in the default locale, so 23.46 becomes 23.5.
            val boxName = application.getString(R.string.f1_measurement_item_default_box, boxNumber)
            boxNumber++
            shapeMeasurements.add(
                ShapeMeasurementModel(
                    boxName,
                    String.format("%.1f", box.getMaxValue()) + temperatureSymbol,
                    String.format("%.1f", box.getMinValue()) + temperatureSymbol,
                    String.format("%.1f", box.getAvgValue()) + temperatureSymbol,
                    false,
                    boxNumber,
                )
            )
        }

        // Circles are numbered separately from boxes, with 0-based indexes and 1-based names. They
        // are flagged true where boxes pass false.
        for ((index, circle) in thermalImage.getCircleMeasurements().withIndex()) {
            shapeMeasurements.add(
                ShapeMeasurementModel(
                    application.getString(R.string.f1_measurement_item_default_circle, index + 1),
                    String.format("%.1f", circle.getMaxValue()) + temperatureSymbol,
                    String.format("%.1f", circle.getMinValue()) + temperatureSymbol,
                    String.format("%.1f", circle.getAvgValue()) + temperatureSymbol,
                    true,
                    index,
                )
            )
        }
        return Pair(spotMeasurements, shapeMeasurements)
    }

    /**
     * When there is enough space, this queues the current file on IO and closes the upload view
     * and bottom menu at once. Otherwise the fragment shows a dialog, and both close only when its
     * callback runs.
     */
    internal fun onUploadFilesPressed() {
        if (cloudUploadService.hasEnoughSpaceForUpload(listOf(getCurrentGalleryItem()))) {
            viewModelScope.launch(Dispatchers.IO) {
                putCurrentFileInUploadQue()
            }
            updateUiState(uploadViewVisible = false, bottomMenuVisible = false)
            return
        }
        fragmentImageDetailsListener.showNotEnoughSpaceDialog {
            updateUiState(uploadViewVisible = false, bottomMenuVisible = false)
        }
    }

    /**
     * A cached login response is taken as signed in, so the upload menu opens directly. Otherwise
     * it logs the tap, clears the redirect-to-live-view flag and starts login through the
     * fragment; a successful login goes to onLambdaLoginSuccessful.
     */
    internal fun onUploadToIgnitePressed() {
        if (lambdaCacheService.loadLambdaLoginResponse() != null) {
            showUploadMenu()
            return
        }
        analyticsService.eventLoginButtonTapped(AnalyticsService.EventSource.IMAGE_DETAILS.source)
        mixPanelAnalyticsService.eventSignInClicked(MixPanelAnalyticsService.EventContext.IMAGE_DETAILS.eventContext)
        settingsService.setRedirectToLiveViewFlag(false)
        fragmentImageDetailsListener.loginWithLambda {
            onLambdaLoginSuccessful()
        }
    }

    /**
     * Loads bitmaps for the page at index and its neighbours, skipping any path already cached,
     * then publishes them along with the overlay for the current page. Up to the launch, this runs
     * on the calling thread. index must be valid for galleryFiles. Thermal files get IR and scale
     * bitmaps, with scale auto-adjust turned off before the scale bitmap is taken.
     */
    internal fun loadImagesAround(index: Int) {
        val photoFilePath = galleryFiles[index].filePath

        // Neighbour indexes may fall outside the list; the bounds checks below skip -1 on the
        // first page and galleryFiles.size on the last.
        val indexPrevious = index - 1
        val indexNext = index + 1

        // current image load
        if (!irBitmaps.containsKey(photoFilePath)) {
            var thermalImage: BaseThermalImage? = null
            try {
                thermalImage = BaseThermalImageFactory.createThermalImage(photoFilePath)
            } catch (thermalImageManagerError: Exception) {
                // Do nothing
            }
            if (thermalImage != null) {
                irBitmaps[photoFilePath] = thermalImage.getIRImageDefaultMode()
                thermalImage.setIRScaleAutoAdjust(false)
                irScaleBitmaps[photoFilePath] = thermalImage.getScaleImageBitmap()
            } else {
                // A file that is not a thermal image is decoded as a plain bitmap. Setting its
                // overlay entry to null marks it as done, so no overlay is drawn for it.
                val jpg = BitmapFactory.decodeFile(photoFilePath)
                irBitmaps[photoFilePath] = jpg
                irScaleBitmaps[photoFilePath] = null
                overlayBitmaps[photoFilePath] = null
            }
        }

        // previous image load
        if (indexPrevious >= 0) {
            val photoFileMinusOne = galleryFiles[indexPrevious].filePath
            if (!irBitmaps.containsKey(photoFileMinusOne)) {
                var thermalImage: BaseThermalImage? = null
                try {
                    thermalImage =
                        BaseThermalImageFactory.createThermalImage(photoFileMinusOne)
                } catch (thermalImageManagerError: Exception) {
                    // Do nothing
                }
                if (thermalImage != null) {
                    irBitmaps[photoFileMinusOne] = thermalImage.getIRImageDefaultMode()
                    thermalImage.setIRScaleAutoAdjust(false)
                    irScaleBitmaps[photoFileMinusOne] = thermalImage.getScaleImageBitmap()
                } else {
                    val jpg = BitmapFactory.decodeFile(photoFileMinusOne)
                    irBitmaps[photoFileMinusOne] = jpg
                    irScaleBitmaps[photoFileMinusOne] = null
                    overlayBitmaps[photoFileMinusOne] = null
                }
            }
        }

        // next image load
        if (indexNext < galleryFiles.size) {
            val photoFilePlusOne = galleryFiles[indexNext].filePath
            if (!irBitmaps.containsKey(photoFilePlusOne)) {
                var thermalImage: BaseThermalImage? = null
                try {
                    thermalImage =
                        BaseThermalImageFactory.createThermalImage(photoFilePlusOne)
                } catch (thermalImageManagerError: Exception) {
                    // Do nothing
                }
                if (thermalImage != null) {
                    irBitmaps[photoFilePlusOne] = thermalImage.getIRImageDefaultMode()
                    thermalImage.setIRScaleAutoAdjust(false)
                    irScaleBitmaps[photoFilePlusOne] = thermalImage.getScaleImageBitmap()
                } else {
                    val jpg = BitmapFactory.decodeFile(photoFilePlusOne)
                    irBitmaps[photoFilePlusOne] = jpg
                    irScaleBitmaps[photoFilePlusOne] = null
                    overlayBitmaps[photoFilePlusOne] = null
                }
            }
        }

        // current image overlay load
        val onOverlaysDrawn = {
            updateUiState(
                imageDetails = _imageDetailsUiState.value.imageDetails.copy(
                    overlayBitmaps = overlayBitmaps.toMutableMap(),
                )
            )
        }
        // Immediate: called on the main thread, the list is in the state before the pager is
        // laid out again, so the pager keeps the page it was opened at.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // galleryItems and irImageBitmaps receive the galleryFiles list and irBitmaps map
            // themselves, not copies, while overlays are published as a copy. Later writes to
            // those two therefore show through the state without a new emission.
            updateUiState(
                imageDetails = _imageDetailsUiState.value.imageDetails.copy(
                    galleryItems = galleryFiles,
                    irImageBitmaps = irBitmaps,
                )
            )
            // An overlay already cached, or known to be absent, is published at once. Otherwise
            // one is drawn first and published when it is ready.
            if (overlayBitmaps.containsKey(photoFilePath)) {
                onOverlaysDrawn()
            } else {
                drawOverlays(onOverlaysDrawn)
            }
            // The page's details (note, measurements, parameters, location) are read in the
            // background, once the list above is in the state that they look the page up in.
            ImageDeleteAction(this@ImageDetailsViewModel, photoFilePath, 0).invoke()
        }
    }

    /**
     * Upload info can be sent twice: once at once from the cached user space and info, and again
     * after getUserInfo calls back, posted to the main thread. If no user space is cached yet,
     * only the later path runs, and only if a space is cached by then.
     */
    private fun showUploadMenu() {
        lambdaApiService.getUserInfo {
            lambdaCacheService.loadUserSpace()?.let { space ->
                Handler(Looper.getMainLooper()).post(ShowUploadInfoRunnable(this, space))
            }
        }
        val userSpace = lambdaCacheService.loadUserSpace()
        if (userSpace != null) {
            // User info must be cached whenever a user space is; a missing one throws here.
            val userInfo = lambdaCacheService.loadUserInfo()!!
            val uploadDetails = createUploadDetails(userSpace, userInfo)
            onEvent(ImageDetailsUIEvent.ShowUploadInfo(uploadDetails))
        }
    }

    /**
     * Clears only the overlay cache; IR and scale bitmaps stay cached.
     */
    fun cleanup() {
        overlayBitmaps.clear()
    }

    /**
     * Reloads the gallery list, so files added since creation are included. It also stores the
     * page the pager opens at. The bitmap caches are kept.
     */
    fun setImageDetailsFragmentInitialState(imageDetailsListener: ImageDetailsListener, initialIndex: Int) {
        galleryFiles = galleryFilesService.getGalleryFiles().toMutableList()
        fragmentImageDetailsListener = imageDetailsListener
        updateUiState(initialPageIndex = initialIndex)
    }

    /**
     * Every event, whatever its type, is passed to ImageDetailsEventHandler inside a new
     * coroutine.
     */
    fun onEvent(event: ImageDetailsUIEvent) {
        // The state update runs later on viewModelScope, not before onEvent returns.
        viewModelScope.launch {
            ImageDetailsEventHandler(event, this@ImageDetailsViewModel).handle()
        }
    }

    /**
     * Merges a partial update, where a null argument keeps the current value. swipedPageIndex is
     * the exception: it defaults to this.swipedPageIndex rather than null, so callers that omit it
     * write the field's value. Passing null explicitly keeps the state's own index. update applies
     * the change atomically against concurrent writers.
     */
    internal fun updateUiState(
         uploadDetails: UploadDetailsModel? = null,
         uploadViewVisible: Boolean? = null,
         bottomMenuVisible: Boolean? = null,
         swipedPageIndex: Int? = this.swipedPageIndex,
         initialPageIndex: Int? = null,
         imageDetails: ImageDetailsModel? = null,
    ) {
        _imageDetailsUiState.update {
            it.copy(
                uploadDetails = uploadDetails ?: it.uploadDetails,
                isUploadViewVisible = uploadViewVisible ?: it.isUploadViewVisible,
                isBottomMenuVisible = bottomMenuVisible ?: it.isBottomMenuVisible,
                swipedPageIndex = swipedPageIndex ?: it.swipedPageIndex,
                initialPageIndex = initialPageIndex ?: it.initialPageIndex,
                imageDetails = imageDetails ?: it.imageDetails,
            )
        }
    }

    /**
     * Closes the menus, removes the current file from the upload queue on IO, and asks the gallery
     * service to delete the file through the fragment's result launcher. The path is read before
     * deletion so the completion callback can evict that file's cached bitmaps before
     * refreshAvailableFiles rescans the folder.
     */
    fun onDeleteFileConfirmed() {
        updateUiState(uploadViewVisible = false, bottomMenuVisible = false)

        val filePath = getCurrentGalleryItem().filePath

        viewModelScope.launch(Dispatchers.IO) {
            cloudUploadService.removeFromUploadQueue(filePath)
        }

        galleryFilesService.deleteFiles(
            fragmentImageDetailsListener.startForDeleteFilesResult,
            arrayListOf(getCurrentGalleryItem()),
        ) {
            irBitmaps.remove(filePath)
            overlayBitmaps.remove(filePath)
            irScaleBitmaps.remove(filePath)
            refreshAvailableFiles()
        }
    }

    /**
     * The state is updated from inside the overlay callback. For non-thermal files, or images
     * without measurements, that callback runs immediately with null, on the calling thread.
     */
    fun onImageEdited(filePath: String) {
        // Invalidate cached bitmaps for the given filePath
        irBitmaps.remove(filePath)
        overlayBitmaps.remove(filePath)
        irScaleBitmaps.remove(filePath)

        // Trigger the loading of new bitmaps which will be cached upon success
        val imageDetailsBuilderCallback = {
            drawOverlayBitmap(filePath) { overlayBitmap ->
                overlayBitmaps[filePath] = overlayBitmap
                updateUiState(
                    imageDetails = _imageDetailsUiState.value.imageDetails.copy(
                        irImageBitmaps = irBitmaps,
                        overlayBitmaps = overlayBitmaps.toMutableMap(),
                    )
                )
            }
        }

        // When the key is absent, as it is after the removals above, the file is reloaded. Thermal
        // files get IR and scale bitmaps; other files get a plain decode with null scale and
        // overlay entries.
        if (!irBitmaps.containsKey(filePath)) {
            var thermalImage: BaseThermalImage? = null
            try {
                thermalImage = BaseThermalImageFactory.createThermalImage(filePath)
            } catch (thermalImageManagerError: Exception) {
                // Do nothing
            }
            if (thermalImage != null) {
                irBitmaps[filePath] = thermalImage.getIRImageDefaultMode()
                thermalImage.setIRScaleAutoAdjust(false)
                irScaleBitmaps[filePath] = thermalImage.getScaleImageBitmap()

                imageDetailsBuilderCallback.invoke()
            } else {
                irBitmaps[filePath] = BitmapFactory.decodeFile(filePath)
                irScaleBitmaps[filePath] = null
                overlayBitmaps[filePath] = null

                imageDetailsBuilderCallback.invoke()
            }
        } else {
            imageDetailsBuilderCallback.invoke()
        }
        // The edited file's details (its note, measurements) are read again.
        ImageDeleteAction(this, filePath, 0).invoke()
    }

    /**
     * Analytics events are sent only when user info is cached; the upload menu opens either way.
     */
    override fun onLambdaLoginSuccessful() {
        lambdaCacheService.loadUserInfo()?.let { userInfo ->
            analyticsService.eventLoginSuccessful(
                userInfo.email,
                AnalyticsService.EventSource.IMAGE_DETAILS.source,
            )
            mixPanelAnalyticsService.eventUserSignedIn(
                MixPanelAnalyticsService.EventContext.IMAGE_DETAILS.eventContext,
                true,
            )
        }

        showUploadMenu()
    }

    /**
     * Does nothing when the user is not logged in. Otherwise the queueing runs in a further IO
     * coroutine, so it has not finished when this returns.
     */
    fun putCurrentFileInUploadQue() {
        val filePath =  getCurrentGalleryItem().filePath

        if (lambdaApiService.isUserLoggedIn()) {
            viewModelScope.launch(Dispatchers.IO) {
                cloudUploadService.addToUploadQueue(filePath)
            }
        }
    }

    /**
     * Reconciles galleryFiles with a rescan of the folder. Items whose path is no longer on disk
     * are removed, their IR and overlay bitmaps are evicted, and the list is published. Each
     * item's path is compared against every scanned file, so this pass costs the old count times
     * the new count.
     */
    fun refreshAvailableFiles() {
        val currentFiles = galleryFilesService.scanFlirFolder()
        val deleted = mutableListOf<GalleryItem>()
        for (oldProcessedItem in galleryFiles) {
            var found = false
            for (newItem in currentFiles) {
                if (oldProcessedItem.filePath == newItem.filePath) {
                    found = true
                }
            }
            if (!found) {
                irBitmaps.remove(oldProcessedItem.filePath)
                overlayBitmaps.remove(oldProcessedItem.filePath)
                deleted.add(oldProcessedItem)
            }
        }
        galleryFiles.removeAll(deleted.toSet())

        // Passing initialPageIndex = null keeps the state's current value, as for any null
        // argument.
        updateUiState(imageDetails = _imageDetailsUiState.value.imageDetails.copy(
            galleryItems = galleryFiles,
            irImageBitmaps = irBitmaps,
            overlayBitmaps = overlayBitmaps,
        ), initialPageIndex = null)

        val reordered = mutableListOf<Pair<Int, GalleryItem>>()
        for (oldProcessedItem in galleryFiles) {
            // The flag stays true only when no scanned file matches the item's path. A match
            // stores the scanned index and item and clears the flag.
            var reorderedFound: Triple<Boolean, Int, GalleryItem> = Triple(true, 0, GalleryItem())
            for ((newIndex, newItem) in currentFiles.withIndex()) {
                if (oldProcessedItem.filePath == newItem.filePath) {
                    reorderedFound = Triple(false, newIndex, newItem)
                }
            }
            if (reorderedFound.first) {
                reordered.add(Pair(reorderedFound.second, reorderedFound.third))
            }
        }
        for (item in reordered) {
            // Each pair is inserted at its recorded index, shifting later items to the right.
            galleryFiles.add(item.first, item.second)
        }

        updateUiState(imageDetails = _imageDetailsUiState.value.imageDetails.copy(
            galleryItems = galleryFiles,
        ))

        // If nothing is left, the fragment navigates back; otherwise the pages around the state's
        // swipedPageIndex are loaded again.
        if (galleryFiles.isEmpty()) {
            fragmentImageDetailsListener.onBackArrowPressed()
        } else {
            loadImagesAround(_imageDetailsUiState.value.swipedPageIndex)
        }
    }

}
