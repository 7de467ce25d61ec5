/*
 * Shows the terms and conditions that the user must accept. It loads the terms page from the app's
 * assets into a WebView and puts a version date under the title. The Accept button is enabled only
 * while the read checkbox is checked. Tapping Accept reports to whatever listener was passed to
 * setListener, so the host must call setListener before the user can tap Accept.
 */
package com.zentetor.welrera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zentetor.welrera.R
import com.zentetor.welrera.ui.settings.SettingsActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Day of the month of the current terms version. It is combined with TERMS_MONTH and TERMS_YEAR in
 * getDateFormatted.
 */
const val TERMS_DAY : Int = 2

// Zero-based Calendar month (11 = December)
const val TERMS_MONTH : Int = 11

const val TERMS_YEAR : Int = 2020

class TermsAndConditionsFragment : Fragment() {

    interface TermsAndConditionsListener {
        fun onTermsAccepted()
        fun onTermsBackPressed()
    }

    /**
     * Assigned only through setListener. If it is still unset when Accept is tapped, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var termsAndConditionsListener: TermsAndConditionsListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.flir_one_terms_and_conditions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.f1_terms_version_date, getDateFormatted())

        // Only a change of the checkbox restyles the button. Until the user first toggles it, the
        // button keeps the state it has in the layout.
        requireView().findViewById<CheckBox>(R.id.cbRead).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<Button>(R.id.bAccept).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.f1_black))
                requireView().findViewById<Button>(R.id.bAccept).setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_white))
                requireView().findViewById<Button>(R.id.bAccept).isEnabled = true
            } else {
                requireView().findViewById<Button>(R.id.bAccept).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.f1_gray1))
                requireView().findViewById<Button>(R.id.bAccept).setTextColor(ContextCompat.getColor(requireContext(), R.color.f1_subtitle_gray))
                requireView().findViewById<Button>(R.id.bAccept).isEnabled = false
            }
        }

        requireView().findViewById<Button>(R.id.bAccept).setOnClickListener {
            termsAndConditionsListener.onTermsAccepted()
        }

        // Loads the page from the app's bundled assets folder. The relative path comes from the
        // TERMS section of SettingsActivity.
        requireView().findViewById<WebView>(R.id.wvTerms).loadUrl("file:///android_asset/" + SettingsActivity.Section.TERMS.getPath(context))
    }

    // Formats the date of the current terms version
    private fun getDateFormatted(): String {
        // The pattern uses the default locale, so the month abbreviation and its order follow the
        // device language.
        val formatter = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        // The calendar starts at the current instant. Only the date fields are replaced, and the
        // time of day stays as it is, but the pattern does not show it.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, TERMS_YEAR)
        calendar.set(Calendar.DAY_OF_MONTH, TERMS_DAY)
        // Month is set after the day of the month. Calendar recomputes its fields only when
        // calendar.time is read, so the order of these set calls does not change the result.
        calendar.set(Calendar.MONTH, TERMS_MONTH)
        return formatter.format(calendar.time)
    }

    fun setListener(termsAndConditionsListener: TermsAndConditionsListener) {
        this.termsAndConditionsListener = termsAndConditionsListener
    }
}
