/*
 * Builds an image details screen model when invoked as a no-argument function. It gathers values
 * from the view model, the thermal image, the tagged image and the constructor arguments into an
 * `ImageDetailsModel`. It then stores the model in a shared reference and passes it to a callback.
 * The location is read from a shared reference at call time, so a location set after construction
 * is still used.
 */
package app.imagedetails

import android.location.Location
import com.zentetor.onelib.compose.ui.imagedetails.models.BottomMenuInfoModel
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.compose.ui.imagedetails.models.ToolbarModel
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.uilib.R
import com.google.android.gms.maps.model.BitmapDescriptor
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * The two `Ref.ObjectRef` fields are mutable holders shared with the caller: this class reads
 * `locationRef` and writes `modelRef`.
 */
class ImageDetailsBuilder(
    private val modelRef: Ref.ObjectRef<ImageDetailsModel?>,
    private val locationRef: Ref.ObjectRef<Location?>,

    private val viewModel: ImageDetailsViewModel,
    private val thermalImage: BaseThermalImage,
    private val listPair: Pair<*, *>,
    private val taggedImage: BaseThermalImage,
    private val bottomMenu: BottomMenuInfoModel,
    private val noteText: String,
    private val emissivity: String,
    private val locationText: String,
    private val toolbar: ToolbarModel,
    private val marker: BitmapDescriptor,

    private val onReady: (ImageDetailsModel) -> Unit,
): () -> Unit {

    override fun invoke() {

        // This is read when `invoke` runs, not when the builder is created.
        val location = locationRef.element

        val title = viewModel.app.getString(R.string.f1_image_details)
        // `visible` is true when the image's fusion mode is visual only.
        val visible = thermalImage.getFusionMode().isVisualOnly()
        // The pair order is fixed: the second element holds the shape measurements and the first
        // holds the spot measurements.
        val shapeMeasurements = listPair.second as List<Nothing>
        // The casts to `List<Nothing>` are unchecked: a non-list fails here, but wrong element
        // types do not.
        val spotMeasurements = listPair.first as List<Nothing>
        val info = viewModel.galleryFiles
        val bitmap = thermalImage.getDCImage()
        val overlays = viewModel.overlayBitmaps
        val irLeg = viewModel.irBitmaps
        val irScale = viewModel.irScaleBitmaps
        // The value is formatted to one decimal with `Locale.ENGLISH`, so 36.456 gives "36.5" with
        // a dot separator whatever the device locale is.
        val maxTemp = "%.1f".format(
            Locale.ENGLISH,
            thermalImage.getMaxIRScaleTempRange()
        )
        val minTemp = "%.1f".format(
            Locale.ENGLISH,
            thermalImage.getMinIRScaleTempRange()
        )
        val hasMeasurements = viewModel.hasMeasurements
        val metadata = taggedImage.getTags()
        // A missing location is replaced by a new `Location` object, so the model never gets null
        // there.
        val model = ImageDetailsModel(
            true,
            visible,
            title,
            bottomMenu,
            noteText,
            emissivity,
            location ?: Location(""),
            locationText,
            shapeMeasurements,
            spotMeasurements,
            toolbar,
            marker,
            info,
            bitmap,
            overlays,
            irLeg,
            irScale,
            maxTemp,
            minTemp,
            true,
            hasMeasurements,
            metadata
        )
        // The model is stored before the callback runs, so `modelRef` already holds it when
        // `onReady` executes.
        modelRef.element = model
        // The same model instance that was stored is handed to the callback.
        onReady.invoke(model)
    }
}
