/*
 * Shows an info screen whose rows open web pages, the terms screen and the store listing, and
 * which shows app and SDK version labels. When the fragment attaches, it starts a background fetch
 * of the info data from a URL kept in a string resource, and it stores each emitted item through
 * the settings service. When the view is built, it reads the stored copy back and picks each row's
 * link for the device language by reflection. The fetch lives in the composite disposable from
 * attach until detach.
 */
package com.zentetor.onelib.ui.infosection

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.InfoService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.supportlib.thermalsdk.AtlasManager
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.databinding.WelreRaInfoFragmentBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

class InfoFragment : Fragment() {

  /**
   * Holds the fetch started in onAttach. clear() in onDetach disposes it but keeps the container
   * usable, so a later attach can add a new fetch.
   */
  val compositeDisposable = CompositeDisposable()
  lateinit var binding: WelreRaInfoFragmentBinding
  lateinit var infoService: InfoService
  lateinit var settingsService: SettingsService
  /**
   * Set in onAttach by casting the host context, so the host activity must implement this
   * interface or the cast throws. Its container id is where every page opened from this screen is
   * swapped in.
   */
  lateinit var liveActivityListener: LiveActivityListener

  companion object {
    // Reads the property named after the language, falling back to "en" when no such property exists
    @JvmStatic
    fun findPropertyValue(fragment: InfoFragment, translations: Any?, language: String): String? {
      // When translations is null, "en" is picked here, but the result below is still null.
      val propertyName = if (translations != null && translations::class.memberProperties.find { it.name == language } != null) {
        // For example, with language "de" and an object that has en and de properties, "de" is
        // read. With "pt" and no pt property, the en property is read instead.
        language
      } else {
        "en"
      }
      // The value is returned through toString(). It is null when translations is null or has neither the
      // language property nor "en".
      @Suppress("UNCHECKED_CAST")
      val languageProperty = translations?.let { it::class.memberProperties.find { member -> member.name == propertyName } } as KProperty1<Any, *>?
      return translations?.let { languageProperty?.get(it) }?.toString()
    }
  }

  /**
   * Shows the URL in a new web page fragment inside the host container and adds the swap to the
   * back stack, so back returns to this screen.
   */
  private fun openWebPage(url: String, title: String, subtitle: String) {
    val fragment = WebPageFragment.newInstance(urlToLoad = url, pageTitle = title)
    parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, fragment, addToBackStack = true)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Both services come from the application object, which must implement DI.
    settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)
    liveActivityListener = context as LiveActivityListener

    infoService = (requireActivity().application as DI).getService(InfoService::class.java)
    val dataSource = getString(R.string.f1_info_section_url)
    // No observeOn is applied, so saveInfoSection runs on an IO thread. On error the trace is only
    // printed and nothing is saved by this call.
    val dataSubscription = infoService.getInfoData(dataSource)
      .subscribeOn(Schedulers.io())
      .subscribeBy(
        onError = {
          it.printStackTrace()
        },
        onNext = {
          settingsService.saveInfoSection(it)
        }
      )
    compositeDisposable.add(dataSubscription)
  }

  override fun onDetach() {
    // Disposes the running fetch so it cannot save after the fragment leaves its activity.
    compositeDisposable.clear()
    super.onDetach()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = WelreRaInfoFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Read once here, so the first four row listeners use this snapshot. The privacy policy and
    // regulatory rows reload the stored section on each click, so they can see data saved by a
    // fetch that ends after the view was built.
    val data = settingsService.loadInfoSection()
    // A lower-case language code such as "en" or "de", matched against the property names of each
    // translations object.
    val language = Locale.getDefault().language
    binding.toolbar.ivBack.setOnClickListener { requireActivity().onBackPressed() }
    binding.aboutThermal.root.setOnClickListener {
      // A row with no stored link still opens a page, with an empty URL.
      openWebPage(
        findPropertyValue(this, data?.about_thermal, language) ?: "",
        "ACME THERMAL",
        getString(R.string.f1_flir_systems)
      )
    }
    binding.applications.root.setOnClickListener {
      openWebPage(
        findPropertyValue(this, data?.applications, language) ?: "",
        "ACME THERMAL",
        getString(R.string.f1_flir_systems)
      )
    }
    binding.aboutWelreRa.root.setOnClickListener {
      openWebPage(
        findPropertyValue(this, data?.about_flir_one, language) ?: "",
        "ACME THERMAL",
        getString(R.string.f1_flir_systems)
      )
    }
    binding.aboutFlirSystems.root.setOnClickListener {
      openWebPage(
        findPropertyValue(this, data?.about_flir_systems, language) ?: "",
        "ACME CORP",
        "www.acme.example/"
      )
    }
    binding.privacyPolicy.root.setOnClickListener {
      openWebPage(
        findPropertyValue(this, settingsService.loadInfoSection()?.privacy_policy, Locale.getDefault().language) ?: "",
        "ACME THERMAL",
        getString(R.string.f1_flir_systems)
      )
    }

    // Loads the bundled licence page from assets, so this row needs no fetched data.
    binding.softwareLicenses.root.setOnClickListener {
      openWebPage(
        SOFTWARE_LICENSES_LOCAL_URL,
        "ACME THERMAL",
        getString(R.string.f1_flir_systems)
      )
    }

    binding.regulatory.root.setOnClickListener {
      openWebPage(
        findPropertyValue(this, settingsService.loadInfoSection()?.regulatory, Locale.getDefault().language) ?: "",
        "ACME THERMAL",
        getString(R.string.f1_flir_systems)
      )
    }

    binding.termsAndConditions.root.setOnClickListener {
      val newFragment = TermsFragment()
      // Unlike openWebPage, this call passes no addToBackStack argument.
      parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, newFragment)
    }

    // Renders the label, then versionName and longVersionCode joined by an underscore, for example
    // "2.1.0_210" after the label. If context is null, the template prints null for those parts.
    binding.tvAppVersion.text =
      "${getString(R.string.f1_app_version)} ${context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName}_${
        context?.packageManager?.getPackageInfo(
          requireContext().packageName,
          0
        )?.longVersionCode
      }"
    binding.bGoToStore.setOnClickListener {
      try {
        // The market scheme needs an installed store app. If none can handle it, the exception is
        // swallowed and the tap does nothing.
        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${requireContext().packageName}")))
      } catch (e: Exception) {
        // Ignored when no app can handle the store link
      }
    }

    // Shows the display version reported by AtlasManager.
    binding.atlasVersion.text = "Atlas SDK ${AtlasManager.getSdkDisplayVersion()}"
  }
}
