/*
 * Explains how to make one kind of connection (Bluetooth, hotspot or Wi-Fi) by choosing the image,
 * header and description for that kind. A done button asks the host to advance to the next page.
 * newInstance stores the enum's type int in the arguments, onCreate turns it back into
 * meansOfConnection, and onViewCreated reads it, so the views depend on onCreate having run. The
 * host must be a FlirUiTutorialAbstractActivity that implements FlirUiButtonActionListener, or
 * attaching throws.
 */
package com.zentetor.uilib.component.fui.fragments.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View

import app.ui.ConnectionInfoBindingInflater

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.MeansOfConnection
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.MeansOfConnection.BLUETOOTH
import com.zentetor.uilib.component.fui.utils.MeansOfConnection.HOTSPOT
import com.zentetor.uilib.component.fui.utils.MeansOfConnection.WIFI
import com.zentetor.uilib.component.fui.utils.setHomeBackButtonVisibility
import com.zentetor.uilib.component.fui.utils.setSupportActionBarProceedButtonVisibility
import com.zentetor.uilib.databinding.FlirUiConnectionInfoViewBinding

/**
 * Create instances with newInstance, which always stores the means of connection in the
 * arguments. The public no-argument constructor is kept for the system to recreate the fragment.
 */
class FlirUiConnectionInfoFragment constructor() : FlirUiBaseFragment<FlirUiConnectionInfoViewBinding>(ConnectionInfoBindingInflater) {

    lateinit var clickListener: FlirUiButtonActionListener
    /**
     * Set in onCreate from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException, as lateinit does.
     */
    lateinit var meansOfConnection: MeansOfConnection

    override fun onAttach(context: Context) {
        super.onAttach(context)
        clickListener = context as? FlirUiButtonActionListener
            ?: throw IllegalStateException("Must be attached to button-action-listener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // let runs even when arguments is null, so typeToEnum can receive null; with arguments but
        // no key, getInt gives 0.
        meansOfConnection = arguments?.getInt(ARG_KEY).let { MeansOfConnection.typeToEnum(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as FlirUiTutorialAbstractActivity).apply {
            setHomeBackButtonVisibility(true)
            setSupportActionBarProceedButtonVisibility(false)
        }
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivPresentationImage.apply {
            // Used as an expression without else, this when must cover every MeansOfConnection
            // value, so adding a value breaks compilation here and in the two blocks below until
            // it is mapped.
            val resource = when(meansOfConnection) {
                BLUETOOTH -> R.drawable.fui_bluetooth_device
                HOTSPOT -> R.drawable.fui_connect_to_hotspot
                WIFI -> R.drawable.fui_connect_to_wifi
            }
            setImageResource(resource)
        }
        viewBinding.tvHeader.apply {
            val headerID = when(meansOfConnection) {
                BLUETOOTH -> R.string.fui_ensure_bluetooth_connection_title
                HOTSPOT -> R.string.fui_ensure_hotspot_connection_title
                WIFI -> R.string.fui_ensure_wifi_connection_title
            }
            // The fragment is attached during onViewCreated, so context is present and the header
            // string resolves.
            text = this@FlirUiConnectionInfoFragment.context?.resources?.getString(headerID)
        }
        viewBinding.tvDescription.apply {
            val headerID = when(meansOfConnection) {
                BLUETOOTH -> R.string.fui_ensure_bluetooth_connection_description
                HOTSPOT -> R.string.fui_ensure_hotspot_connection_description
                WIFI -> R.string.fui_ensure_wifi_connection_description
            }
            text = this@FlirUiConnectionInfoFragment.context?.resources?.getString(headerID)
        }
        // Passes this fragment's TAG in GoToNextPage, identifying the page that asks to advance.
        viewBinding.tvDoneButton.setOnClickListener { clickListener.onClick(it, TutorialActions.GoToNextPage(TAG)) }
    }

    companion object {
        val TAG = "FlirUiConnectionInfoFragment"
        private const val ARG_KEY = "cif.means_of_connection.key"
        /**
         * Stores the enum's int type rather than the enum itself, so the Bundle holds a primitive
         * that survives recreation; onCreate maps it back.
         */
        fun newInstance(meansOfConnection: MeansOfConnection): FlirUiConnectionInfoFragment {
            return FlirUiConnectionInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_KEY, meansOfConnection.type)
                }
            }
        }
    }
}
