/*
 * Demo settings screen whose only visible reaction is a short logout toast.
 */
package com.zentetor.uilib.fui.demo.library

import android.widget.Toast
import com.zentetor.uilib.component.fui.fragments.FlirUiSettingsFragment

class FlirUiDemoSettingsFragment : FlirUiSettingsFragment() {

    override fun composeEmail() {
    }

    override fun showAboutDialog() {
    }

    override fun showUnitDialog() {
    }

    override fun handleLogout() {
        Toast.makeText(context, "Logout...", Toast.LENGTH_SHORT).show()
    }

}
