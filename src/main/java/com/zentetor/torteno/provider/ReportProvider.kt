/*
 * Writes a PdfDocument to a fixed file name under a Reports folder and opens a PDF file through a
 * chooser. The folder sits in the app's internal or external files dir. Both methods take the
 * application context from the current activity via ActivityContextService and throw a
 * null-pointer error when there is no activity.
 */
package com.zentetor.torteno.provider

import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import androidx.core.content.FileProvider
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.torteno.service.ReportService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ReportProvider(
    val activityContextService: ActivityContextService
) : ReportService {

    companion object {
        val TAG = "ReportProvider"
    }

    private fun requireAppContext(): Context {
        return activityContextService.getCurrentActivity()?.applicationContext!!
    }

    override fun createReportPdfFile(flirPdfDocument: PdfDocument, storeInternal: Boolean): File {
        val path: File = if (storeInternal) {
            File(requireAppContext().filesDir, "Reports")
        } else {
            File(requireAppContext().getExternalFilesDir(null), "Reports")
        }
        // mkdir creates only the last folder and returns false if it already exists; every call
        // overwrites the same FlirToolsPdfReport.pdf.
        path.mkdir()

        val file = File(path.path, "FlirToolsPdfReport.pdf")

        try {
            FileOutputStream(file).use { flirPdfDocument.writeTo(it) }

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            flirPdfDocument.close()

        }

        return file
    }


    override fun viewPdf(pdfFile: File) {
        val target = Intent(Intent.ACTION_VIEW)
        // The package name is used as the authority, so a FileProvider must be declared under that
        // authority.
        val contentUri = FileProvider.getUriForFile(
            requireAppContext(),
            requireAppContext().packageName!!,
            pdfFile
        )
        target.setDataAndType(contentUri, "application/pdf")
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val intent = Intent.createChooser(target, "Open Pdf")
        activityContextService.getCurrentActivity()?.startActivity(intent)
    }
}
