/*
 * Runs an About screen that shows the app version, opens news, community and support links in an
 * external viewer, and swaps in fragments for tips, terms, licenses and regulatory pages. onCreate
 * calls initView, which looks up views, attaches this activity as click listener to every child of
 * llAboutInfo and loads the link URLs from resources. displayFragment places a fragment into the
 * frame container on the back stack and hides the about layout. onBackPressed and the home arrow
 * show that layout again.
 */
package com.zentetor.uilib

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zentetor.uilib.services.WelreRaAboutService

class WelreRaAboutActivity : AppCompatActivity(),
    View.OnClickListener {

    val TAG = WelreRaAboutActivity::class.java.simpleName
    companion object {
        /**
         * Intent extra holding a fully qualified Fragment class name that setTipsAndTricksFragment
         * instantiates by reflection.
         */
        const val EXTRA_TIPS_AND_TRICKS_FRAGMENT = "tipsAndTricksFragment"
    }
    var aboutConstraintLayout: ConstraintLayout? = null
    var aboutFrameLayout: FrameLayout? = null
    /**
     * Filled from string resources in initVariables during onCreate, before any click can arrive.
     */
    private var newsUrl = ""
    private var communityUrl = ""
    private var supportUrl = ""
    var tvVersionInfo: TextView? = null
    var llAboutInfo: LinearLayout? = null
    /**
     * Stays null when the extra is missing or instantiation fails, and the tips row then does
     * nothing.
     */
    var tipsAndTricksFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flir_one_about_activity)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.f1_menu_about)

        initView()

        // The extra is read on every creation, so tipsAndTricksFragment is set again after
        // recreation.
        setTipsAndTricksFragment()
        // After recreation the fragment manager restores a fragment that was on the back stack, so
        // the about layout is hidden again to keep it from showing under that fragment.
        if (supportFragmentManager.backStackEntryCount > 0) {
            aboutConstraintLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * Class.forName plus newInstance needs a public no-argument constructor. Any failure,
     * including a class that is not a Fragment (ClassCastException), is only printed, and the
     * field keeps its previous value.
     */
    private fun setTipsAndTricksFragment() {
        val fragmentClassName = intent.getStringExtra(EXTRA_TIPS_AND_TRICKS_FRAGMENT)
        if (!fragmentClassName.isNullOrEmpty()) {
            try {
                tipsAndTricksFragment = Class.forName(fragmentClassName).newInstance() as Fragment
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When the back stack is empty, super finishes the activity. Otherwise it pops the shown
     * fragment, and the about layout and title are restored.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        aboutConstraintLayout?.visibility = View.VISIBLE
        title = getString(R.string.f1_about)
    }

    /**
     * initLayout must run before any displayFragment call, because displayFragment dereferences
     * aboutFrameLayout with !!.
     */
    private fun initView() {

        setVersionInfoView()

        initClickableView()

        initLayout()

        initVariables()
    }

    private fun initVariables() {

        newsUrl = resources.getString(R.string.f1_news_url)
        communityUrl = resources.getString(R.string.f1_community_url)
        supportUrl = resources.getString(R.string.f1_support_url)
    }

    private fun initLayout() {

        aboutConstraintLayout = findViewById(R.id.clAboutContainer)
        aboutFrameLayout = findViewById(R.id.fragment_about_container)
    }

    /**
     * Only direct children of llAboutInfo get the listener, so a row nested deeper never reaches
     * onClick.
     */
    private fun initClickableView() {

        if (llAboutInfo == null) {
            llAboutInfo = findViewById(R.id.llAboutInfo)
        }

        llAboutInfo?.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i).setOnClickListener(this)
            }
        }
    }

    /**
     * Builds "<version label> <versionName>(<code>)", for example label, space, "2.1", then
     * "(57)". From API 28 (P) it uses longVersionCode; below that it uses the int versionCode. If
     * the package lookup fails, "---" follows the label instead.
     */
    private fun setVersionInfoView() {

        if (tvVersionInfo == null) {
            tvVersionInfo = findViewById(R.id.tvVersionInfo)
        }

        tvVersionInfo?.apply {
            val builder = StringBuilder()
            builder.append(resources.getString(R.string.f1_app_version))
            builder.append(" ")

            try {
                val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
                builder.append(packageInfo.versionName)
                builder.append("(")

                when  {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                        builder.append(packageInfo.versionCode)
                    }
                    else -> {
                        builder.append(packageInfo.longVersionCode)
                    }
                }
                builder.append(")")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                builder.append("---")
            }
            text = builder.toString()
        }
    }


    /**
     * Ids not listed here are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivNavigation -> {
                finish()
            }

            R.id.tvTipsAndTricks -> {
                tipsAndTricksFragment?.let {
                    displayFragment(it, "tipsAndTricksFragment")
                }
            }
            // ActivityNotFoundException occurs when no installed app handles the URL; the click
            // then only logs the trace.
            R.id.tvNews -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newsUrl)))
                } catch (e: ActivityNotFoundException) { e.printStackTrace() }
            }

            R.id.tvCommunity -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(communityUrl)))
                } catch (e: ActivityNotFoundException) { e.printStackTrace() }
            }

            R.id.tvSupport -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl)))
                } catch (e: ActivityNotFoundException) { e.printStackTrace() }
            }

            R.id.tvTermsAndConditions -> {
                val app = application
                // Legal pages come from the Application only when it implements
                // WelreRaAboutService. Otherwise this row does nothing.
                if (app is WelreRaAboutService) {
                    displayFragment(app.getTermsAndConditionFragment())
                }
            }

            // Same rule as terms: nothing happens unless the Application implements
            // WelreRaAboutService, and a null fragment is ignored by displayFragment.
            R.id.tvSoftwareLicenses -> {
                val app = application
                if (app is WelreRaAboutService) {
                    displayFragment(app.getSoftwareLicensesFragment())
                }
            }

            R.id.tvRegulatory -> {
                val app = application
                if (app is WelreRaAboutService) {
                    displayFragment(app.getRegulatoryFragment())
                }
            }
        }
    }

    /**
     * Returns early on null. The tag names both the fragment and its back stack entry; it is null
     * for the legal pages. Views left in the container are removed first. commit is asynchronous,
     * so the layout is hidden before the fragment actually appears.
     */
    private fun displayFragment(displayThisFragment: Fragment?, fragmentTag: String? = null) {
        if (displayThisFragment == null) {
            return
        }

        clearFrameLayout()
        supportFragmentManager.beginTransaction()
            .apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(aboutFrameLayout!!.id, displayThisFragment, fragmentTag)
                addToBackStack(fragmentTag)
            }
            .commit()
        aboutConstraintLayout?.visibility = View.INVISIBLE
    }

    private fun clearFrameLayout() {
        aboutFrameLayout?.removeAllViews()
    }

    /**
     * The home arrow goes through onBackPressed, so it pops a shown fragment and restores the
     * about layout, or finishes the activity when nothing is stacked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {

            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
