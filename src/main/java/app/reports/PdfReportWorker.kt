package app.reports

import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.service.WelreRaReportService
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.torteno.model.welrera.WelreRaPdfConfig
import com.zentetor.uilib.component.fui.fragments.FlirReportTitleAndDescription
import com.zentetor.uilib.component.galleryscreen.GalleryItem

/**
 * The quick report's work: marks the report as being created, then has the report service build
 * the PDF from the chosen gallery items (or plain file paths).
 */
internal class PdfReportWorker(
    private val viewModel: GuidanceViewModel,
    private val items: List<*>,
    private val description: FlirReportTitleAndDescription,
    private val config: WelreRaPdfConfig,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        viewModel.onUiEvent(LiveViewUIEvent.CreatingPdfReportEvent(true))
        val filePaths = items.mapNotNull { item ->
            when (item) {
                is GalleryItem -> item.filePath
                is String -> item
                else -> null
            }
        }
        viewModel.getService(WelreRaReportService::class.java)
            .generatePdfReportFromFiles(filePaths, description, config)
        viewModel.quickReportCreated = true
    }
}
