/*
 * Lets the user pick one of four emissivity options and marks the option saved in settings with a
 * checkmark. The host context must implement LiveActivityListener, and services are fetched from
 * the application's DI in onViewCreated. Each tappable row gets an EmissivityClickListener
 * carrying this fragment and an index. showSelectedCheckmark and logSettingsChanged are public
 * entry points, and logSettingsChanged needs onViewCreated to have run first.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import app.ui.callbacks.EmissivityClickListener

import com.zentetor.torteno.di.DI
import com.zentetor.onelib.model.ConnectedCameraSettings
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaEmissivityFragmentBinding

class EmissivityFragment : Fragment() {

    private lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService

    lateinit var settingsService: SettingsService

    lateinit var binding: WelreRaEmissivityFragmentBinding

    lateinit var liveActivityListener: LiveActivityListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement LiveActivityListener,
        // so this fragment only works under such hosts.
        liveActivityListener = context as LiveActivityListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelreRaEmissivityFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application must implement DI; until this line runs, logSettingsChanged would hit an
        // uninitialized lateinit property.
        settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)
        mixPanelAnalyticsService = (requireActivity().application as DI).getService(MixPanelAnalyticsService::class.java)

        // Listener index: 0 back, 1 matte, 2 semi-matte, 3 semi-glossy, 4 glossy, 5 learn more
        binding.toolbar.ivBack.setOnClickListener(EmissivityClickListener(this, 0))

        binding.clMatte.setOnClickListener(EmissivityClickListener(this, 1))
        binding.clSemiMatte.setOnClickListener(EmissivityClickListener(this, 2))
        binding.clSemiGlossy.setOnClickListener(EmissivityClickListener(this, 3))
        binding.clGlossy.setOnClickListener(EmissivityClickListener(this, 4))

        // Each branch compares the saved index with an EmissivityType ordinal. For example, a
        // saved SEMI_GLOSSY ordinal selects ivSemiGlossyCheckmark, and an index matching none
        // leaves the checkmarks untouched.
        val savedEmissivityIndex = settingsService.loadEmissivityIndex()
        if (savedEmissivityIndex == EmissivityType.MATTE.ordinal) {
            showSelectedCheckmark(binding.ivMatteCheckmark)
        } else if (savedEmissivityIndex == EmissivityType.SEMI_MATTE.ordinal) {
            showSelectedCheckmark(binding.ivSemiMatteCheckmark)
        } else if (savedEmissivityIndex == EmissivityType.SEMI_GLOSSY.ordinal) {
            showSelectedCheckmark(binding.ivSemiGlossyCheckmark)
        } else if (savedEmissivityIndex == EmissivityType.GLOSSY.ordinal) {
            showSelectedCheckmark(binding.ivGlossyCheckmark)
        }

        binding.tvLearnMore.setOnClickListener(EmissivityClickListener(this, 5))
    }

    /**
     * Clears all four checkmarks before showing the given one, so at most one is marked when the
     * view is one of them.
     */
    fun showSelectedCheckmark(view: ImageView) {
        binding.ivMatteCheckmark.remove()
        binding.ivSemiMatteCheckmark.remove()
        binding.ivSemiGlossyCheckmark.remove()
        binding.ivGlossyCheckmark.remove()

        view.show()
    }

    /**
     * Sends a live-view settings event whose ConnectedCameraSettings carries only the emissivity
     * string; the service must already have been set in onViewCreated.
     */
    fun logSettingsChanged(setting: String){
        mixPanelAnalyticsService.eventLiveViewSettingsChanged(
            ConnectedCameraSettings(emissivity = setting)
        )
    }


}
