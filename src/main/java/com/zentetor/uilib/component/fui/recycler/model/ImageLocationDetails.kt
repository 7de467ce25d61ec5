package com.zentetor.uilib.component.fui.recycler.model

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng

/**
 * Location details that can be bundled alongside an image.
 *
 * @property location The location that the image was taken at
 * @property imageThumbnail The downsized version of the image that was taken
 */
data class ImageLocationDetails(val location: LatLng, val imageThumbnail: Bitmap)
