/*
 * Shows the terms and conditions screen. Its subtitle carries a fixed terms version date,
 * formatted for the device locale, and its web view loads a bundled HTML page chosen by locale.
 * onViewCreated sets the subtitle, then asks getTermsUrl for the asset folder to load.
 */
package com.zentetor.onelib.ui.infosection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.torteno.helper.LocaleUtils
import com.zentetor.onelib.R
import com.zentetor.uilib.databinding.WelreRaTermsFragmentBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TermsFragment : Fragment() {

  lateinit var binding: WelreRaTermsFragmentBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = WelreRaTermsFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.ivBack.setOnClickListener { requireActivity().onBackPressed() }
    // The Calendar starts from the current time, and only its year, month and day are replaced.
    // The month constant goes straight into Calendar.MONTH, which counts from zero. The pattern
    // gives the full month name in the default locale.
    binding.tvSubtitle.text =
      getString(R.string.f1_terms_version_date, SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(Calendar.getInstance().apply {
        set(Calendar.YEAR, TERMS_YEAR)
        set(Calendar.DAY_OF_MONTH, TERMS_DAY)
        set(Calendar.MONTH, TERMS_MONTH)
      }.time))

    binding.wvTerms.loadUrl(getTermsUrl())
  }

  // Uses the exact locale folder, then a more general one, then the default locale
  private fun getTermsUrl(): String {
    // Puts the folder name in place of the %s in LOCAL_TERMS_PATH.
    val getDefLocaleUrl = { locale: String -> "$LOCAL_TERMS_PATH".format(locale) }
    val getMoreGeneralLocale = { defaultLocale: String ->
      LocaleUtils.getMoreGeneralLocaleFolder(
        requireContext(),
        defaultLocale
      )
    }
    // Locale.toString joins its parts with underscores, as in pt_BR, while the asset folders use
    // hyphens, so pt_BR becomes pt-BR.
    var defLocale = Locale.getDefault().toString().replace(CHAR_UNDERSCORE, CHAR_MINUS)
    var url = getDefLocaleUrl(defLocale)
    if (!LocaleUtils.doesLocalizedAssetExist(requireContext(), url)) {
      // A null from LocaleUtils falls back straight to DEFAULT_LOCALE.
      defLocale = getMoreGeneralLocale(defLocale) ?: DEFAULT_LOCALE
      url = getDefLocaleUrl(defLocale)
      if (!LocaleUtils.doesLocalizedAssetExist(requireContext(), url)) {
        // This last fallback is returned without checking that its asset exists.
        url = getDefLocaleUrl(DEFAULT_LOCALE)
      }
    }
    return url
  }
}
