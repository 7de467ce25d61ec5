/*
 * Holds an image's map position and the thumbnail drawn as its marker.
 */
package com.zentetor.uilib.component.fui.fragments.imagedetails

import android.graphics.Bitmap

import com.google.android.gms.maps.model.LatLng

data class ImageLocationDetails(val location: LatLng, val imageThumbnail: Bitmap)
