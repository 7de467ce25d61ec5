package com.zentetor.torteno.service

import com.zentetor.torteno.provider.AuthenticationActionListener
import com.zentetor.torteno.provider.WebrellaActionListener

/**
 * Busy listeners are plain lambdas. A new lambda literal never equals an earlier one, so keep the
 * reference you added and pass that same reference to removeBusyStateListener.
 */
interface UiService {

    // Will add a listener notified with the busy state (true when busy, false otherwise)
    fun addBusyStateListener(listener: (Boolean) -> Unit)

    // Will remove the given busy state listener
    fun removeBusyStateListener(listener: (Boolean) -> Unit)

    // Will show any busy indicator
    fun showBusyState()

    // Will hide any busy indicator
    fun hideBusyState()

    // Will show an error message
    fun showErrorMessageView(message: String? = null)

    // Will replace current screen with the login or sign up screen
    fun showLoginOrSignUpView(listener: AuthenticationActionListener? = null)

    // Will replace current screen with the legal terms agreement view
    fun showLegalAgreementView(
        theAgreement: String? = null,
        listener: WebrellaActionListener? = null)

    // Will replace current screen with our library list view.
    fun showLibraryView(showFromRoot: Boolean = true)
}
