package com.zentetor.torteno.service

import android.graphics.pdf.PdfDocument
import java.io.File

/**
 * storeInternal defaults to true, so the PDF goes to the cache directory unless the caller passes
 * false.
 */
interface ReportService {

    /**
     * Storing the pdf in the public or cache directories
     *
     * @param flirPdfDocument PdfDocument
     * @param storeInternal Boolean - True if storing in cache directory. False otherwise
     *
     * @return File a pdf file
     */
    fun createReportPdfFile(flirPdfDocument: PdfDocument, storeInternal: Boolean = true): File

    /**
     * Show the given pdf file
     *
     * @param pdfFile File which the pdf report is stored
     */
    fun viewPdf(pdfFile: File)
}
