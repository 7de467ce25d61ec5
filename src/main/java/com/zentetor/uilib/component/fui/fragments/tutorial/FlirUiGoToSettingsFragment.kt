/*
 * Shows one settings hint page for either Bluetooth or the Wi-Fi hotspot, chosen by a
 * MeansOfConnection passed in the fragment arguments. newInstance stores the connection's int
 * type, onCreate converts it back to the enum, and onViewCreated picks the title, description and
 * settings screen from it. The next button hands a GoToNextPage action to the host listener
 * captured in onAttach. The order onAttach, onCreate, onViewCreated matters because the view setup
 * reads both lateinit fields.
 */
package com.zentetor.uilib.component.fui.fragments.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.MeansOfConnection
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.setHomeBackButtonVisibility
import com.zentetor.uilib.component.fui.utils.setSupportActionBarProceedButtonVisibility
import com.zentetor.uilib.databinding.FlirUiGoToSettingsViewBinding

class FlirUiGoToSettingsFragment : FlirUiBaseFragment<FlirUiGoToSettingsViewBinding>(
    FlirUiGoToSettingsViewBinding::inflate
) {
    /**
     * Restored from the arguments in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var meansOfConnection: MeansOfConnection
    /**
     * The host activity, set in onAttach, which receives the next-page action.
     */
    internal lateinit var buttonActionListener: FlirUiButtonActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        buttonActionListener = when (context) {
            is FlirUiButtonActionListener -> context
            else -> {
                // Hosts that cannot take the next-page action are rejected at attach time.
                throw IllegalStateException("Must implement the button-action-listener callback")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields null when the fragment has no arguments, so the fragment is meant to be
        // created through newInstance.
        meansOfConnection = MeansOfConnection.typeToEnum(arguments?.getInt(MEANS_OF_CONNECTION_KEY))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as FlirUiTutorialAbstractActivity).apply {
            setHomeBackButtonVisibility(true)
            setSupportActionBarProceedButtonVisibility(true)
        }
        super.onViewCreated(view, savedInstanceState)

        // Every value other than BLUETOOTH falls to the hotspot strings, and the same rule picks
        // the description and the settings screen below.
        val titleRes = when (meansOfConnection) {
            MeansOfConnection.BLUETOOTH -> R.string.fui_go_to_settings_bluetooth_title
            else -> R.string.fui_go_to_settings_hotspot_title
        }
        // The text is read through the fragment's context, so it becomes null if the fragment is
        // detached at this point.
        viewBinding.tvGoToSettingsHeader.text = context?.resources?.getString(titleRes)

        val descriptionRes = when (meansOfConnection) {
            MeansOfConnection.BLUETOOTH -> R.string.fui_go_to_settings_bluetooth_description
            else -> R.string.fui_go_to_settings_hotspot_description
        }
        viewBinding.tvGoToSettingsDescription.text = context?.resources?.getString(descriptionRes)

        // Built once per view creation with the connection fixed in onCreate, and reused on every
        // next-button click.
        val goToNextPage = TutorialActions.GoToNextPage(TAG, meansOfConnection)
        viewBinding.tvNextButton.setOnClickListener {
            buttonActionListener.onClick(it, goToNextPage)
        }

        // Opens the system settings screen for the selected means of connection.
        viewBinding.tvGoToSettingsButton.setOnClickListener {
            startActivity(
                Intent(
                    if (meansOfConnection == MeansOfConnection.BLUETOOTH) Settings.ACTION_BLUETOOTH_SETTINGS
                    else Settings.ACTION_WIRELESS_SETTINGS
                )
            )
        }
    }

    companion object {
        /**
         * Private, so newInstance is the only code that writes this argument.
         */
        private const val MEANS_OF_CONNECTION_KEY = "gtsf.means_of_connection.key"

        val TAG: String = "FlirUiGoToSettingsFragment"

        fun newInstance(meansOfConnection: MeansOfConnection): FlirUiGoToSettingsFragment {
            val args = Bundle()
            // The enum is stored as its int type and rebuilt with typeToEnum in onCreate, for
            // example BLUETOOTH goes in as BLUETOOTH.type and comes back as BLUETOOTH.
            args.putInt(MEANS_OF_CONNECTION_KEY, meansOfConnection.type)
            val fragment = FlirUiGoToSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
