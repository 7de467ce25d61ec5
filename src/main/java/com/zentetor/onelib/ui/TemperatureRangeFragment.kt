/*
 * Runs a settings screen with two selectable rows, high gain and low gain, plus a back button.
 * onCreateView inflates the binding, and onViewCreated then uses it. onViewCreated gets both
 * services from the application, which must implement DI. It then attaches shared click listeners,
 * each with its own index, and starts a load coroutine that receives this fragment.
 * resetCheckmarks lets callers mark one row as the chosen one.
 */
package com.zentetor.onelib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaTemperatureRangeFragmentBinding
import coroutines.TemperatureRangeLoadCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.callbacks.TemperatureRangeClickListener

class TemperatureRangeFragment : Fragment() {
  /**
   * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: WelreRaTemperatureRangeFragmentBinding
  lateinit var cameraService: WelreRaCameraService
  lateinit var settingsService: SettingsService

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = WelreRaTemperatureRangeFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Both services are assigned before the coroutine starts, because the launched block is given
    // this fragment and can reach them through it.
    cameraService = (requireActivity().application as DI).getService(WelreRaCameraService::class.java)
    settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)

    // The index picks the action run by the shared click listener
    binding.toolbar.ivBack.setOnClickListener(TemperatureRangeClickListener(this, 0))
    // lifecycleScope cancels the job when the fragment is destroyed, and Dispatchers.IO starts the
    // block off the main thread.
    lifecycleScope.launch(Dispatchers.IO, block = TemperatureRangeLoadCoroutine(this))
    binding.clHighGain.setOnClickListener(TemperatureRangeClickListener(this, 1))
    binding.clLowGain.setOnClickListener(TemperatureRangeClickListener(this, 2))
  }

  // Hides both checkmarks, then shows the given one
  fun resetCheckmarks(view: View) {
    // Clearing both first leaves at most one checkmark shown, but only when view is one of the two
    // checkmarks.
    binding.ivHighGainCheckmark.remove()
    binding.ivLowGainCheckmark.remove()
    view.show()
  }
}
