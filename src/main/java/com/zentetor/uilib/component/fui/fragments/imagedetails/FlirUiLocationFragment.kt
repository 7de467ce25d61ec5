/*
 * Shows where an image was taken on a map. initScreen asks for fine location permission if it is
 * missing, puts a new map fragment in the map container and draws a marker when
 * imageLocationDetails is set. The answer arrives in onRequestPermissionsResult, which either
 * turns on the user's location layer or removes the details container when there is also no image
 * location. initScreen must run before any permission result is handled, because the handler uses
 * the lateinit interactor it creates.
 */
package com.zentetor.uilib.component.fui.fragments.imagedetails

import androidx.fragment.app.Fragment
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.view.View

import androidx.core.content.ContextCompat

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.interactors.FlirGoogleMapInteractor
import com.zentetor.uilib.component.fui.interactors.GoogleMapInteractor
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.google.android.gms.maps.SupportMapFragment

abstract class FlirUiLocationFragment : Fragment(R.layout.flir_ui_image_location),
    FlirUiButtonActionListener {
    /**
     * Set before initScreen. Null means no marker is drawn and, if permission is denied, the
     * details container is removed.
     */
    var imageLocationDetails: ImageLocationDetails? = null

    private lateinit var googleMapInteractor: GoogleMapInteractor

    companion object {
        /**
         * Marks this fragment's request so onRequestPermissionsResult ignores other codes.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    }

    protected fun setClickListeners() {
        // Only the app bar is wired; Decline is the one action onClick handles.
        view?.findViewById<FlirUiAppBar>(R.id.fab_toolbar)!!.setButtonActionListener(this)
    }

    protected fun initScreen() {
        // The request is asynchronous, so the interactor below exists before its result is
        // handled.
        checkAndRequestLocationPermission()
        initGoogleMapInteractor()

        imageLocationDetails?.let { locationDetails ->
            googleMapInteractor.drawMarkerOnMap(
                locationDetails.location,
                locationDetails.imageThumbnail
            )
        }
    }

    private fun checkAndRequestLocationPermission() {
        context!!.apply {
            if (ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Resolves to the fragment's requestPermissions because Context has none, so the
                // answer returns to this fragment's onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    private fun initGoogleMapInteractor() {
        // A new map instance on each call.
        val supportMapFragment = SupportMapFragment.newInstance()

        // Replacing, since a map from an earlier visit keeps the class-name tag and would block the
        // new one.
        getActivity()?.supportFragmentManager?.switchFragment(
            R.id.map_container, supportMapFragment, replaceFragment = true
        )

        // The interactor wraps the same map fragment just placed in the container.
        googleMapInteractor = FlirGoogleMapInteractor(context!!, supportMapFragment)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            handleLocationPermission(grantResults)
        }
    }

    private fun handleLocationPermission(grantResults: IntArray) {
        // Only the first result is checked, matching the single permission requested; an empty
        // array counts as denied.
        if ((grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED)) {
            googleMapInteractor.enableMyLocationOnMap()
        } else {
            onLocationPermissionDenied()
        }
    }

    private fun onLocationPermissionDenied() {
        // With an image location the details stay visible without the user's own position.
        if (imageLocationDetails == null) {
            view?.findViewById<View>(R.id.cl_location_details_container)!!.remove()
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // Checked by equality, so every other extra is ignored.
        if (extra == AppBarAction.Decline) {
            getActivity()?.onBackPressed()
        }
    }
}
