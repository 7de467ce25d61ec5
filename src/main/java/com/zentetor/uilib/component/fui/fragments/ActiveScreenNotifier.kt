package com.zentetor.uilib.component.fui.fragments

import androidx.fragment.app.FragmentActivity

/**
 * Utility to inform the application about which [Fragment] have been brought into the foreground.
 */
object ActiveScreenNotifier {

    fun displayingActiveScreen(activeScreen: ActiveScreen, activity: FragmentActivity) {
        // The application class must implement ActiveScreenListener, otherwise this cast throws
        // ClassCastException.
        val proxy = activity.application as ActiveScreenListener
        proxy.activeScreenName(activeScreen.screenName)
    }
}
