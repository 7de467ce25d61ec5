/*
 * Shows the settings screen and writes each choice straight to SettingsService, which onCreate
 * fetches from the application's DI before any view code uses it. Emissivity is picked in a dialog
 * whose callback saves the index and refreshes the label. The temperature unit is a selectable
 * image that maps selected to Fahrenheit. The location switch is forced off when the permission is
 * missing. Turning it on without permission only starts the explanation and request flow, and the
 * outcome arrives later through onPermissionGrant.
 */
package com.zentetor.welrera.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.dialogs.DialogEmissivity
import com.zentetor.welrera.dialogs.DialogType
import com.zentetor.welrera.dialogs.DialogUpdateConfirm
import com.zentetor.welrera.dialogs.EmissivityDialogCallback
import com.zentetor.welrera.dialogs.YesNoDialogCallback
import com.zentetor.welrera.settings.PermissionManager
import com.zentetor.welrera.settings.PermissionManager.PermissionType
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit

class SettingsFragment : Fragment(), PermissionManager.PermissionGrantListener {
    private val TAG = SettingsFragment::class.java.simpleName

    private lateinit var settingsService: SettingsService
    private lateinit var locationService: LocationService
    private var mEmissivityText: TextView? = null

    /**
     * Built in onCreate and handed to both the emissivity dialog and the update confirm dialog.
     */
    private var mUpdateDialogCallback: YesNoDialogCallback? = null

    private var mIsInFront = false

    private var mWasUpdateDialogShown = false

    private var mPostponeTillResumed = false

    private var mSaveLocationSwitch: SwitchCompat? = null

    private val appCompatActivity: AppCompatActivity
        get() = activity as AppCompatActivity

    /**
     * One listener serves every clickable row and dispatches on the view id.
     */
    private val mClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.emissivitySetting -> {
                val dialog = DialogEmissivity.newInstance(
                    settingsService.loadEmissivityIndex())
                dialog.setYesNoCallback(mUpdateDialogCallback)
                dialog.setEmissivityDialogCallback(mEmissivityDialogCallback)
                dialog.show(parentFragmentManager, "DialogEmissivity_SettingsFragment")
            }
            // Help and about are delegated to the hosting activity, so this fragment must be
            // hosted by SettingsActivity.
            R.id.aboutSetting -> (activity as SettingsActivity?)!!.showAbout()
            R.id.helpSetting -> (activity as SettingsActivity?)!!.showHelp()
            R.id.tempSwitch -> {
                // The selected state is the unit flag: selected means Fahrenheit and unselected
                // means Celsius, matching how onViewCreated initialises it.
                view.isSelected = !view.isSelected
                if (view.isSelected) {
                    settingsService.saveTemperatureUnit(FlirUnit.FAHRENHEIT)
                } else {
                    settingsService.saveTemperatureUnit(FlirUnit.CELSIUS)
                }
            }
        }
    }

    /**
     * Receives the index chosen in DialogEmissivity, persists it, then redraws the label from the
     * stored value.
     */
    private val mEmissivityDialogCallback = EmissivityDialogCallback { emissivity ->
        settingsService.saveEmissivityIndex(emissivity)
        updateEmissivityString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsService =
            (this.activity?.application as DI).getService(SettingsService::class.java)
        locationService =
            (activity?.application as DI).getService(LocationService::class.java)
        // Keeps this fragment instance, and with it the callbacks and services, across
        // configuration changes.
        retainInstance = true
        mUpdateDialogCallback = object : YesNoDialogCallback {
            override fun onDialogPositiveButtonClicked(type: DialogType) {
                // Only the update question leads to the confirm dialog, and every other dialog
                // type is ignored.
                if (type === DialogType.UPDATE_QUESTION) {
                    val dialog = DialogUpdateConfirm()
                    // The confirm dialog gets this same callback, so its positive click comes back
                    // through the type check above.
                    dialog.setYesNoCallback(mUpdateDialogCallback)
                    dialog.show(childFragmentManager, "DialogUpdateConfirm_UpdateFragment")
                }
            }

            override fun onDialogNegativeButtonClicked(type: DialogType) {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mEmissivityText = view.findViewById(R.id.emissivityValue)

        view!!.findViewById<View>(R.id.emissivitySetting).setOnClickListener(mClickListener)
        view!!.findViewById<View>(R.id.helpSetting).setOnClickListener(mClickListener)
        view!!.findViewById<View>(R.id.aboutSetting).setOnClickListener(mClickListener)


        // Needs mEmissivityText, so it must run after the lookup above.
        updateEmissivityString()

        //turn off location if is turned on but location permission was removed e.g. in app settings
        mSaveLocationSwitch = view.findViewById(R.id.locationSwitch)

        val isLocationPermissionRequired: Boolean =
            PermissionManager.getInstance().isPermissionRequired(PermissionType.LOCATION,
                appCompatActivity)

        // The change listener is attached only below, so here the setting has to be saved
        // explicitly, and the load in the else branch does not trigger a save.
        if (isLocationPermissionRequired) {
            mSaveLocationSwitch!!.isChecked = false
            changeLocationSetting(false)
        } else {
            mSaveLocationSwitch!!.isChecked = settingsService.loadShouldStoreLocation()
        }

        // Unchecking, or checking while permission is already held, saves at once. Checking
        // without permission saves nothing yet and waits for onPermissionGrant.
        mSaveLocationSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && PermissionManager.getInstance()
                    .isPermissionRequired(PermissionType.LOCATION, appCompatActivity)) {
                // The explanation dialog's button triggers the system permission request, and that
                // result reaches onPermissionGrant.
                PermissionManager.getInstance()
                    .showExplanationDialog(PermissionType.LOCATION, appCompatActivity) { dialogInterface, i ->
                        PermissionManager.getInstance()
                            .requestPermission(PermissionType.LOCATION, appCompatActivity)
                    }
            } else {
                changeLocationSetting(isChecked)
            }
        }
        view!!.findViewById<ImageView>(R.id.tempSwitch).isSelected =
            settingsService.getCurrentTemperatureUnit() === FlirUnit.FAHRENHEIT
        view!!.findViewById<View>(R.id.tempSwitch).setOnClickListener(mClickListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(getString(R.string.ab_title_settings))
    }

    override fun onPause() {
        super.onPause()
        mIsInFront = false
    }

    override fun onResume() {
        super.onResume()
        mIsInFront = true
        if (mPostponeTillResumed) {
            mPostponeTillResumed = false
        }
    }

    /**
     * Persists the flag first, then asks the location service to check that location is active, or
     * releases it when the setting is turned off.
     */
    private fun changeLocationSetting(isTurnedOn: Boolean) {
        settingsService.saveShouldStoreLocation(isTurnedOn)
        if (isTurnedOn) {
            locationService.checkLocationActive((activity as AppCompatActivity?)!!)
        } else {
            locationService.release()
        }
    }

    private fun updateEmissivityString() {
        val textView = mEmissivityText!!
        val types: Array<EmissivityType> = EmissivityType.values()
        // The stored index selects the enum constant by position, so it must lie in 0 until
        // values().size, or this throws. For example, index 0 shows the first constant's text.
        val type: EmissivityType = types[settingsService.loadEmissivityIndex()]
        textView.setText(type.getText(requireContext()))
    }

    /**
     * A denial unchecks the switch, and the change listener then calls
     * changeLocationSetting(false). A grant saves the setting as on.
     */
    override fun onPermissionGrant(type: PermissionType, isGranted: Boolean) {
        // turn on location if location permission is granted now
        if (type == PermissionType.LOCATION) {
            if (isGranted) {
                changeLocationSetting(true)
            } else {
                mSaveLocationSwitch!!.isChecked = false
            }
        }
    }
}
