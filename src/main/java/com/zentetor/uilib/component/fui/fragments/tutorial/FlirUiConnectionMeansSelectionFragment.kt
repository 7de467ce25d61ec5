/*
 * Offers a choice between connecting by hotspot or by Wi-Fi and reports the choice to the host
 * activity. Each button gets this fragment as its listener and a private string tag. onClick maps
 * the tag to a MeansOfConnection and forwards GoToNextPage with this fragment's TAG and that
 * means. The host must be a FlirUiTutorialAbstractActivity implementing
 * FlirUiButtonActionListener.
 */
package com.zentetor.uilib.component.fui.fragments.tutorial

import android.content.Context
import android.os.Bundle
import android.view.View

import app.ui.ConnectionMeansSelectionBindingInflater

import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.MeansOfConnection.HOTSPOT
import com.zentetor.uilib.component.fui.utils.MeansOfConnection.WIFI
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.setHomeBackButtonVisibility
import com.zentetor.uilib.component.fui.utils.setSupportActionBarProceedButtonVisibility
import com.zentetor.uilib.databinding.FlirUiConnectionMeansSelectionViewBinding

class FlirUiConnectionMeansSelectionFragment : FlirUiBaseFragment<FlirUiConnectionMeansSelectionViewBinding>(ConnectionMeansSelectionBindingInflater), FlirUiButtonActionListener {

    lateinit var clickListener: FlirUiButtonActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        clickListener = context as? FlirUiButtonActionListener
            ?: throw IllegalStateException("Must be attached to button-action-listener")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as FlirUiTutorialAbstractActivity).apply {
            // Shows the back button and hides proceed, since on this page the user advances by
            // picking one of the two buttons.
            setHomeBackButtonVisibility(true)
            setSupportActionBarProceedButtonVisibility(false)
        }
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            fudbConnectToHotspotButton.setButtonActionListener(this@FlirUiConnectionMeansSelectionFragment)
            // onClick reads this tag to tell which button fired, so each button needs a distinct
            // tag.
            fudbConnectToHotspotButton.tag = FUCMSF_HOTSPOT_TAG
            fudbConnectToWifiButton.setButtonActionListener(this@FlirUiConnectionMeansSelectionFragment)
            fudbConnectToWifiButton.tag = FUCMSF_WIFI_TAG
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // A view carrying neither tag, null included, reaches the else branch and throws; the
        // hotspot tag, for example, yields HOTSPOT.
        val connection = when(view.tag){
            FUCMSF_HOTSPOT_TAG -> HOTSPOT
            FUCMSF_WIFI_TAG -> WIFI
            else -> throw IllegalStateException("Unknown tag")
        }
        // The chosen means rides along in GoToNextPage, so the host can open the connection-info
        // page for it.
        clickListener.onClick(view, TutorialActions.GoToNextPage(TAG, connection))
    }

    companion object {
        val TAG = "FlirUiConnectionMeansSelectionFragment"
        private const val FUCMSF_HOTSPOT_TAG = "fucmsf.hotsport.tag"
        private const val FUCMSF_WIFI_TAG = "fucmsf.wifi.tag"
    }
}
