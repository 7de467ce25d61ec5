package com.zentetor.onelib.provider

import android.content.Context
import android.graphics.pdf.PdfDocument
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.model.welrera.WelreRaPdfConfig
import com.zentetor.torteno.service.ReportService
import com.zentetor.onelib.provider.helper.WelreRaGuidancePdfTemplate
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.WelreRaReportService
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.utils.FlirCloudImageDataMapper
import com.zentetor.uilib.component.fui.fragments.FlirReportTitleAndDescription
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the inspection PDF report: a title page, one page per thermal image with its note and
 * measurements, and the closing page; the app's report service stores it and opens it in a viewer.
 */
class WelreRaReportProvider(
    private val context: Context,
    private val settingsService: SettingsService
) : WelreRaReportService {

    override suspend fun generatePdfReportFromFiles(
        filePaths: List<String>,
        flirReportTitleAndDescription: FlirReportTitleAndDescription,
        pdfConfig: WelreRaPdfConfig
    ) = withContext(Dispatchers.IO) {
        val template = WelreRaGuidancePdfTemplate(context, pdfConfig)
        val document = PdfDocument()
        // Distances follow the unit system of the chosen temperature unit.
        val distanceUnit =
            if (settingsService.loadTemperatureUnit() == FlirUnit.FAHRENHEIT) FlirDistanceUnit.FEET
            else FlirDistanceUnit.METERS
        try {
            template.addPdfTitlePage(document, flirReportTitleAndDescription)
            filePaths.forEach { path ->
                val thermalImage = BaseThermalImageFactory.createThermalImage(path)
                val imageData = FlirCloudImageDataMapper.mapThermalImageToFlirImageData(thermalImage, distanceUnit)
                template.addPdfContentPage(document, imageData, File(path), thermalImage.getNote())
            }
            template.paintLastPage()
        } catch (e: Exception) {
            document.close()
            throw e
        }
        // The report service writes and closes the document.
        val reportService = (context.applicationContext as DI).getService(ReportService::class.java)
        val pdfFile = reportService.createReportPdfFile(document)
        withContext(Dispatchers.Main) { reportService.viewPdf(pdfFile) }
    }
}
