/*
 * Lays out a thermal-image report as Android PdfDocument pages. It draws a title page with logo,
 * title and description, then content pages whose images and measurement tables subclasses draw
 * through the abstract paint methods. initPdfContentDocument must run first, because it stores the
 * document and opens the first page that flirPdfCanvas points at. All table and note drawing
 * shares the vertical cursor lastParameterRowPoint, where 0 means unset and is replaced by
 * dcTopPosition, and each row moves it down by a multiple of measured text height. When the cursor
 * passes pageBottom, the current page is finished and a new numbered page starts with the cursor
 * at marginTop.
 */
package com.zentetor.supportlib.thermalsdk.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.text.TextPaint
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.zentetor.supportlib.R
import com.zentetor.uilib.component.fui.fragments.FlirReportTitleAndDescription
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.uilib.component.fui.models.FlirTemperatureValue
import com.zentetor.uilib.component.fui.recycler.model.FlirImageData
import com.zentetor.uilib.component.fui.utils.drawMultilineText
import java.io.File

/**
 * Layout state lives in fields across calls, so one instance draws one document at a time;
 * appContext supplies the strings, colors, fonts and logo.
 */
abstract class FlirBasePdfTemplate(val appContext: Context) {
    // Document and page fields
    private lateinit var flirPdfDocument: PdfDocument
    /**
     * Canvas of the page opened last by createNewPdfContentPage; it is replaced on every page
     * break and stays unset until initPdfContentDocument runs.
     */
    lateinit var flirPdfCanvas: Canvas
    private lateinit var flirPdfPage: PdfDocument.Page

    // Layout fields
    var lastParameterRowPoint = 0F
    /**
     * This class only sets this flag and paintNotesOnNextPage back to false in
     * initPdfContentDocument and never reads them itself.
     */
    var hasDCOnlyFlag = false
    var paintNotesOnNextPage = false

    val textPadding: Float get() = 5F
    /**
     * Number for the next content page; createNewPdfContentPage uses it and then increments it,
     * and addPdfTitlePage sets it back to 1.
     */
    private var pageCounter = 1

    // Custom page size
    val pdfPageWidth: Int get() = 792 // 11 inches at 72 DPI
    val pdfPageHeight: Int get() = 1120 // 15.55 inches at 72 DPI
    val titleTextSize: Float get() = 32F

    // Layout calculations
    val marginLeft = pdfPageWidth * .05f
    /**
     * Derived from the page size: a width of 792 gives marginLeft 39.6 and marginRight 752.4, and
     * a height of 1120 gives marginTop 112.
     */
    val marginRight = pdfPageWidth * .95f
    val marginTop = pdfPageHeight * .1f
    /**
     * Page breaks happen once the cursor passes 1008, which leaves the bottom tenth for the page
     * number at pageNumberY 1097.6.
     */
    private val pageBottom = pdfPageHeight * .9f
    /**
     * Tables use the right column from x 435.6 to 752.4, with the Min column at 562.32; notes use
     * the left column from 39.6 to 356.4.
     */
    val pdfParametersXLeftPoint = pdfPageWidth * .55f
    private val minColumnX = pdfPageWidth * .71f
    val pdfParametersXRightPoint = marginRight
    private val notesRightEdge = pdfPageWidth * .45f
    private val pageNumberY = pdfPageHeight * 0.98f
    val irTopPosition = marginTop
    /**
     * 560, halfway down the page, is where the cursor starts whenever lastParameterRowPoint is 0.
     */
    val dcTopPosition = pdfPageHeight * 0.5f
    /**
     * The file name baseline sits 11.2 above the IR image top, at 100.8.
     */
    private val fileNameY = irTopPosition - pdfPageHeight * 0.01f

    // Get or initialize Paint objects
    val paintLabelText by lazy {
        // Created on first use because createTextPaint loads a font from appContext resources.
        createTextPaint(fontSize = 14f)
    }
    private val paintMinMaxLabel by lazy {
        createTextPaint(fontSize = 14f)
    }
    private val paintStatLabel by lazy {
        // Right-aligned at the default size 16, so text ends at its x; used for the Avg header and
        // page numbers.
        createTextPaint(Paint.Align.RIGHT)
    }
    val paintValueTextDefault by lazy {
        createTextPaint(fontSize = 14f)
    }
    val paintValueTextRightAlign by lazy {
        createTextPaint(Paint.Align.RIGHT, 14f)
    }

    // Helper methods for PDF generation

    abstract fun addPdfContentPage(
        flirPdfDocument: PdfDocument,
        flirImageData: FlirImageData,
        imageFile: File? = null,
        notes: String = ""
    )


    /**
     * Draws and finishes the title page by itself, without touching flirPdfPage or the cursor, so
     * it can run before initPdfContentDocument; the page is built with number 1.
     */
    fun addPdfTitlePage(
        flirPdfDocument: PdfDocument,
        titleAndDescription: FlirReportTitleAndDescription
    ) {
        val titlePageInfo = PdfDocument.PageInfo.Builder(pdfPageWidth, pdfPageHeight, 1).create()
        val titlePage = flirPdfDocument.startPage(titlePageInfo)
        val pageCanvas = titlePage.canvas
        val logo =
            ContextCompat.getDrawable(appContext, R.drawable.flir_ui_logo_and_text_black)?.toBitmap()

        val logoPaint = Paint()

        // The drawable lookup can yield null, and then the page carries only text.
        logo?.let {
            pageCanvas.drawBitmap(logo, marginLeft, marginTop, logoPaint)
        }

        // Title
        val titleWidth = (pdfPageWidth - marginLeft * 2).toInt()
        val titlePaint = TextPaint().apply {
            textSize = titleTextSize
            typeface = appContext.resources.getFont(R.font.fui_industry_medium)
        }

        // The title starts at a fixed baseline of 200; drawMultilineText returns the height it
        // used, which puts the description 50 (textPadding * 10) below the title block.
        val titleYPosition = 200f
        val titleHeight = pageCanvas.drawMultilineText(
            titleAndDescription.title,
            titlePaint,
            titleWidth,
            marginLeft,
            titleYPosition
        )

        // Draw description
        val descriptionPaint = titlePaint.apply {
            // apply returns the same TextPaint, so this changes the shared paint to size 20 (5 *
            // 4); the title is already drawn, so only the description uses the new size.
            textSize = textPadding * 4
        }

        pageCanvas.drawMultilineText(
            titleAndDescription.description,
            descriptionPaint,
            titleWidth,
            marginLeft,
            titleYPosition + titleHeight + textPadding * 10
        )

        flirPdfDocument.finishPage(titlePage)

        // Reset the page counter
        pageCounter = 1
    }

    abstract fun paintDC(flirImageData: FlirImageData)

    abstract fun paintIR(flirImageData: FlirImageData, imageFile: File?)

    abstract fun paintMeasurementParameters(measurementData: List<FlirMeasurementData>)

    abstract fun paintMeasurementTableTitle()


    fun paintFileName(fileName: String) {
        // Draws at y 100.8, just above the IR image top, and needs an open page.
        flirPdfCanvas.drawText(fileName, marginLeft, fileNameY, paintValueTextDefault)
    }

    /**
     * Estimates the whole table height first, so the table moves to a new page in one piece
     * instead of splitting. Example: a cursor of 0 gives a start of 560 + 44.8 = 604.8, and with
     * labels 10 high each row adds 20, so 21 parameters reach 1024.8, which passes 1008 and opens
     * a new page at marginTop.
     */
    fun paintImageParametersTable(flirImageData: FlirImageData) {
        val imageParametersData = flirImageData.imageParameters

        if (imageParametersData.isNotEmpty()) {
            var paramsTableHeight =
                (if (lastParameterRowPoint == 0f) dcTopPosition else lastParameterRowPoint) +
                        pdfPageHeight * .04f // Add padding to params header
            imageParametersData.forEach {
                val paramLabelString = appContext.resources.getString(it.labelResourceId)
                val bounds = Rect()
                paintLabelText.getTextBounds(
                    paramLabelString,
                    0,
                    paramLabelString.length,
                    bounds
                )
                val labelHeight = bounds.bottom - bounds.top
                // Matches the default ratio of 2 that calculateNextDataRow applies to each drawn
                // row below.
                paramsTableHeight += (labelHeight * 2).toFloat()
            }

            if (paramsTableHeight > pageBottom) {
                closePdfPage()
                createNewPdfContentPage()
                lastParameterRowPoint = marginTop
            }

            // Still 0 only when no page break happened; rows then start at 560.
            if (lastParameterRowPoint == 0f) lastParameterRowPoint = dcTopPosition

            // The local titleTextSize (16) shadows the class property of 32 used on the title
            // page.
            val (header, titleRightBottom, titleTextSize) = getParametersTableDimensions()

            val parametersHeaderRect = Paint().apply {
                color = appContext.resources.getColor(R.color.fui_midgray8, null)
            }
            // Gray header bar across the right column, 19.04 high from the cursor.
            flirPdfCanvas.drawRect(
                pdfParametersXLeftPoint,
                lastParameterRowPoint,
                pdfParametersXRightPoint,
                header,
                parametersHeaderRect
            )

            val parametersText = Paint().apply {
                textSize = titleTextSize
                typeface = appContext.resources.getFont(R.font.fui_nunito_sans_light)
            }
            flirPdfCanvas.drawText(
                appContext.resources.getString(R.string.fui_parameters).uppercase(),
                pdfParametersXLeftPoint,
                titleRightBottom,
                parametersText
            )

            if (imageParametersData.isEmpty()) return

            // The first row baseline sits 44.8 below the header top, the same padding the estimate
            // added.
            lastParameterRowPoint += pdfPageHeight * .04f // Add padding
            imageParametersData.forEach {
                val paramLabelString = appContext.resources.getString(it.labelResourceId)
                flirPdfCanvas.drawText(
                    paramLabelString,
                    pdfParametersXLeftPoint,
                    lastParameterRowPoint,
                    paintLabelText
                )

                val paramValueString = it.parameterValue
                // The right-aligned paint makes values end at the right margin whatever their
                // length.
                flirPdfCanvas.drawText(
                    paramValueString,
                    pdfParametersXRightPoint,
                    lastParameterRowPoint,
                    paintValueTextRightAlign
                )

                // Row height comes from the label's bounds, not the value's.
                lastParameterRowPoint =
                    calculateNextDataRow(paramLabelString, paintLabelText, lastParameterRowPoint)
            }
        }
    }

    /**
     * Draws the notes header and wrapped text in the left column from the current cursor;
     * checkIfNotesFitInPage runs the same layout without drawing.
     */
    fun paintImageNote(notes: String) {
        // Empty notes draw nothing but still reset the cursor.
        if (notes.isEmpty()) {
            resetTheParameterRow()
            return
        }

        if (lastParameterRowPoint == 0F) lastParameterRowPoint = dcTopPosition

        val (header, titleRightBottom, titleTextSize) = getParametersTableDimensions()

        val parametersHeaderRect = Paint().apply {
            color = appContext.resources.getColor(R.color.fui_midgray8, null)
        }
        // Header bar spans the notes column, from 39.6 to 356.4.
        flirPdfCanvas.drawRect(
            marginLeft,
            lastParameterRowPoint,
            notesRightEdge,
            header,
            parametersHeaderRect
        )

        val parametersText = Paint().apply {
            textSize = titleTextSize
            typeface = appContext.resources.getFont(R.font.fui_nunito_sans_light)
        }
        flirPdfCanvas.drawText(
            appContext.resources.getString(R.string.fui_thermal_image_notes).uppercase(),
            marginLeft,
            titleRightBottom,
            parametersText
        )

        // Paint the note itself
        drawNotesText(notes, dryRun = false)

        // The reset comes after drawing, so any later table on this page starts again from 560.
        resetTheParameterRow()
    }

    /**
     * Draws one block for a box or circle item in three rows: the numbered label, the Max/Min/Avg
     * headers, then their values, spaced 1.65, 1.5 and 2 times the measured text height. Example:
     * with a text height of 10 the cursor moves 16.5, then 15, then 20, which is 51.5 in total.
     */
    private fun drawComplexItemData(
        itemData: FlirMeasurementData.FlirTemperatureMeasurementComplexItem,
        itemIndex: Int
    ) {
        // Header
        val labelText =
            appContext.resources.getString(itemData.labelResourceId, itemIndex + 1)
        // itemIndex is zero-based, so the label resource gets index + 1 and items are numbered
        // from 1.
        flirPdfCanvas.drawText(labelText, pdfParametersXLeftPoint, lastParameterRowPoint, paintLabelText)
        lastParameterRowPoint = calculateNextDataRow(labelText, paintLabelText, lastParameterRowPoint, 1.65F)

        // Max/Min Headers
        val maxLabelString = appContext.resources.getString(R.string.fui_max)
        flirPdfCanvas.drawText(maxLabelString, pdfParametersXLeftPoint, lastParameterRowPoint, paintMinMaxLabel)

        val minLabelString = appContext.resources.getString(R.string.fui_min)
        // Three columns: Max at 435.6, Min at 562.32, and Avg right-aligned to 752.4.
        flirPdfCanvas.drawText(minLabelString, minColumnX, lastParameterRowPoint, paintMinMaxLabel)

        val avgLabelString = appContext.resources.getString(R.string.fui_average)
        flirPdfCanvas.drawText(avgLabelString, pdfParametersXRightPoint, lastParameterRowPoint, paintStatLabel)
        lastParameterRowPoint = calculateNextDataRow(avgLabelString, paintStatLabel, lastParameterRowPoint, 1.5F)

        // Values
        val maxTempTextValue = buildTemperatureString(itemData.maxTempValue)
        flirPdfCanvas.drawText(maxTempTextValue, pdfParametersXLeftPoint, lastParameterRowPoint, paintValueTextDefault)

        val minTempTextValue = buildTemperatureString(itemData.minTempValue)
        flirPdfCanvas.drawText(minTempTextValue, minColumnX, lastParameterRowPoint, paintValueTextDefault)

        val avgTempTextValue = buildTemperatureString(itemData.avgTempValue)
        flirPdfCanvas.drawText(avgTempTextValue, pdfParametersXRightPoint, lastParameterRowPoint, paintValueTextRightAlign)
        // Height is measured from the Avg header string in the size-14 value paint, so the value
        // strings' own heights never change spacing.
        lastParameterRowPoint = calculateNextDataRow(avgLabelString, paintValueTextDefault, lastParameterRowPoint)

        // Check if page height exceeded
        if (lastParameterRowPoint > pageBottom) {
            // The check runs after the whole block is drawn, so a block that starts just above
            // 1008 finishes on the current page and only the next block moves.
            closePdfPage()
            createNewPdfContentPage()
            lastParameterRowPoint = marginTop
        }
    }

    /**
     * Boxes and circles share drawComplexItemData, and numbering restarts at 1 for each list.
     */
    fun paintBoxData(measurementBoxDataList: List<FlirMeasurementData.FlirTemperatureMeasurementBox>) {
        if (measurementBoxDataList.isNotEmpty()) {
            measurementBoxDataList.forEachIndexed { index, itemData ->
                drawComplexItemData(itemData, index)
            }
        }
    }

    fun paintCircleData(measurementCircleDataList: List<FlirMeasurementData.FlirTemperatureMeasurementCircle>) {
        if (measurementCircleDataList.isNotEmpty()) {
            measurementCircleDataList.forEachIndexed { index, itemData ->
                drawComplexItemData(itemData, index)
            }
        }
    }

    /**
     * Each spot takes one row, with the label on the left and the temperature on the right, moving
     * down 2 times the label height with the same page-break check after each row.
     */
    fun paintSpotData(measurementSpotDataList: List<FlirMeasurementData.FlirTemperatureMeasurementSpot>) {
        if (measurementSpotDataList.isNotEmpty()) {
            measurementSpotDataList.forEachIndexed { index, itemData ->
                // Header
                val labelText =
                    appContext.resources.getString(itemData.labelResourceId, index + 1)
                flirPdfCanvas.drawText(labelText, pdfParametersXLeftPoint, lastParameterRowPoint, paintLabelText)

                // Value
                val temperatureString = buildTemperatureString(itemData.tempValue)
                flirPdfCanvas.drawText(
                    temperatureString,
                    pdfParametersXRightPoint,
                    lastParameterRowPoint,
                    paintValueTextRightAlign
                )
                lastParameterRowPoint = calculateNextDataRow(labelText, paintLabelText, lastParameterRowPoint)

                // Check if page height exceeded
                if (lastParameterRowPoint > pageBottom) {
                    closePdfPage()
                    createNewPdfContentPage()
                    lastParameterRowPoint = marginTop
                }
            }
        }
    }

    /**
     * Shared by real drawing and the fit check. It always moves the cursor 33.6 down first, even
     * in a dry run, which is why checkIfNotesFitInPage saves and restores it. It returns -1 for
     * empty notes and otherwise the result of drawMultilineText.
     */
    private fun drawNotesText(notes: String, dryRun: Boolean): Int {
        if (notes.isEmpty()) {
            return -1
        }
        lastParameterRowPoint += pdfPageHeight * 0.03f
        // Wraps to 316 (356.4 - 39.6), the width of the left notes column.
        val notesTextWidth = (notesRightEdge - marginLeft).toInt()
        return flirPdfCanvas.drawMultilineText(
            notes,
            TextPaint().apply {
                textSize = 16F
                typeface = appContext.resources.getFont(R.font.fui_industry_medium)
            },
            notesTextWidth, marginLeft, lastParameterRowPoint, returnHeightWithoutDrawing = dryRun
        )
    }

    /**
     * Example: text bounds 10 high with the default ratio 2 return rowPoint + 20. Glyph bounds of
     * the given text are used, so strings without tall or descending letters give shorter rows.
     */
    fun calculateNextDataRow(
        labelText: String,
        paintObj: Paint,
        rowPoint: Float,
        rowRatio: Float = 2F
    ): Float {
        val bounds = Rect()
        paintObj.getTextBounds(labelText, 0, labelText.length, bounds)
        val height = bounds.bottom - bounds.top
        return rowPoint + (height * rowRatio)
    }

    /**
     * Must run before any content painting: it clears per-document state, keeps the document for
     * later page breaks and opens the first content page.
     */
    fun initPdfContentDocument(pdfDocument: PdfDocument) {
        hasDCOnlyFlag = false
        lastParameterRowPoint = 0F
        paintNotesOnNextPage = false

        flirPdfDocument = pdfDocument
        createNewPdfContentPage()
    }

    /**
     * PdfDocument allows one open page at a time, so callers finish the current page with
     * closePdfPage before calling this; the page number is drawn right-aligned at 752.4, 1097.6.
     */
    fun createNewPdfContentPage() {
        val pageInfo = PdfDocument.PageInfo.Builder(
            pdfPageWidth,
            pdfPageHeight,
            pageCounter++
        ).create()
        flirPdfPage = flirPdfDocument.startPage(pageInfo)

        flirPdfCanvas = flirPdfPage.canvas
        val pageNumber = flirPdfPage.info.pageNumber.toString()
        flirPdfCanvas.drawText(pageNumber, marginRight, pageNumberY, paintStatLabel)
    }

    fun closePdfPage() {
        // Finishes the page opened last; the final content page also needs this call before the
        // document is written.
        flirPdfDocument.finishPage(flirPdfPage)
    }

    /**
     * Valid readings are formatted with their value and unit symbol through a string resource;
     * invalid ones return value unchanged, with no unit added.
     */
    fun buildTemperatureString(flirTemperatureValue: FlirTemperatureValue): String {
        return if (flirTemperatureValue.isValid) {
            appContext.resources.getString(
                com.zentetor.uilib.R.string.fui_measurements_details_item_temperature_value,
                flirTemperatureValue.value,
                flirTemperatureValue.temperatureUnit.symbol
            )
        } else {
            flirTemperatureValue.value
        }
    }

    /**
     * 0 marks the cursor as unset, so the next table or note starts at dcTopPosition 560.
     */
    fun resetTheParameterRow() {
        lastParameterRowPoint = 0F
    }

    /**
     * Offsets from the cursor are +19.04 for the header bar bottom and +15.68 for the header text
     * baseline, with text size 16. Example: a cursor of 560 gives 579.04 and 575.68.
     */
    fun getParametersTableDimensions(): Triple<Float, Float, Float> {
        val header = lastParameterRowPoint + pdfPageHeight * 0.017f
        val titleRightBottom = lastParameterRowPoint + pdfPageHeight * 0.014f
        val titleTextSize = 16F
        return Triple(header, titleRightBottom, titleTextSize)
    }

    /**
     * The title hook is called only when there is data, so no empty table header is drawn.
     */
    fun paintMeasurementParametersTable(flirImageData: FlirImageData) {
        val measurementData = getMeasurementParametersData(flirImageData)

        if (measurementData.isNotEmpty()) {
            paintMeasurementTableTitle()
            paintMeasurementParameters(measurementData)
        }
    }

    /**
     * Measures without drawing and then restores the cursor. drawNotesText moves the cursor before
     * the right operand is read, so the total includes the 33.6 offset. Example: cursor 0 becomes
     * 560, then 593.6, and a height of 300 gives 893.6, under 1008, so the notes fit. Empty notes
     * yield -1 and fit unless the cursor is near the bottom.
     */
    fun checkIfNotesFitInPage(notes: String): Boolean {
        val originalRowPoint = lastParameterRowPoint
        if (lastParameterRowPoint == 0F) {
            lastParameterRowPoint = dcTopPosition
        }

        // Dry run to check if the notes have enough space in current page
        val notesHeight = drawNotesText(notes, true) + lastParameterRowPoint

        val fitInPage = notesHeight < pageBottom

        // Reset the notesBottom row to original position
        lastParameterRowPoint = originalRowPoint

        return fitInPage
    }

    /**
     * Keeps only spot, box, circle and line measurements in their original order and drops every
     * other kind.
     */
    fun getMeasurementParametersData(flirImageData: FlirImageData): List<FlirMeasurementData> {
        return flirImageData.measurementData.filter {
            it is FlirMeasurementData.FlirTemperatureMeasurementSpot ||
                    it is FlirMeasurementData.FlirTemperatureMeasurementBox ||
                    it is FlirMeasurementData.FlirTemperatureMeasurementCircle ||
                    it is FlirMeasurementData.FlirTemperatureMeasurementLine
        }
    }

    /**
     * Defaults are left alignment and size 16, and every paint made here uses the same regular
     * font.
     */
    private fun createTextPaint(
        align: Paint.Align = Paint.Align.LEFT,
        fontSize: Float = 16f
    ): Paint {
        return Paint().apply {
            textAlign = align
            textSize = fontSize
            typeface = appContext.resources.getFont(R.font.fui_nunito_sans_regular)
        }
    }
}
