/*
 * Builds a PDF report from the given items, description and config on the IO dispatcher, then
 * clears the creating-report UI flag whatever the outcome.
 */
package app.lambdas

import app.reports.PdfReportWorker
import com.zentetor.torteno.model.welrera.WelreRaPdfConfig
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.uilib.component.fui.fragments.FlirReportTitleAndDescription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreatePdfReportLambda(
    private val viewModel: GuidanceViewModel,
    private val items: List<*>,
    private val description: FlirReportTitleAndDescription,
    private val config: WelreRaPdfConfig,
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                // The worker is constructed and invoked at once, and run suspends until it
                // returns.
                PdfReportWorker(viewModel, items, description, config, 1)()
            }
            // Successfully created the report.
        } catch (e: Exception) {
            // Failures are only printed and never rethrown, so the caller sees the same completion
            // on success and failure.
            e.printStackTrace()
        } finally {
            viewModel.onUiEvent(LiveViewUIEvent.CreatingPdfReportEvent(false))
        }
    }
}
