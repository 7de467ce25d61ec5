/*
 * Lets callers draw bitmap markers and show the user's location, and, as an OnMapReadyCallback,
 * receives the GoogleMap when it is ready.
 */
package com.zentetor.uilib.component.fui.interactors

import android.graphics.Bitmap

import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface GoogleMapInteractor : OnMapReadyCallback {
    fun drawMarkerOnMap(
        position: LatLng,
        imageBitmap: Bitmap
    )

    fun enableMyLocationOnMap()
}
