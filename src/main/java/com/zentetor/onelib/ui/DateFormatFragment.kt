/*
 * Lets the user pick one of three date formats. The saved format is marked when the screen opens,
 * and each tap saves its format, moves the checkmark and notifies the listener.
 */
package com.zentetor.onelib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.Fragment

import com.zentetor.torteno.di.DI
import com.zentetor.onelib.service.SettingsService
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaDateFormatFragmentBinding

/**
 * The values stored through SettingsService and matched against loadDateFormat.
 */
const val ddmmyy = "dd-mm-yy"
const val mmddyy = "mm-dd-yy"
const val yymmdd = "yy-mm-dd"

class DateFormatFragment : Fragment() {

    lateinit var binding: WelreRaDateFormatFragmentBinding
    lateinit var settingsService: SettingsService
    /**
     * Must be set through setDateChangeListener before onViewCreated, since marking the saved
     * format calls it.
     */
    lateinit var dateFormatChangedListener: DateFormatChangedListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelreRaDateFormatFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)


        /* Back button */
        binding.toolbar.ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // A saved value that matches none of the three leaves the marks as laid out and sends no
        // notice.
        when (settingsService.loadDateFormat(requireContext())) {
            ddmmyy -> showSelectedCheckmark(binding.ivDDMMYYCheckmark)
            mmddyy -> showSelectedCheckmark(binding.ivMMDDYYCheckmark)
            yymmdd -> showSelectedCheckmark(binding.ivYYMMDDCheckmark)
        }


        binding.clMMDDYY.setOnClickListener {
            settingsService.saveDateFormat(mmddyy)
            showSelectedCheckmark(binding.ivMMDDYYCheckmark)
        }

        binding.clDDMMYY.setOnClickListener {
            settingsService.saveDateFormat(ddmmyy)
            showSelectedCheckmark(binding.ivDDMMYYCheckmark)
        }

        binding.clYYMMDD.setOnClickListener {
            settingsService.saveDateFormat(yymmdd)
            showSelectedCheckmark(binding.ivYYMMDDCheckmark)
        }


    }

    fun showSelectedCheckmark(view: ImageFilterView){
        // Hides all three marks, then shows the chosen one, so only one stays visible.
        binding.ivMMDDYYCheckmark.remove()
        binding.ivDDMMYYCheckmark.remove()
        binding.ivYYMMDDCheckmark.remove()
        view.show()
        // Also notifies for the first mark set in onViewCreated, not only on taps.
        dateFormatChangedListener.showDateFormat()
    }


  fun setDateChangeListener(dateChangeListener: DateFormatChangedListener) {
    dateFormatChangedListener = dateChangeListener
  }

}
