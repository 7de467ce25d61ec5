/*
 * Declares one suspending call that builds a PDF report from file paths, a title and description,
 * and a PDF config.
 */
package com.zentetor.onelib.service

import com.zentetor.torteno.model.welrera.WelreRaPdfConfig
import com.zentetor.uilib.component.fui.fragments.FlirReportTitleAndDescription

interface WelreRaReportService {
    suspend fun generatePdfReportFromFiles(
        filePaths: List<String>,
        flirReportTitleAndDescription: FlirReportTitleAndDescription,
        pdfConfig: WelreRaPdfConfig
    )
}
