/*
 * Backs the tutorial page where the user picks a device type. The fragment captures its host as
 * the listener in onAttach and registers itself as the selection listener on the two device-type
 * views in onViewCreated. A selection carrying a MeansOfConnection is forwarded to the host as a
 * GoToNextPage action tagged with this fragment's TAG.
 */
package com.zentetor.uilib.component.fui.fragments.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View

import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.MeansOfConnection
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.setHomeBackButtonVisibility
import com.zentetor.uilib.component.fui.utils.setSupportActionBarProceedButtonVisibility
import com.zentetor.uilib.databinding.FlirUiDeviceTypeSelectionViewBinding

/**
 * A fragment that lets the user choose between a device that can connect via Wi-Fi and one that can connect via Bluetooth.
 */
class FlirUiDeviceTypeSelectionFragment : FlirUiBaseFragment<FlirUiDeviceTypeSelectionViewBinding>(
    FlirUiDeviceTypeSelectionViewBinding::inflate
), FlirUiButtonActionListener {
    /**
     * The hosting context, assigned in onAttach; it must be set before any selection arrives.
     */
    private lateinit var callback: FlirUiButtonActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement the listener fails fast, so callback is
        // always set once attached.
        callback = when (context) {
            is FlirUiButtonActionListener -> context
            else -> throw IllegalStateException("Must implement the button-action-listener callback")
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // Only selections that carry a MeansOfConnection advance to the next page; other events are ignored.
        if (extra is MeansOfConnection)
            // The host receives the original view plus an action naming this page, so it can
            // decide which page follows for the chosen connection.
            callback.onClick(view, TutorialActions.GoToNextPage(TAG, extra))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as FlirUiTutorialAbstractActivity).apply {
            setHomeBackButtonVisibility(false)
            setSupportActionBarProceedButtonVisibility(true)
        }
        super.onViewCreated(view, savedInstanceState)
        // Both choices report to the same onClick, which tells them apart only by the
        // MeansOfConnection passed as extra.
        viewBinding.dtcWifi.setOnDeviceTypeSelectedListener(this)
        viewBinding.dtcBluetooth.setOnDeviceTypeSelectedListener(this)
    }

    companion object {
        val TAG: String = "FlirUiDeviceTypeSelectionFragment"
    }
}
