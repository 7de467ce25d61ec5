/*
 * Builds an ImageDetailsModel for one file and hands it to callback. A file that the factory can
 * open as a thermal image goes to the first branch. That branch records whether the file has
 * measurements and sets the temperature unit. It then resolves the location text, note and
 * emissivity, and passes them to viewModel.drawOverlays inside an ImageDetailsBuilder that shares
 * modelRef, locationRef and callback. Any other file gets a simpler model, built here and
 * delivered at once. Both branches write viewModel.hasMeasurements, keyed by filePath.
 */
package app.imagedetails

import android.location.Location
import com.zentetor.torteno.helper.GpsLocationHelper
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.compose.ui.imagedetails.models.BottomMenuInfoModel
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.imagedetails.models.ToolbarModel
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.uilib.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import kotlin.jvm.internal.Ref

fun imageDetailsBuilderCoroutine(
    filePath: String,
    viewModel: ImageDetailsViewModel,
    callback: (ImageDetailsModel) -> Unit,
) {
    // Holds the built model; shared with the overlay callback.
    val modelRef = Ref.ObjectRef<ImageDetailsModel?>()
    // Any exception from the factory gives null, which sends the file down the non-thermal branch
    // instead of failing the build.
    val thermalImage: BaseThermalImage? = try {
        BaseThermalImageFactory.createThermalImage(filePath)
    } catch (e: Exception) {
        null
    }

    val fileName = GlobalFunctions.getFileName(filePath)
    val fileInfoText = viewModel.getFileInfoText(filePath)

    val bottomMenuInfoModel = BottomMenuInfoModel(fileName, fileInfoText, filePath)
    val toolbarModel = ToolbarModel(
        editButtonVisible = true,
        title = GlobalFunctions.getCreatedAtFormatted(
            viewModel.settingsService.loadFullDateFormat(viewModel.app),
            filePath,
        )
    )

    // Uses the scaled marker bitmap when the view model returns one; otherwise it falls back to
    // the default marker with hue 0F.
    val bitmapDescriptor = viewModel.getMapImageMarkerScaled(filePath)
        ?.let { BitmapDescriptorFactory.fromBitmap(it) }
        ?: BitmapDescriptorFactory.defaultMarker(0F)

    if (thermalImage != null) {
        // The value is true only when the image holds at least one measurement; a count of 0
        // stores false.
        viewModel.hasMeasurements[filePath] = thermalImage.getAllMeasurementsCount() > 0

        // The !! throws if the current temperature unit has no thermalUnit.
        thermalImage.setTemperatureUnit(viewModel.settingsService.getCurrentTemperatureUnit().thermalUnit!!)

        val locationRef = Ref.ObjectRef<Location?>()
        // Starts with an empty Location so the element is never null; a null from
        // getThermalFileLocation falls back to another empty Location.
        locationRef.element = Location("")
        val gpsInformation = thermalImage.getGpsInformation()
        if (gpsInformation != null) {
            locationRef.element = GpsLocationHelper.getThermalFileLocation(
                viewModel.app,
                gpsInformation.latitude,
                gpsInformation.longitude,
                gpsInformation.latitudeRef,
                gpsInformation.longitudeRef,
            ) ?: Location("")
        }

        // The location text comes from the "EXTRA_LOCATION_TEXT" extra; with no extras bundle or
        // no such key, the not-available string stays.
        val bundle = locationRef.element!!.extras
        var locationText = viewModel.app.getString(R.string.f1_not_available)
        if (bundle != null) {
            locationText = bundle.getString("EXTRA_LOCATION_TEXT", locationText)
        }

        var note = ""
        // A failure while reading the note leaves it as an empty string.
        try {
            note = thermalImage.getNote()
        } catch (e: Exception) {
        }

        // Formats with two decimals, so 0.95 gives "0.95"; without an explicit locale, the decimal
        // separator follows the default locale.
        val emissivity = String.format("%.2f", thermalImage.getEmissivity())

        val measurements = viewModel.getMeasurements(thermalImage)

        // The model is not built or delivered here; modelRef and callback are passed on to the
        // builder that drawOverlays receives.
        viewModel.drawOverlays(
            ImageDetailsBuilder(modelRef, locationRef, viewModel, thermalImage, measurements, thermalImage, bottomMenuInfoModel,
                note, emissivity, locationText, toolbarModel, bitmapDescriptor, callback),
        )
    } else {
        // Non-thermal files never report measurements, and their edit button is hidden.
        viewModel.hasMeasurements[filePath] = false
        toolbarModel.editButtonVisible = false

        // Falls back to the not-available string when the file has no location or formatting
        // returns null.
        var fileLocation = GpsLocationHelper.getFileLocation(filePath)
        var locationText: String =
            (if (fileLocation != null) {
                GpsLocationHelper.getLocationFormatted(viewModel.app, fileLocation)
            } else {
                null
            }) ?: viewModel.app.getString(R.string.f1_not_available)

        var title = viewModel.app.getString(
            if (GlobalFunctions.isVideoFile(filePath)) {
                R.string.f1_video_details
            } else {
                R.string.f1_image_details
            },
        )
        // The empty Location is substituted only after locationText is computed, so the text still
        // shows the missing location.
        if (fileLocation == null) {
            fileLocation = Location("")
        }

        modelRef.element = ImageDetailsModel(
            titleText = title,
            bottomMenuInfoModel = bottomMenuInfoModel,
            location = fileLocation,
            locationText = locationText,
            toolbarModel = toolbarModel,
            markerIcon = bitmapDescriptor,
            galleryItems = viewModel.galleryFiles,
            overlayBitmaps = viewModel.overlayBitmaps,
            irImageBitmaps = viewModel.irBitmaps,
            hasMeasurements = viewModel.hasMeasurements,
        )
        // In this branch the callback runs synchronously, before the function returns.
        callback(modelRef.element!!)
    }
    return
}
