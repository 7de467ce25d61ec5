/*
 * Implements UiService by logging view requests and tracking a nested busy state for registered
 * listeners. showBusyState raises a counter and notifies true each time it is called.
 * hideBusyState lowers the counter and notifies false only once the count is zero. The agreement
 * view reports acceptance at once, because theAgreementAccepted returns true.
 */
package com.zentetor.torteno.provider

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.service.UiService

class UiProvider: UiService {

    private val logTag = UiProvider::class.simpleName
    private var busyCount = 0
    private val listeners = HashSet<(isBusy: Boolean) -> Unit>()

    override fun showLegalAgreementView(
        theAgreement: String?,
        listener: WebrellaActionListener?
    ) {
        Log.d(logTag, "UiProvider::showLegalAgreementView")
        if (this.theAgreementAccepted()) {
            listener?.userAcceptedAgreement()
        }
    }

    /**
     * A listener that throws ends the loop, so listeners after it in the set are not notified of
     * that change.
     */
    private fun notifyBusyState(isBusy: Boolean) {
        try {
            listeners.forEach {func -> func(isBusy)}
        }
        catch(ex: Exception) {
            Log.w(logTag, "Failed to call BusyState listener.", ex)
        }
    }

    override fun addBusyStateListener(listener: ((isBusy: Boolean) -> Unit)) {
        this.listeners.add(listener)
    }

    /**
     * Example: two shows give a count of 2. The first hide gives 1 with no notice, and the second
     * gives 0 and notifies false. An extra hide is clamped to 0 and notifies false again.
     */
    override fun hideBusyState() {
        if (--busyCount < 0) {
            busyCount = 0
        }

        if (busyCount == 0) {
            notifyBusyState(false)
        }
    }

    override fun removeBusyStateListener(listener: ((isBusy: Boolean) -> Unit)) {
        this.listeners.remove(listener)
    }

    override fun showBusyState() {
        ++busyCount
        notifyBusyState(true)
    }

    override fun showErrorMessageView(message: String?) {
        Log.d(logTag, "UiProvider::showErrorMessageView")
    }

    override fun showLibraryView(showFromRoot: Boolean) {
        Log.d(logTag, "UiProvider::showLibraryView")
    }

    override fun showLoginOrSignUpView(listener: AuthenticationActionListener?) {
        Log.d(logTag, "UiProvider::showLoginOrSignUpView")
        listener?.usernameAndPasswordManuallyReceived("example_user", "PASSWORD_PLACEHOLDER")
    }

    @VisibleForTesting
    fun theAgreementAccepted(): Boolean {
        return true
    }
}
