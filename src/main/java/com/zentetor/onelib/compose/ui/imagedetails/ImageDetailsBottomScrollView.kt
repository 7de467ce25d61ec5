/*
 * Builds the image details screen as a bottom sheet scaffold. The sheet scrolls through a header
 * and a body with the note, measurements, location map, tags and file card, while
 * ImageDetailsContentLambda fills the area behind it. ShowBottomScrollView collects the StateFlow,
 * so each new ImageDetailsUiState recomposes the screen from its imageDetails. User actions leave
 * only as ImageDetailsUIEvent values through onEvent, and callbacks typed Any? are filtered first.
 * The one state held here is irModeSelected: thermalControls writes it, and imagePreview reads it
 * to choose between thermal and visual bitmaps.
 */
package com.zentetor.onelib.compose.ui.imagedetails

import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.imagedetails2.ImageDetailsContentLambda
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import com.zentetor.onelib.ui.imagedetails.models.ImageDetailsUiState
import com.zentetor.uilib.component.theme.flirColors
import kotlinx.coroutines.flow.StateFlow

/**
 * This is the zoom level given to newLatLngZoom each time the map view updates.
 */
const val MAP_CAMERA_ZOOM = 15.0f

/**
 * The image details screen's pager of captures with the bottom sheet of details under it: title,
 * note, measurements, parameters, location and file information.
 */
class ImageDetailsBottomScrollView {

    /**
     * Whether the thermal (IR) picture or the visual one is shown for thermal images.
     */
    val irModeSelected: MutableState<Boolean> = mutableStateOf(true)

    /**
     * BottomSheetScaffold needs the ExperimentalMaterialApi opt-in. sheetPeekHeight keeps 64dp of
     * the sheet visible while it is collapsed.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShowBottomScrollView(
        onEvent: (ImageDetailsUIEvent) -> Unit,
        imageDetailsUiState: StateFlow<ImageDetailsUiState>
    ) {
        // collectAsState starts from the flow's current value and keeps collecting while this
        // composable stays in the composition.
        val state by imageDetailsUiState.collectAsState()
        val model = state.imageDetails
        // Anything that is not an ImageDetailsUIEvent, null included, is dropped, so content that
        // emits Any? can only pass real events on.
        val callback: (Any?) -> Unit = { event -> if (event is ImageDetailsUIEvent) onEvent(event) }
        BottomSheetScaffold(
            sheetContent = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // Header and body share one column with its own scroll state, so a long body
                    // scrolls inside the expanded sheet.
                    Header(model)
                    ShowBody(onEvent, model)
                }
            },
            sheetPeekHeight = 64.dp
        ) {
            // The scaffold's content lambda has no receiver, so this is the enclosing
            // ImageDetailsBottomScrollView. The lambda object is built and invoked at once, and
            // the raw flow is passed along next to the already collected model.
            ImageDetailsContentLambda(model, callback, imageDetailsUiState, this, 1)()
        }
    }

    @Composable
    fun Header(imageDetailsModel: ImageDetailsModel) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // The subtitle is the same fileInfo string that the file card shows further down.
            TitleText(imageDetailsModel.titleText)
            SubtitleText(imageDetailsModel.bottomMenuInfoModel.fileInfo)
        }
    }

    @Composable
    fun ShowBody(onBodyAction: (ImageDetailsUIEvent) -> Unit, imageDetailsModel: ImageDetailsModel) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            NoteSection(onBodyAction, imageDetailsModel.noteText)
            // Measurements and emissivity appear only for thermal files; other files go straight
            // on to the location part.
            if (imageDetailsModel.isThermalFile) {
                TitleText(stringResource(R.string.onelib_image_details_measurements))
                // The empty text shows only when both lists are empty. If either list has entries,
                // only the rows follow.
                if (imageDetailsModel.spotMeasurements.isEmpty() && imageDetailsModel.shapeMeasurements.isEmpty()) {
                    NoMeasurementsText()
                }
                imageDetailsModel.spotMeasurements.forEach { spot ->
                    LabelValueRow(spot.title, spot.temperatureValue)
                }
                // Each shape shows min, average and max joined by slashes, e.g. values 20.1, 22.4
                // and 25.0 give "20.1 / 22.4 / 25.0".
                imageDetailsModel.shapeMeasurements.forEach { shape ->
                    LabelValueRow(shape.name, "${shape.minValue} / ${shape.averageValue} / ${shape.maxValue}")
                }
                // With no trailing icon the value is shown as given, and a divider follows it.
                ParameterRow(
                    stringResource(R.string.onelib_image_details_emissivity),
                    imageDetailsModel.emissivity,
                    hasHorizontalDivider = true,
                    hasTrailingIcon = false
                )
            }
            // An empty locationText hides the whole location part, map included, even when
            // coordinates are set.
            if (imageDetailsModel.locationText.isNotEmpty()) {
                TitleText(stringResource(R.string.onelib_image_details_location))
                BodyText(imageDetailsModel.locationText)
                // A picture without a place has the empty Location("") at 0,0 (zero counts as missing).
                if (imageDetailsModel.location.latitude != 0.0 || imageDetailsModel.location.longitude != 0.0)
                    GoogleMapView(imageDetailsModel.location, imageDetailsModel.markerIcon)
            }
            InspectionTags(imageDetailsModel.tags)
            // FileDetailsView has no fields, so building a fresh instance on each composition
            // renders the same card.
            FileDetailsView().ShowFileDetailsView(imageDetailsModel)
        }
    }

    @Composable
    fun NoteSection(onEvent: (ImageDetailsUIEvent) -> Unit, noteText: String) {
        // clickable comes before padding, so the 8dp vertical padding is part of the tap area. A
        // tap anywhere on the row sends OnEditNoteClicked.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onEvent(ImageDetailsUIEvent.OnEditNoteClicked) }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                SubtitleText(stringResource(R.string.onelib_image_details_note))
                // An empty note shows the hint string in its place.
                BodyText(noteText.ifEmpty { stringResource(R.string.onelib_note_hint) })
            }
        }
        Divider()
    }

    /**
     * The map with the place the picture was taken.
     */
    @Composable
    fun GoogleMapView(location: Location, markerIcon: BitmapDescriptor?) {
        // factory builds the MapView once per view instance. update runs after that and again on
        // recomposition, so the marker and camera follow the location passed in.
        AndroidView(
            modifier = Modifier.fillMaxWidth().height(160.dp),
            factory = { context ->
                MapView(context).apply {
                    // The MapView gets onCreate before use, with no saved state passed.
                    onCreate(null)
                }
            },
            update = { mapView ->
                mapView.getMapAsync { map ->
                    val position = LatLng(location.latitude, location.longitude)
                    // Clearing first keeps a single marker even after repeated updates.
                    map.clear()
                    // A null markerIcon leaves the default marker icon.
                    map.addMarker(MarkerOptions().position(position).apply { markerIcon?.let { icon(it) } })
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_CAMERA_ZOOM))
                }
            }
        )
    }

    /**
     * The IR / visual switch for a thermal image.
     */
    @Composable
    fun ImageLayer(onIrClicked: () -> Unit, onDcClicked: () -> Unit) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = onIrClicked) { Text(stringResource(R.string.onelib_image_details_ir)) }
            TextButton(onClick = onDcClicked) { Text(stringResource(R.string.onelib_image_details_dc)) }
        }
    }

    @Composable
    fun thermalControls() {
        // These only set the shared flag. imagePreview reads that flag, so every preview switches
        // together on the next recomposition.
        ImageLayer(
            onIrClicked = { irModeSelected.value = true },
            onDcClicked = { irModeSelected.value = false }
        )
    }

    @Composable
    fun imagePreview(onEvent: (Any?) -> Unit, imageDetailsModel: ImageDetailsModel, page: Int, currentPage: Int) {
        // galleryItems[page] throws if page is outside the list.
        val path = imageDetailsModel.galleryItems[page].filePath
        // For non-thermal files this is always true, so the IR/visual switch has no effect on
        // them.
        val irShown = irModeSelected.value || !imageDetailsModel.isThermalFile
        // The measurement overlay, when the picture has one, is drawn over the thermal picture.
        val overlay = imageDetailsModel.overlayBitmaps[path].takeIf { irShown }
        val bitmap = if (irShown) {
            imageDetailsModel.irImageBitmaps[path]
        } else {
            // The single visual bitmap is used for the current page only. For example, with page 2
            // and currentPage 3 in visual mode, bitmap is null and the loading text shows.
            imageDetailsModel.dcImageBitmap.takeIf { page == currentPage }
        }
        Box(
            modifier = Modifier.fillMaxWidth().clickable { onEvent(ImageDetailsUIEvent.OnImageClicked) },
            contentAlignment = Alignment.Center
        ) {
            if (bitmap != null) {
                // Without an overlay, a 640x480 bitmap gets aspect ratio 640 / 480 ≈ 1.333, so its
                // height is the width divided by 1.333.
                Box {
                    // The picture fills the width; under an overlay it takes the overlay's size, drawn for that width.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = imageDetailsModel.titleText,
                        modifier = if (overlay != null) Modifier.matchParentSize()
                            else Modifier.fillMaxWidth().aspectRatio(bitmap.width / bitmap.height.toFloat())
                    )
                    // The overlay is drawn after the picture, so it lies on top of it.
                    overlay?.let { Image(bitmap = it.asImageBitmap(), contentDescription = null) }
                }
            } else {
                BodyText(stringResource(R.string.onelib_image_details_loading))
            }
        }
    }

    @Composable
    fun videoPreview(onEvent: (Any?) -> Unit, imageDetailsModel: ImageDetailsModel, page: Int) {
        // Fills all its space on a black background, and any tap sends OnVideoClicked.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.flirColors.flirBlack)
                .clickable { onEvent(ImageDetailsUIEvent.OnVideoClicked) },
            contentAlignment = Alignment.Center
        ) {
            // The label is the play-video string formatted with the file name of this page's
            // gallery item.
            Text(
                text = stringResource(R.string.onelib_image_details_play_video, imageDetailsModel.galleryItems[page].fileName),
                color = MaterialTheme.flirColors.white
            )
        }
    }

    /**
     * The inspection-guide tags saved in the picture.
     */
    @Composable
    fun InspectionTags(tags: Map<*, *>) {
        // Each map entry becomes one row, in the map's iteration order. Keys and values go through
        // toString, so a null shows as "null".
        tags.forEach { (key, value) -> LabelValueRow(key.toString(), value.toString()) }
    }

    @Composable
    fun NoMeasurementsText() {
        BodyText(stringResource(R.string.onelib_image_details_no_measurements))
    }

    @Composable
    fun TitleText(text: String) {
        Text(text = text, fontSize = 17.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 4.dp))
    }

    @Composable
    fun SubtitleText(text: String) {
        Text(text = text, fontSize = 14.sp, color = MaterialTheme.flirColors.grayBase60)
    }

    @Composable
    fun BodyText(text: String) {
        Text(text = text, fontSize = 15.sp)
    }

    @Composable
    fun LabelValueRow(label: String, parameterValue: String) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            // With weight 1f the label takes all the width left after the value, which pushes the
            // value to the end of the row.
            Text(text = label, modifier = Modifier.weight(1f))
            Text(text = parameterValue)
        }
    }

    @Composable
    fun ParameterRow(title: String, parameterValue: String, hasHorizontalDivider: Boolean, hasTrailingIcon: Boolean) {
        // The trailing icon is only text, e.g. "0.95" becomes "0.95  >".
        LabelValueRow(title, if (hasTrailingIcon) "$parameterValue  >" else parameterValue)
        if (hasHorizontalDivider) Divider()
    }
}
