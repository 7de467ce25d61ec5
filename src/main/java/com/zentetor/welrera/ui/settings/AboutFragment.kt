/*
 * About screen for the settings area. It shows the app version and, while a camera is connected,
 * that camera's serial number and firmware version. In onStart it asks WelreRaCameraService to
 * discover and connect a camera, with this fragment as the listener. The connect and disconnect
 * callbacks move onto the UI thread to show or remove the camera rows. The other listener
 * callbacks do nothing. Tapping a label either calls a navigation method on the host
 * SettingsActivity or opens the privacy page in an external viewer.
 */
package com.zentetor.welrera.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.onelib.provider.LiveViewProvider
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

class AboutFragment : Fragment(), View.OnClickListener,
        LiveViewProvider.WelreRaCameraInfoReceivedListener {

    private lateinit var welreRaCameraService: WelreRaCameraService
    /**
     * Set in onCameraConnected before showCameraInfo reads it, so the firmware row shows the
     * latest connected value.
     */
    private var firmwareVersion: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    private fun getAppCompatActivity(): AppCompatActivity? {
        // Returns null when the fragment is not attached.
        return activity as AppCompatActivity?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = activity?.application
        // The hosting application must implement DI for this cast to work.
        welreRaCameraService = (application as DI).getService(WelreRaCameraService::class.java)

        // The version name is read from the installed package's info.
        view.findViewById<TextView>(R.id.about_sys_app_version).text = context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName

        view.findViewById<TextView>(R.id.about_general_about_label).setOnClickListener(this)
        view.findViewById<TextView>(R.id.about_flir_about_label).setOnClickListener(this)
        view.findViewById<TextView>(R.id.about_privacy_label).setOnClickListener(this)
        view.findViewById<TextView>(R.id.about_licenses_label).setOnClickListener(this)
        view.findViewById<TextView>(R.id.about_regulatory_label).setOnClickListener(this)
        view.findViewById<TextView>(R.id.about_terms_label).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so discovery is requested again each time the screen becomes
        // visible. The !! throws if the fragment is not attached.
        welreRaCameraService.discoverCameraAndConnect(getAppCompatActivity()!!, null, this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().title = getString(R.string.about_screen_title)
    }

    private fun showCameraInfo() {
        // Uses view?. so nothing happens if the view is already gone when the posted update runs.
        view?.findViewById<TextView>(R.id.about_sys_hw_serial)?.text = welreRaCameraService.serialNumber
        view?.findViewById<TextView>(R.id.about_sys_sw_version)?.text = firmwareVersion
        view?.findViewById<LinearLayout>(R.id.about_firmware_container)?.show()
        view?.findViewById<LinearLayout>(R.id.about_serial_container)?.show()
    }

    private fun hideCameraInfo() {
        // remove is an extension from the UI library, and is the opposite of show in
        // showCameraInfo.
        view?.findViewById<LinearLayout>(R.id.about_firmware_container)?.remove()
        view?.findViewById<LinearLayout>(R.id.about_serial_container)?.remove()
    }

    override fun onCameraConnected(featureSet: FeatureSet?, welreRaFirmwareVersion: String?, measurementsService: MeasurementsService) {
        firmwareVersion = welreRaFirmwareVersion
        // The view update is posted to the UI thread, so it runs there whichever thread delivered
        // the callback. If the fragment is detached, activity is null and nothing is shown.
        activity?.runOnUiThread {
            showCameraInfo()
        }
    }

    override fun onCameraDisconnected(shouldScanForCameras: Boolean, userCancelledNativeWifiConnectionDialog: Boolean) {
        activity?.runOnUiThread {
            hideCameraInfo()
        }
    }

    override fun onBluetoothOrWifiStateStatus(isBleEnabled: Boolean, isWifiEnabled: Boolean) {}

    override fun onCameraIdentitiesCleared() {}

    override fun onFlirWirelessCamerasFound(welreRaWirelessCamerasFound: List<CameraIdentity>) {}

    override fun onFlirWirelessHasEstablishedWifiConnection() {}

    override fun onWifiConnectionChangedTo5Ghz() {}

    override fun onClick(v: View?) {
        // Each case except privacy casts the host to SettingsActivity. The cast throws if the
        // fragment sits in any other activity.
        when (v?.id) {
            R.id.about_general_about_label ->
                (getAppCompatActivity() as SettingsActivity?)!!.showGeneralAbout()
            R.id.about_flir_about_label ->
                (getAppCompatActivity() as SettingsActivity?)!!.showFlirAbout()
            R.id.about_privacy_label ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.thermalcam.example/corporate/display/?id=60309")))
            R.id.about_licenses_label ->
                (getAppCompatActivity() as SettingsActivity?)!!.showSoftwareLicenses()
            R.id.about_regulatory_label ->
                (getAppCompatActivity() as SettingsActivity?)!!.showRegulatory()
            R.id.about_terms_label ->
                (getAppCompatActivity() as SettingsActivity?)!!.showTermsAndConditions()
        }
    }
}
