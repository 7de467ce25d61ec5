package com.zentetor.welrera.ui

import android.os.Bundle

import com.zentetor.welrera.R
import com.zentetor.welrera.app.BaseActivity

import com.zentetor.welrera.ui.home.MoreAppsFragment

/**
 * Activity hosting the fragment that lists the other apps.
 */
class MoreAppsActivity : BaseActivity(), MoreAppsFragment.OnFragmentInteractionListener {
    /**
     * The window's own content view hosts the fragment, so this activity inflates no layout of its
     * own.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show the up button in the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.more_flir_one_apps)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(getFragmentContainerId(), MoreAppsFragment(), null).commit()
        }
    }
}
