package com.zentetor.onelib.compose.ui.imagedetails.models

import android.graphics.Bitmap
import android.location.Location

import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * Image Details screen Model
 */
data class ImageDetailsModel(
    val isThermalFile: Boolean = false,
    val isDcOnly: Boolean = false,
    val titleText: String = "",
    val bottomMenuInfoModel: BottomMenuInfoModel = BottomMenuInfoModel(),
    val noteText: String = "",
    val emissivity: String = "",
    val location: Location = Location(""),
    val locationText: String = "",
    val shapeMeasurements: List<ShapeMeasurementModel> = mutableListOf(),
    val spotMeasurements: List<SpotMeasurementModel> = mutableListOf(),
    val toolbarModel: ToolbarModel = ToolbarModel(),
    val markerIcon: BitmapDescriptor? = null,
    val galleryItems: List<GalleryItem> = mutableListOf(),
    val dcImageBitmap: Bitmap? = null,
    val overlayBitmaps: Map<String, Bitmap?> = mutableMapOf(),
    val irImageBitmaps: Map<String, Bitmap?> = mutableMapOf(),
    val irScaleBitmaps: Map<String, Bitmap?> = mutableMapOf(),
    val maxIrTemp: String = "",
    val minIrTemp: String = "",
    val irModeSelected: Boolean = true,
    val hasMeasurements: Map<String, Boolean> = mutableMapOf(),
    val tags: Map<String, String> = mutableMapOf()
)
