/*
 * Lets the user pick a temperature and unit for a guide step. Each choice goes to the
 * GuideStepTemperatureInputViewModel held by the guides singleton, which emits new states.
 * onViewCreated sets up the picker from the current state and, outside INDOOR environments, hides
 * the unit toggles and shows back. It then collects state while started, and each state rebuilds
 * the texts, picker and unit buttons through updateView. The picker holds offsets from the start
 * of the unit's range, and configurePicker converts between offsets and real temperatures in both
 * directions.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brarobex.flirguidancekmmprestudy.Configuration
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.TemperatureUnit
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideTemperatureInputBinding
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepTemperatureInputViewModel
import com.brarobex.flirguidancekmmprestudy.models.Environment
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.shawnlin.numberpicker.NumberPicker

class GuideTemperatureInputFragment : Fragment(R.layout.fragment_guide_temperature_input) {

    /**
     * Binds the current view again on each access, so it works only while the view exists;
     * requireView throws at any other time.
     */
    private val binding: FragmentGuideTemperatureInputBinding
        get() = FragmentGuideTemperatureInputBinding.bind(requireView())

    private val viewId: Int by lazy {
        requireArguments().getInt(ARG_VIEW_ID)
    }

    val viewModel: GuideStepTemperatureInputViewModel by lazy { GuidesViewModel.singleton.currentViewModel as GuideStepTemperatureInputViewModel }

    fun updateView(state: GuideStepTemperatureInputViewModel.State) {
        with(binding) {
            title.text = state.title
            description.text = state.description
            configurePicker(temperaturePicker, state)
            temperatureCelsius.apply {
                // The active unit is shown through isActivated; a click only reports the change,
                // and the next collected state updates the buttons.
                isActivated = state.unit == TemperatureUnit.CELSIUS
                setOnClickListener { viewModel.temperatureUnitChanged(TemperatureUnit.CELSIUS) }
            }
            temperatureFahrenheit.apply {
                isActivated = state.unit == TemperatureUnit.FAHRENHEIT
                setOnClickListener { viewModel.temperatureUnitChanged(TemperatureUnit.FAHRENHEIT) }
            }
            // Listeners are set again on every state, and each replaces the previous one.
            next.setOnClickListener { viewModel.nextPressed() }
            back.setOnClickListener { viewModel.navigateBackPressed() }
        }
        val navigationIcon = if (state.environment == Environment.INDOOR) {
            R.drawable.ic_graphics_icons_close
        } else {
            R.drawable.ic_graphics_icons_close
        }
        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, navigationIcon, null)
    }

    /**
     * Called both at view creation and for every state, so a unit change resets the picker's
     * range, formatter and selected value together.
     */
    private fun configurePicker(
        picker: NumberPicker,
        state: GuideStepTemperatureInputViewModel.State
    ) {
        picker.apply {
            val font = ResourcesCompat.getFont(context, R.font.industry_book)
            typeface = font
            setSelectedTypeface(font)
            // Returning true consumes long presses, so the picker does nothing further with them.
            setOnLongClickListener { true }
            // Picker values are offsets from the start of the temperature range
            val temperatureRange = Configuration.tempRange(state.unit)
            formatter = NumberPicker.Formatter { value -> "${temperatureRange.first + value}°" }
            // maxValue is the width of the range. For a range of -20..50, maxValue is 70, and a
            // temperature of 21 is set as value 41. The formatter shows that value as 21° and the
            // listener reports it back as 21.
            maxValue = temperatureRange.last - temperatureRange.first
            value = state.temperature - temperatureRange.first
            // Changes are reported as real temperatures by adding the range start back onto the
            // offset.
            setOnValueChangedListener { _, _, newVal ->
                viewModel.temperatureSelected(temperatureRange.first + newVal)
            }
        }
    }

    companion object {
        const val ARG_VIEW_ID = "arg_view_id"

        fun newInstance(id: Int): GuideTemperatureInputFragment = GuideTemperatureInputFragment().apply {
            arguments = Bundle().apply { putInt(ARG_VIEW_ID, id) }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            // The close icon returns to the guide details instead of popping the back stack.
            viewModel.navigateToGuideDetails()
        }

        binding.temperaturePicker.apply {
            // Configured once here from currentState, so the picker has its range and value before
            // the first collected state arrives.
            configurePicker(this, viewModel.currentState)
            // Drops the input filters of the picker's text field
            val picker = getChildAt(0) as? EditText
            picker?.filters = emptyArray()
        }

        // The unit toggles become INVISIBLE outside INDOOR, so they still take up their space and
        // the surrounding views keep their positions.
        binding.temperatureCelsius.visibility =
            if (viewModel.currentState.environment == Environment.INDOOR) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        binding.temperatureFahrenheit.visibility =
            if (viewModel.currentState.environment == Environment.INDOOR) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

        // Back is the reverse of the unit toggles: it is shown only outside INDOOR, and GONE frees
        // its space.
        binding.back.apply {
            visibility = if (viewModel.currentState.environment == Environment.INDOOR) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { updateView(it) }
        }

        // Button labels come from the view model's strings and are set once here, not on each
        // state.
        binding.back.text = viewModel.strings.back
        binding.next.text  = viewModel.strings.next
    }
}
