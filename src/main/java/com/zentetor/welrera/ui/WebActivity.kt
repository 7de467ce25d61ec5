/*
 * Full-screen host that shows one web page in a WebPageFragment. The URL and title come from the
 * launching intent's extras.
 */
package com.zentetor.welrera.ui

import android.os.Bundle

import com.zentetor.welrera.R
import com.zentetor.welrera.app.BaseActivity
import com.zentetor.welrera.ui.settings.WebPageFragment

const val EXTRA_URL = "EXTRA_URL"

const val EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE"

class WebActivity : BaseActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun getAnalyticsScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the theme gives this activity no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_web)
        val args = intent.extras
        // If an extra is missing, getString returns null, and null is passed on to the fragment.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, WebPageFragment.newInstance(args?.getString(
            EXTRA_URL),
            args?.getString(EXTRA_PAGE_TITLE), 100, false)).commit()
    }
}
