/*
 * Places bitmap markers on a Google Map and keeps the camera framed around them. The constructor
 * requests the map asynchronously, and onMapReady stores it, registers the load callback and turns
 * on the location layer when fine location permission is granted. Markers requested before
 * onMapLoaded wait in pendingMarkers and are drawn once the map has loaded. Every drawn marker's
 * position is kept in markerPositions, and each new marker re-fits the camera to the bounds of all
 * of them.
 */
package com.zentetor.uilib.component.fui.interactors

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location

import androidx.core.content.ContextCompat

import com.zentetor.uilib.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

class FlirGoogleMapInteractor(
    private val context: Context,
    mapFragment: SupportMapFragment
) :
    GoogleMapInteractor,
    GoogleMap.OnMapLoadedCallback {

    /**
     * Null until onMapReady runs, so map calls made before then do nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set to true only in onMapLoaded; it decides whether a marker is drawn at once or queued, and
     * it blocks camera fitting before the map has a size.
     */
    private var mapLoaded: Boolean = false

    init {
        mapFragment.getMapAsync(this)
    }

    private val pendingMarkers: MutableList<Pair<LatLng, Bitmap>> = mutableListOf()
    /**
     * Only ever appended to, so the camera frame always covers every marker drawn so far.
     */
    private val markerPositions: MutableList<LatLng> = mutableListOf()

    private fun drawMarker(
        position: LatLng,
        imageBitmap: Bitmap
    ) {
        val markerOptions = MarkerOptions()
            .position(position)
            .icon(BitmapDescriptorFactory.fromBitmap(imageBitmap))
        // The position is recorded before fitting, so the new marker is inside the computed
        // bounds.
        markerPositions.add(markerOptions.position)
        fitCameraToMarkers()
        googleMap?.addMarker(markerOptions)
    }

    private fun fitCameraToMarkers() {
        if (!mapLoaded || markerPositions.isEmpty()) return

        val boundsBuilder = LatLngBounds.builder()

        // For example, markers at (10, 20) and (12, 25) give bounds from (10, 20) in the
        // south-west to (12, 25) in the north-east.
        for (position in markerPositions) boundsBuilder.include(position)

        val bounds: LatLngBounds = boundsBuilder.build()

        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            bounds,
            context.resources.getInteger(R.integer.fui_map_bounds_padding)
        )

        googleMap?.animateCamera(cameraUpdate)
    }

    override fun drawMarkerOnMap(
        position: LatLng,
        imageBitmap: Bitmap
    ) {
        when (mapLoaded) {
            true -> drawMarker(position, imageBitmap)
            // The function call happened before the map had been loaded.
            // We're adding this to a pending-list, so that the marker is drawn once the map has been loaded.
            else -> pendingMarkers.add(Pair(position, imageBitmap))
        }
    }

    /**
     * Lint is silenced because this method does not check the permission itself; onMapReady checks
     * ACCESS_FINE_LOCATION before calling it, and any other caller must check it too.
     */
    @SuppressLint("MissingPermission")
    override fun enableMyLocationOnMap() {
        googleMap?.isMyLocationEnabled = true
        googleMap?.uiSettings?.isMyLocationButtonEnabled = true

        LocationServices.getFusedLocationProviderClient(context)
            .lastLocation
            .addOnSuccessListener { location: Location? ->
                location?.let {
                    // Pans to the user's last known position and keeps the current zoom.
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
                }
            }
    }

    override fun onMapLoaded() {
        mapLoaded = true
        // Draw the markers that were requested before the map had finished loading.
        for (pr in pendingMarkers) drawMarker(pr.first, pr.second)
        pendingMarkers.clear()
        fitCameraToMarkers()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The interactor itself is the load callback, so onMapLoaded flushes the queued markers.
        googleMap.setOnMapLoadedCallback(this@FlirGoogleMapInteractor)

        // Enable the My-Location layer
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            enableMyLocationOnMap()
        }
    }
}
