/*
 * Shows and edits three display settings: temperature unit, time format and date format. onAttach
 * requires the host context to implement LiveActivityListener. onViewCreated gets SettingsService
 * and shows the stored unit and time format by calling the select methods, which also save the
 * choice back. It then fills in the date subtitle and attaches shared click listeners with indexes
 * 0 to 5. showDateFormat implements DateFormatChangedListener, so it can be run again to refresh
 * the date subtitle after the screen is built.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.provider.TimeFormat
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaUnitsFormatFragmentBinding
import app.ui.callbacks.UnitsFormatClickListener

class UnitsFormatFragment : Fragment(), DateFormatChangedListener {
  lateinit var binding: WelreRaUnitsFormatFragmentBinding
  lateinit var settingsService: SettingsService
  /**
   * Assigned in onAttach, which runs before any view callback, so it is ready before onViewCreated
   * runs.
   */
  lateinit var liveActivityListener: LiveActivityListener
  val liveViewModel by activityViewModels<LiveViewViewModel>()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the host does not implement LiveActivityListener.
    liveActivityListener = context as LiveActivityListener
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = WelreRaUnitsFormatFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This must be assigned before the select calls below, because each of them saves through it.
    settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)
    // The index picks the action run by the shared click listener
    binding.toolbar.ivBack.setOnClickListener(UnitsFormatClickListener(this, 0))
    binding.llDateFormat.setOnClickListener(UnitsFormatClickListener(this, 1))

    // Any stored unit other than CELSIUS selects Fahrenheit, and selecting saves it. For example,
    // a stored unit that is neither Celsius nor Fahrenheit is written back as FAHRENHEIT when the
    // screen opens.
    if(settingsService.loadTemperatureUnit() == FlirUnit.CELSIUS) {
      selectTemperatureUnit(binding.bCelsius)
    } else {
      selectTemperatureUnit(binding.bFahrenheit)
    }

    // The time format is compared by its value, so any stored value other than the 24h one shows
    // and saves 12h.
    if(settingsService.loadTimeFormat() == TimeFormat.TIME_FORMAT_24H.value) {
      selectTimeFormat(binding.b24h)
    } else {
      selectTimeFormat(binding.b12h)
    }

    showDateFormat()

    binding.bCelsius.setOnClickListener(UnitsFormatClickListener(this, 2))
    binding.bFahrenheit.setOnClickListener(UnitsFormatClickListener(this, 3))

    binding.b24h.setOnClickListener(UnitsFormatClickListener(this, 4))
    binding.b12h.setOnClickListener(UnitsFormatClickListener(this, 5))
  }

  /**
   * Matches the button by equality against the two bound buttons. Any other button does nothing
   * and saves nothing. Otherwise it saves first, then gives the chosen button white text and its
   * rounded black drawable, and gives the other black text with no background.
   */
  fun selectTemperatureUnit(button: Button) {
    when {
      button == binding.bCelsius -> {
        settingsService.saveTemperatureUnit(FlirUnit.CELSIUS)
        binding.bCelsius.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_white))
        binding.bCelsius.setBackgroundResource(R.drawable.flir_one_left_rounded_black)
        binding.bFahrenheit.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_black))
        // Resource id 0 clears the background.
        binding.bFahrenheit.setBackgroundResource(0)
        binding.tvTemperatureSubtitle.text = getString(R.string.fui_celsius)
      }

      button == binding.bFahrenheit -> {
        settingsService.saveTemperatureUnit(FlirUnit.FAHRENHEIT)
        binding.bCelsius.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_black))
        binding.bCelsius.setBackgroundResource(0)
        binding.bFahrenheit.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_white))
        binding.bFahrenheit.setBackgroundResource(R.drawable.flir_one_right_rounded_black)
        binding.tvTemperatureSubtitle.text = getString(R.string.fui_fahrenheit)
      }
    }
  }

  /**
   * Uses the same pattern as selectTemperatureUnit: 24h is the left segment and 12h the right,
   * matching the left and right rounded drawables.
   */
  fun selectTimeFormat(button: Button) {
    when {
      button == binding.b24h -> {
        settingsService.saveTimeFormat(TimeFormat.TIME_FORMAT_24H.value)
        binding.b24h.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_white))
        binding.b24h.setBackgroundResource(R.drawable.flir_one_left_rounded_black)
        binding.b12h.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_black))
        binding.b12h.setBackgroundResource(0)
        binding.tvTimeSubtitle.text = getString(R.string.f1_24_h)
      }

      button == binding.b12h -> {
        settingsService.saveTimeFormat(TimeFormat.TIME_FORMAT_12H.value)
        binding.b24h.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_black))
        binding.b24h.setBackgroundResource(0)
        binding.b12h.setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_white))
        binding.b12h.setBackgroundResource(R.drawable.flir_one_right_rounded_black)
        binding.tvTimeSubtitle.text = getString(R.string.f1_12_h)
      }
    }
  }

  /**
   * Matches these three exact lowercase strings only. Any other value leaves the subtitle text as
   * it was.
   */
  override fun showDateFormat() {
    when (settingsService.loadDateFormat(requireContext())) {
      "yy-mm-dd" -> {
        binding.tvDateSubtitle.text = getString(R.string.f1_date_format_yy_mm_dd)
      }

      "mm-dd-yy" -> {
        binding.tvDateSubtitle.text = getString(R.string.f1_date_format_mm_dd_yy)
      }

      "dd-mm-yy" -> {
        binding.tvDateSubtitle.text = getString(R.string.f1_date_format_dd_mm_yy)
      }
    }
  }
}
