/*
 * Runs a multi-step connection tutorial inside one container view. Fragments report button presses
 * through onClick with a TutorialActions extra. For GoToNextPage, the extra carries the current
 * fragment's tag and a means of connection, and together they pick the next fragment.
 * navigateToFragment shows that fragment and pushes a back stack entry named with its tag.
 * onBackPressed reads the top entry's name to decide between popping one step and asking whether
 * to leave. Subclasses supply the device list and the way settings are opened.
 */
package com.zentetor.uilib.component.fui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LiveData
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FlirUiVerificationDialog
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiAvailableDevicesFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiConnectionInfoFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiConnectionMeansSelectionFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiDeviceTypeSelectionFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiGoToSettingsFragment
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.utils.MeansOfConnection
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.setHomeBackButtonIcon
import com.zentetor.uilib.component.fui.utils.setupSupportActionBar
import com.zentetor.uilib.component.fui.utils.setupSupportActionBarProceedButton
import java.util.ArrayList

abstract class FlirUiTutorialAbstractActivity:
    FlirUiBaseScreenExtActivity(),
    FlirUiButtonActionListener {

    abstract fun getAvailableDevices(): LiveData<ArrayList<DeviceCard>>
    /**
     * Reached only through a GoToSettings action in onClick, with the means of connection that
     * action carries.
     */
    abstract fun openSettings(meansOfConnection: MeansOfConnection)

    override fun onClick(view: View, extra: Any?) {
        when (extra) {
            is TutorialActions.RestartGuide -> {
                // Restarting pushes a new device type selection entry on top; the entries already
                // on the back stack stay there.
                navigateToFragment(
                    FlirUiDeviceTypeSelectionFragment(),
                    true,
                    FlirUiDeviceTypeSelectionFragment.TAG!!
                )
            }

            is TutorialActions.GoToNextPage -> {
                // The first component is the tag of the fragment that sent the action, and the
                // second is the chosen means of connection.
                val (fragmentTag, meanOfConnection) = extra
                // A tag that matches none of the branches below navigates nowhere.
                when (fragmentTag) {
                    FlirUiDeviceTypeSelectionFragment.TAG -> {
                        // From device type selection, Bluetooth goes straight to the settings
                        // step; any other value, including null, goes to connection means
                        // selection.
                        if (meanOfConnection == MeansOfConnection.BLUETOOTH) {
                            navigateToFragment(
                                FlirUiGoToSettingsFragment.newInstance(meanOfConnection as MeansOfConnection),
                                true,
                                FlirUiGoToSettingsFragment.TAG
                            )
                        } else {
                            navigateToFragment(
                                FlirUiConnectionMeansSelectionFragment(),
                                true,
                                FlirUiConnectionMeansSelectionFragment.TAG
                            )
                        }
                    }

                    FlirUiConnectionMeansSelectionFragment.TAG -> {
                        // From means selection, only HOTSPOT and WIFI navigate: hotspot goes
                        // through the settings step, WIFI skips it and goes to connection info,
                        // and any other value leaves the screen unchanged.
                        if (meanOfConnection == MeansOfConnection.HOTSPOT) navigateToFragment(
                            FlirUiGoToSettingsFragment.newInstance(
                                meanOfConnection as MeansOfConnection
                            ), true, FlirUiGoToSettingsFragment.TAG
                        )
                        if (meanOfConnection == MeansOfConnection.WIFI) navigateToFragment(
                            FlirUiConnectionInfoFragment.newInstance(meanOfConnection as MeansOfConnection),
                            true,
                            FlirUiConnectionInfoFragment.TAG
                        )
                    }

                    // The settings step always leads to connection info, passing the same means of
                    // connection along.
                    FlirUiGoToSettingsFragment.TAG -> {
                        navigateToFragment(
                            FlirUiConnectionInfoFragment.newInstance(
                                meanOfConnection as MeansOfConnection
                            ), true, FlirUiConnectionInfoFragment.TAG
                        )
                    }

                    // Connection info always leads to the available devices list, the last screen
                    // this routing reaches.
                    FlirUiConnectionInfoFragment.TAG -> {
                        navigateToFragment(
                            FlirUiAvailableDevicesFragment(),
                            true,
                            FlirUiAvailableDevicesFragment.TAG
                        )
                    }
                }
            }

            is TutorialActions.GoToSettings -> {
                val (meansOfConnection) = extra
                openSettings(meansOfConnection)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flir_ui_tutorial_view)
        setupSupportActionBar()
        setHomeBackButtonIcon(
            R.drawable.flir_ui_ic_light_dark_chevron_left_80
        )
        // The cancel button in the action bar finishes the activity at once, without the
        // confirmation that back navigation can show.
        setupSupportActionBarProceedButton(
            R.string.fui_cancel
        ) { finish() }
        // Only on first creation; after recreation the fragment manager restores the fragments and
        // back stack itself, so adding the first screen again would duplicate it.
        if (savedInstanceState == null) {
            // The first screen is added rather than replaced, but it still gets a back stack
            // entry, so at the start the stack holds one entry named with the device type
            // selection tag.
            navigateToFragment(
                FlirUiDeviceTypeSelectionFragment(),
                false,
                FlirUiDeviceTypeSelectionFragment.TAG!!
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's home arrow goes through the same back logic as the system back
                // button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Example: after device type, means selection and connection info, the top entry is the
        // connection info tag, so back pops to means selection; on the first screen or the devices
        // list, the exit dialog appears instead.
        when (supportFragmentManager.backStackEntryCount) {
            0 -> {
                finish()
            }

            else -> when (supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name) {
                FlirUiGoToSettingsFragment.TAG,
                FlirUiConnectionInfoFragment.TAG,
                FlirUiConnectionMeansSelectionFragment.TAG -> {
                    super.onBackPressed()
                }
                else -> showExitDialog()
            }
        }
    }

    fun showExitDialog() {
        // The cancel button closes the dialog with no other effect; only the yes button finishes
        // the activity.
        FlirUiVerificationDialog.Builder(this)
            .setTitle(resources.getString(R.string.fui_tutorial_exit_title))
            .setMessage(
                resources.getString(R.string.fui_tutorial_exit_message)
            )
            .setButtonsOrientation(FlirUiVerificationDialog.ButtonsOrientation.HORIZONTAL)
            .setActionButton(resources.getString(R.string.fui_cancel), true) { _, _ -> }
            .setActionButton(resources.getString(R.string.fui_yes)) { _, _ -> finish() }
            .show()
    }

    // Replaces or adds the fragment, tagged and recorded on the back stack under stackName.
    fun navigateToFragment(
        fragment: FlirUiBaseFragment<*>,
        isAddedToBackStack: Boolean,
        stackName: String
    ) {
        // The flag only chooses replace (true) over add (false); addToBackStack runs in both
        // cases, so every call pushes an entry named stackName, which onBackPressed reads later.
        with(supportFragmentManager.beginTransaction()) {
            if (isAddedToBackStack) replace(
                R.id.view_container,
                fragment,
                stackName
            ) else add(R.id.view_container, fragment, stackName)
            addToBackStack(stackName)
            // commit schedules the transaction rather than running it at once, so the back stack
            // count changes only after it executes.
            commit()
        }
    }
}
