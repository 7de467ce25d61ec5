/*
 * Lists available devices during the tutorial. It sets up the host activity's action bar when the
 * view is created and resets the title and background when the view is destroyed. The host must be
 * a FlirUiTutorialAbstractActivity that also implements FlirUiButtonActionListener. The fragment
 * observes the activity's device list with the view's lifecycle and registers itself as click
 * listener for both the linked text and the device list. It forwards only a restart-guide request
 * to the activity.
 */
package com.zentetor.uilib.component.fui.fragments.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import app.ui.AvailableDevicesBindingInflater

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiLinkedText
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardEvents
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.setHomeBackButtonVisibility
import com.zentetor.uilib.component.fui.utils.setSupportActionBarBackground
import com.zentetor.uilib.component.fui.utils.setSupportActionBarProceedButtonVisibility
import com.zentetor.uilib.component.fui.utils.setSupportActionBarTitle
import com.zentetor.uilib.databinding.FlirUiAvailableDevicesViewBinding

class FlirUiAvailableDevicesFragment : FlirUiBaseFragment<FlirUiAvailableDevicesViewBinding>(AvailableDevicesBindingInflater), FlirUiButtonActionListener {

    lateinit var callback: FlirUiButtonActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so callback is set before any click can reach onClick.
        callback = context as? FlirUiButtonActionListener
            ?: throw IllegalStateException("Must implement the button-action-listener callback")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as FlirUiTutorialAbstractActivity).apply {
            setHomeBackButtonVisibility(false)
            setSupportActionBarProceedButtonVisibility(true)
            setSupportActionBarTitle(R.string.fui_available_devices)
            setSupportActionBarBackground(R.drawable.flir_ui_light_dark_bottom_border_rectangle_top_container)
        }
        super.onViewCreated(view, savedInstanceState)

        (activity as FlirUiTutorialAbstractActivity).getAvailableDevices().observe(viewLifecycleOwner) {
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and each
            // re-created view subscribes again.
            viewBinding.fuddDevicesList.setAvailableDevices(it)
        }

        viewBinding.linkedText.setButtonActionListener(this)
        viewBinding.fuddDevicesList.setItemClickListener(this)
    }

    /**
     * One handler serves two sources: a FlirUiLinkedText click whose extra is a Pair of text and
     * part index, and a device-card click whose extra is a DeviceCardEvents value.
     */
    override fun onClick(view: View, extra: Any?) {
        (view as? FlirUiLinkedText)?.apply {
            // The second element is the index of the clicked part of the linked text
            val clickedPartIndex = (extra as Pair<String, Int>).second
            // Only part index 1 acts: a Pair with second 1 forwards RestartGuide to the activity,
            // while index 0 or 2 does nothing.
            if (clickedPartIndex == 1) {
                callback.onClick(view, TutorialActions.RestartGuide)
            }
        }
        (extra as? DeviceCardEvents)?.apply {
            // A device-card event only shows a short toast naming the event.
            Toast.makeText(context,"CLICKED: ${this.event}",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears the title and makes the action bar background transparent before the view goes. The
     * back and proceed button visibility is left for the next screen's fragment to set.
     */
    override fun onDestroyView() {
        (activity as FlirUiTutorialAbstractActivity).apply {
            setSupportActionBarTitle("")
            setSupportActionBarBackground(android.R.color.transparent)
        }
        super.onDestroyView()
    }

    companion object {
        val TAG = "FlirUiAvailableDevicesFragment"
    }
}
