/*
 * Abstract base that binds one file entity to its bitmap for the image slider.
 */
package com.zentetor.uilib.component.fui.flirUiImageSlider

import android.graphics.Bitmap

import com.zentetor.uilib.component.fui.recycler.model.FlirFileEntity

abstract class ImageData(
    val flirFileEntity: FlirFileEntity,
    val image: Bitmap
)
