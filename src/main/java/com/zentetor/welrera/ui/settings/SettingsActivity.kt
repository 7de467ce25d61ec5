/*
 * Hosts the settings screens in android.R.id.content. On first creation it shows SettingsFragment,
 * or a fragment class named in the intent extra, and the show* methods then swap in help, about,
 * regulatory or HTML page fragments on the back stack. The nested Section enum maps each help or
 * legal page to an HTML asset under "html/". It picks a locale folder with fallbacks and reads the
 * page's <title> for display. Location permission and activity results are passed on only while
 * SettingsFragment is the fragment in the container. The get*Fragment methods build HTML fragments
 * from an Application without committing them.
 */
package com.zentetor.welrera.ui.settings

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.zentetor.welrera.R
import com.zentetor.welrera.app.BaseActivity
import com.zentetor.welrera.settings.PermissionManager
import com.zentetor.welrera.utils.LocaleUtils
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException

import org.jsoup.Jsoup

class SettingsActivity(
) : BaseActivity() {
    /**
     * path is a format pattern with one %s for the locale folder when localized is true. For
     * example, SUPPORT with folder "xx" resolves to "html/xx/support.htm".
     */
    enum class Section(path: String?, localized: Boolean) {
        SUPPORT("%s/support.htm", true), ABOUT_THERMAL("%s/aboutthermal.htm", true), APPLICATIONS(
            "%s/applications.htm",
            true
        ),
        CLOSEUP("%s/closeup.htm", true), MEASURING("%s/measuring.htm", true), NAVIGATING(
            "%s/navigating.htm",
            true
        ),
        OPEN_IMAGE("%s/openimage.htm", true), PALETTE("%s/palette.htm", true), QUICKSTART(
            "%s/quickstart.htm",
            true
        ),
        TERMS("%s/terms.htm", true), ABOUT_FLIR_ONE(
            "AboutWelreRa/About-FLIR-ONE-%s.htm",
            true
        ),
        ABOUT_FLIR_SYSTEMS("AboutFlirSystems/About-FLIR-Systems-%s.htm", true), LICENSES(
            "opensourcelicenses.htm",
            false
        );

        private val mPath: String
        private var mLocalized
                : Boolean

        /**
         * Parses the resolved asset as UTF-8 with Jsoup and returns its <title> text; the base URI
         * only matters for resolving relative links. If the asset cannot be opened, the enum name,
         * such as "SUPPORT", is shown instead.
         */
        fun getTitle(context: Context): String {
            var title: String
            try {
                val stream = context.assets.open(getPath(context))
                title = Jsoup.parse(stream, "UTF-8", "http://www.vendor.example").title()
            } catch (e: IOException) {
                e.printStackTrace()
                title = name
            }
            return title
        }

        // Falls back to a more general locale folder, then to the default locale.
        fun getPath(context: Context?): String {
            var path: String
            // Three tries: the current locale folder, then the more general folder (or the default
            // locale if there is none), then the default locale. The last path is not checked, so
            // it may name a missing asset, which getTitle turns into the enum name.
            if (mLocalized) {
                val localeFolder = LocaleUtils.getLocaleString()
                path = String.format(mPath, localeFolder)
                if (!LocaleUtils.doesLocalizedAssetExist(context, path)) {
                    val generalLocale =
                        LocaleUtils.getMoreGeneralLocaleFolder(context, localeFolder)
                    val generalPath = generalLocale ?: LocaleUtils.getDefaultLocale()
                    path = String.format(mPath, generalPath)
                    if (!LocaleUtils.doesLocalizedAssetExist(context, path)) {
                        path = String.format(mPath, LocaleUtils.getDefaultLocale())
                    }
                }
            } else {
                // Non-localized sections use the fixed path, e.g. "html/opensourcelicenses.htm".
                path = mPath
            }
            return path
        }

        init {
            // Prefixes every pattern with "html/", so all paths are relative to the assets root.
            mPath = "html/$path"
            mLocalized = localized
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the activity theme supplies an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // After recreation the FragmentManager restores the fragments, so the initial fragment is
        // only added on a fresh start.
        if (savedInstanceState == null) {
            // The extra must be a fully qualified Fragment class name, which fragmentFactory
            // instantiates. A missing or empty value falls back to SettingsFragment.
            val fragmentName = intent.getStringExtra(EXTRA_FRAGMENT_NAME)
            if (TextUtils.isEmpty(fragmentName)) {
                supportFragmentManager.beginTransaction()
                    .replace(fragmentContainerId, SettingsFragment(), null)
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(
                        fragmentContainerId,
                        supportFragmentManager.fragmentFactory.instantiate(
                            classLoader,
                            fragmentName!!
                        ),
                        null
                    )
                    .commit()
            }
        }
    }

    /**
     * Added to the back stack so Back returns to the previous screen; the tag is the fragment's
     * class name.
     */
    fun showHtmlView(urlToOpen: String, pageTitle: String) {
        val fragment: Fragment = getHtmlViewEx(urlToOpen, pageTitle)
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(android.R.id.content, fragment, fragment.javaClass.name)
            .commit()
    }

    fun showGeneralAbout() {
        loadAssetsHtmlHelpFile(Section.ABOUT_FLIR_ONE, getString(R.string.about_general_about_label))
    }

    fun showFlirAbout() {
        loadAssetsHtmlHelpFile(Section.ABOUT_FLIR_SYSTEMS, getString(R.string.about_flir_about_label))
    }

    fun showSoftwareLicenses() {
        loadAssetsHtmlHelpFile(Section.LICENSES, getString(R.string.about_licenses_label))
    }

    /**
     * A null pageTitle makes the title come from the HTML <title>; the callers here all pass a
     * string resource.
     */
    private fun loadAssetsHtmlHelpFile(section: Section, pageTitle: String?) {
        var title = pageTitle
        if (title == null) {
            title = section.getTitle(this)
        }
        val fileUrl = HelpFragment.ASSETS_FILES_PATH + section.getPath(this)
        showHtmlView(fileUrl, title)
    }

    fun showRegulatory() {
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(android.R.id.content, RegulatoryFragment(), null)
            .commit()
    }

    fun showTermsAndConditions() {
        loadAssetsHtmlHelpFile(Section.TERMS, getString(R.string.about_terms_label))
    }

    fun showHelp() {
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(android.R.id.content, HelpFragment(), null)
            .commit()
        // The event is logged right after commit(), which runs the transaction later, so logging
        // does not wait for the fragment to appear.
        val event = Bundle()
        event.putString("ScreenName", analyticsScreenName)
        FirebaseAnalytics.getInstance(this)
            .logEvent("EnteredHelpScreen", event)
    }

    fun showAbout() {
        val fragment: Fragment = AboutFragment()
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(android.R.id.content, fragment, null)
            .commit()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionManager.PermissionType.LOCATION.requestCode) {
            // This is the same container the show* methods replace, so if a help or HTML page is
            // on top, the result is not forwarded.
            val currentFragment = supportFragmentManager.findFragmentById(fragmentContainerId)
            if (currentFragment is SettingsFragment) {
                val isGranted =
                    PermissionManager.getInstance().isPermissionGranted(grantResults)
                currentFragment.onPermissionGrant(PermissionManager.PermissionType.LOCATION, isGranted)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            val currentFragment = supportFragmentManager.findFragmentById(fragmentContainerId)
            if (currentFragment is SettingsFragment) {
                // The result counts as a grant only when resultCode is RESULT_OK, and it is
                // reported as a LOCATION grant.
                val isGranted = RESULT_OK == resultCode
                currentFragment.onPermissionGrant(PermissionManager.PermissionType.LOCATION, isGranted)
            }
        }
    }

    private fun getHtmlViewEx(urlToOpen: String, pageTitle: String): Fragment {
        return WebPageFragment.newInstance(urlToOpen, pageTitle)
    }

    /**
     * Locale lookup and the label use the given Application, so these fragments can be built
     * without this activity as context.
     */
    private fun loadAndGetHtmlFragment(
        section: Section,
        pageTitle: String,
        app: Application
    ): Fragment {
        val fileUrl = HelpFragment.ASSETS_FILES_PATH + section.getPath(app)
        return getHtmlViewEx(fileUrl, pageTitle)
    }

    /**
     * Returns the fragment without committing it; the caller decides where to show it.
     */
    fun getTermsAndConditionFragment(app: Application): Fragment {
        return loadAndGetHtmlFragment(
            Section.TERMS, app.getString(R.string.about_terms_label), app
        )
    }

    fun getSoftwareLicensesFragment(app: Application): Fragment {
        return loadAndGetHtmlFragment(
            Section.LICENSES, app.getString(R.string.about_licenses_label), app
        )
    }

    fun getRegulatoryFragment(): Fragment {
        return RegulatoryFragment()
    }

    /**
     * Same id as android.R.id.content, which the show* transactions use directly.
     */
    override fun getFragmentContainerId(): Int {
        return android.R.id.content
    }

    override fun getAnalyticsScreenName(): String {
        return "Settings"
    }

    companion object {
        /**
         * Intent extra key read in onCreate to choose the first fragment.
         */
        const val EXTRA_FRAGMENT_NAME = "fragment"
    }
}
