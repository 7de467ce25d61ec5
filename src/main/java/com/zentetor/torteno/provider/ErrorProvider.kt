/*
 * Routes errors. B2C errors are reported to analytics by message only. Webrella errors get a fixed
 * title prefix, are reported to analytics and are shown to the user through the UI service.
 */
package com.zentetor.torteno.provider

import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.service.CloudAnalyticsService
import com.zentetor.torteno.service.ErrorService
import com.zentetor.torteno.service.UiService
import javax.inject.Inject

class ErrorProvider @Inject constructor(
    private val cloudAnalyticsService: CloudAnalyticsService,
    private val uiService: UiService
) : ErrorService {

    private val tag = ErrorProvider::class.simpleName

    override fun b2cError(error: Throwable) {
        cloudAnalyticsService.registerErrorEvent(error.message)
    }

    override fun webrellaError(errorMessage: String?) {
        // Example: "timeout" becomes "Webrella login error:  timeout" with two spaces, because the
        // title already ends in a space; a null message yields "null".
        val messageSummary = "${getWebrellaLoginErrorTitle()}${" "}$errorMessage"
        cloudAnalyticsService.registerErrorEvent(messageSummary)
        uiService.showErrorMessageView(messageSummary)
    }

    @VisibleForTesting
    fun getWebrellaLoginErrorTitle(): String = "Webrella login error: "
}
