/*
 * Shows camera setting rows and a location-storage toggle, reading camera state from the host
 * activity through LiveActivityListener and values from application services. Row and toggle taps
 * go to SettingsClickListener with a per-view code. The toggle state is kept in locationEnabled:
 * onStart rebuilds it from permission and stored preference, and applyLocationToggle changes and
 * persists it.
 */
package com.zentetor.onelib.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import app.ui.callbacks.SettingsClickListener
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.onelib.R
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaSettingsFragmentBinding
import io.reactivex.disposables.CompositeDisposable

class SettingsFragment : Fragment() {

    val disposables = CompositeDisposable()
    lateinit var settingsService: SettingsService
    lateinit var locationService: LocationService
    lateinit var permissionService: PermissionService
    lateinit var binding: WelreRaSettingsFragmentBinding
    lateinit var liveActivityListener: LiveActivityListener
    /**
     * Mirrors the toggle icon; it is false whenever coarse location permission is missing,
     * regardless of the stored preference.
     */
    var locationEnabled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement LiveActivityListener.
        liveActivityListener = context as LiveActivityListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)
        locationService = (requireActivity().application as DI).getService(LocationService::class.java)
        permissionService = (requireActivity().application as DI).getService(PermissionService::class.java)

        binding.toolbar.ivBack.setOnClickListener(SettingsClickListener(this, 1))

        // Each row opens its settings page.
        binding.unitsDateFormat.root.setOnClickListener(SettingsClickListener(this, 2))
        binding.temperatureRange.root.setOnClickListener(SettingsClickListener(this, 3))
        binding.emissivity.root.setOnClickListener(SettingsClickListener(this, 4))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WelreRaSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Rechecked on each start so the temperature range row matches the camera status at that
        // moment.
        updateSettingsOptions(liveActivityListener.cameraStatus)
        // If permission is denied while the stored preference is true, the toggle shows disabled,
        // but the stored value is left unchanged.
        locationEnabled = if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
            settingsService.loadShouldStoreLocation()
        } else {
            false
        }
        if (locationEnabled) {
            binding.ivLocation.setImageResource(R.drawable.flir_one_toggle_enabled)
        } else {
            binding.ivLocation.setImageResource(R.drawable.flir_one_toggle_disabled)
        }
        // Set on each start, replacing the previous listener on the toggle.
        binding.ivLocation.setOnClickListener(SettingsClickListener(this, 0))
    }

    fun updateSettingsOptions(cameraStatus: CameraStatus) {
        // The temperature range row appears only for a connected pro or edgePro camera; a
        // disconnected pro, or a connected camera of another type, removes it.
        if (cameraStatus.cameraConnected &&
            (cameraStatus.cameraType == FeatureSet.pro || cameraStatus.cameraType == FeatureSet.edgePro)
        ) {
            binding.temperatureRange.root.show()
        } else {
            binding.temperatureRange.root.remove()
        }
    }

    fun applyLocationToggle(isEnabled: Boolean) {
        locationEnabled = isEnabled
        if (locationEnabled) {
            binding.ivLocation.setImageResource(R.drawable.flir_one_toggle_enabled)
        } else {
            binding.ivLocation.setImageResource(R.drawable.flir_one_toggle_disabled)
        }
        // The choice is persisted whatever the permission state; enabling then asks
        // LocationService to check that location is active with the global prompt allowed, and
        // disabling releases the service.
        settingsService.saveShouldStoreLocation(locationEnabled)
        if (locationEnabled) {
            locationService.checkLocationActive(requireActivity(), promptForGlobalLocationAccess = true)
        } else {
            locationService.release()
        }
    }

}
