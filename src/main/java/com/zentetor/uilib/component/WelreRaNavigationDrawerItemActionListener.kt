/*
 * Callbacks for choosing gallery, settings, about or apps in the navigation drawer.
 */
package com.zentetor.uilib.component

interface WelreRaNavigationDrawerItemActionListener {
    fun onGalleryViewSelected()
    fun onSettingsViewSelected()
    fun onAboutViewSelected()
    fun onAppsViewSelected()
}
