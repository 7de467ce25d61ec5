/*
 * Base screen for a settings page that inflates a fixed layout, hooks up a collapsible toolbar and
 * routes every tappable row and the logout button to one onClick dispatcher. Subclasses supply the
 * unit dialog, about dialog, feedback email and logout behaviour through the abstract hooks, while
 * the link rows are handled here by opening external URLs. Wiring must happen in onViewCreated,
 * after the layout view exists.
 */
package com.zentetor.uilib.component.fui.fragments

import androidx.fragment.app.Fragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiSettingsCollapsibleToolbar

abstract class FlirUiSettingsFragment : Fragment(), FlirUiButtonActionListener {

    /**
     * These hooks are only called from onClick, and each one matches a single row or button id.
     */
    abstract fun showUnitDialog()
    abstract fun showAboutDialog()
    abstract fun composeEmail()
    abstract fun handleLogout()

    private val TAG: String = FlirUiSettingsFragment::class.java.simpleName

    private val customerSupportLink = "https://support.vendor.example/"
    private val flirSystemsLink = "https://www.vendor.example/"
    private val flirStoreLink = "https://www.vendor.example/store/"
    private val googlePlayStoreApp = "com.android.vending"
    private val welreRaAppLink =
        "https://play.google.com/store/apps/details?id=com.vendor.mobileapp"

    /**
     * Set in onViewCreated, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var collapsibleToolbar: FlirUiSettingsCollapsibleToolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.flir_ui_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field is set before init(this) runs, so the toolbar gets this fragment as its
        // listener.
        view.findViewById<FlirUiSettingsCollapsibleToolbar>(R.id.flirUiCollapsibleToolbar)
            .also { collapsibleToolbar = it }.init(this)

        // This must run after onCreateView has returned, because setupClickable reads view with
        // !!, which fails if no view exists yet.
        setupClickable()
    }

    private fun setupClickable() {
        view!!.apply {
            // Plain click listeners pass the tapped view to the same onClick that listener
            // callbacks use, so one when-block handles every action.
            findViewById<ConstraintLayout>(R.id.cl_units).setOnClickListener { onClick(it) }
            findViewById<ConstraintLayout>(R.id.cl_about).setOnClickListener { onClick(it) }
            findViewById<TextView>(R.id.tv_send_feedback).setOnClickListener { onClick(it) }
            findViewById<TextView>(R.id.tv_flir_customer_support).setOnClickListener {
                onClick(it)
            }
            findViewById<TextView>(R.id.tv_flir_systems).setOnClickListener { onClick(it) }
            findViewById<TextView>(R.id.tv_flir_store).setOnClickListener { onClick(it) }
            findViewById<TextView>(R.id.tv_flir_one_app).setOnClickListener { onClick(it) }
            findViewById<FrameLayout>(R.id.fl_app_icon).setOnClickListener { onClick(it) }
            // The logout button reports through the listener interface rather than a click
            // listener, and its view id then selects the logout branch.
            findViewById<FlirUiDefaultButton>(R.id.logoutButton)
                .setButtonActionListener(this@FlirUiSettingsFragment)
        }
    }

    override fun onClick(view: View, extra: Any?) {
        // Ids not listed here are ignored.
        when (view.id) {
            R.id.logoutButton -> handleLogout()
            R.id.cl_units -> showUnitDialog()
            R.id.cl_about -> showAboutDialog()
            R.id.tv_send_feedback -> composeEmail()
            R.id.tv_flir_customer_support -> openLink(customerSupportLink)
            R.id.tv_flir_systems -> openLink(flirSystemsLink)
            R.id.tv_flir_store -> openLink(flirStoreLink)
            // Both the app text row and the app icon open the same store page.
            R.id.tv_flir_one_app, R.id.fl_app_icon -> openLink(
                welreRaAppLink,
                openGooglePlayApp = true
            )
        }
    }

    private fun openLink(linkUrl: String, openGooglePlayApp: Boolean = false) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(linkUrl)
        if (openGooglePlayApp) {
            // Restricting the intent to the Play Store package means only that app can handle this
            // link.
            intent.setPackage(googlePlayStoreApp)
        }
        // Wrapping the intent in a chooser makes the user pick a handler each time instead of
        // using a saved default.
        startActivity(Intent.createChooser(intent, "Browse with"))
    }
}
