/*
 * Builds the report's PDF pages, one per image. Each page has an IR image at marginLeft and
 * irTopPosition, or the DC image when no file is given, with the DC image below it. Next to the
 * images it draws a measurement table, an optional manual input block and the fault tags from
 * WelreRaPdfConfig. The drawing methods share the base class canvas and the vertical cursor
 * lastParameterRowPoint; each reads where the previous step stopped and moves it on. paintIR must
 * run before paintDC, because it sets hasDCOnlyFlag, which paintDC checks. paintLastPage adds a
 * separate closing page of HTML snippets parsed with Jsoup.
 */
package com.zentetor.onelib.provider.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument

import com.zentetor.torteno.model.welrera.WelreRaPdfConfig
import com.zentetor.onelib.R
import com.zentetor.supportlib.thermalsdk.helpers.FlirBasePdfTemplate
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.uilib.component.fui.recycler.model.FlirImageData

import java.io.File
import java.util.Locale

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * Takes the report config at construction; its temperatures, fault tags and HTML snippets are read
 * while pages are drawn.
 */
class WelreRaGuidancePdfTemplate(
    appContext: Context,
    private val pdfConfig: WelreRaPdfConfig
) : FlirBasePdfTemplate(appContext) {

    /**
     * Vertical step as a fraction of page height; on an 800-high page one step is 32 units.
     */
    private val lineSpacingRatio = 0.04f

    public override fun addPdfContentPage(
        flirPdfDocument: PdfDocument,
        flirImageData: FlirImageData,
        imageFile: File?,
        notes: String
    ) {
        initPdfContentDocument(flirPdfDocument)

        paintIR(flirImageData, imageFile)
        paintDC(flirImageData)
        // Collapses each run of newlines or tabs, plus the whitespace after it, into one space, so
        // "a\n\n  b" becomes "a b" and the note has no line breaks.
        val imageNote = notes.trim().replace(Regex("([\\n]+[\\s]*)|([\\t]+[\\s]*)"), " ")

        // A note that does not fit is deferred and drawn after the tables, and the row cursor is
        // reset before the table is drawn.
        if (checkIfNotesFitInPage(imageNote)) {
            paintImageNote(imageNote)
        } else {
            paintNotesOnNextPage = true
            resetTheParameterRow()
        }
        // With no measurement data, the table section starts at irTopPosition.
        if (getMeasurementParametersData(flirImageData).isEmpty()) {
            lastParameterRowPoint = irTopPosition
        }
        paintMeasurementParametersTable(flirImageData)

        val indoorTemperatureAndUnit = pdfConfig.indoorTemperatureAndUnit
        val outdoorTemperatureAndUnit = pdfConfig.outdoorTemperatureAndUnit

        // The manual input block is drawn only when both temperatures are set; otherwise the
        // inspection results block follows the measurement table directly.
        if (indoorTemperatureAndUnit != null && outdoorTemperatureAndUnit != null) {
            val (backgroundBottom, titleOriginY, textSize) = getParametersTableDimensions()
            val parameterPaint = Paint().apply {
                color = appContext.resources.getColor(R.color.fui_midgray8, null)
            }
            flirPdfCanvas.drawRect(
                pdfParametersXLeftPoint,
                lastParameterRowPoint,
                pdfParametersXRightPoint,
                backgroundBottom,
                parameterPaint
            )
            val titlePaint = Paint().apply {
                this.textSize = textSize
                typeface = appContext!!.resources.getFont(R.font.fui_nunito_sans_light)
            }
            flirPdfCanvas.drawText(
                appContext.resources.getString(R.string.f1_manual_input).uppercase(Locale.ROOT),
                pdfParametersXLeftPoint,
                titleOriginY,
                titlePaint
            )
            // Moves the cursor one step below the section title before the first row.
            lastParameterRowPoint += (pdfPageHeight * lineSpacingRatio)
            val indoor = appContext.resources.getString(R.string.f1_indoor_temperature)
            flirPdfCanvas.drawText(
                indoor,
                pdfParametersXLeftPoint,
                lastParameterRowPoint,
                paintLabelText
            )
            flirPdfCanvas.drawText(
                indoorTemperatureAndUnit,
                pdfParametersXRightPoint,
                lastParameterRowPoint,
                paintValueTextRightAlign
            )
            lastParameterRowPoint = calculateNextDataRow(
                indoor,
                paintLabelText,
                lastParameterRowPoint
            )

            val outdoor = appContext.resources.getString(R.string.f1_outdoor_temperature)
            flirPdfCanvas.drawText(
                outdoor,
                pdfParametersXLeftPoint,
                lastParameterRowPoint,
                paintLabelText
            )
            flirPdfCanvas.drawText(
                outdoorTemperatureAndUnit,
                pdfParametersXRightPoint,
                lastParameterRowPoint,
                paintValueTextRightAlign
            )
            // Leaves a one-step gap before the next section header.
            lastParameterRowPoint += pdfPageHeight * lineSpacingRatio
        }
        // The inspection results block is always drawn, starting at the current cursor.
        val (backgroundBottom, titleOriginY, textSize) = getParametersTableDimensions()
        val parameterPaint = Paint().apply {
            color = appContext.resources.getColor(R.color.fui_midgray8, null)
        }
        flirPdfCanvas.drawRect(
            pdfParametersXLeftPoint,
            lastParameterRowPoint,
            pdfParametersXRightPoint,
            backgroundBottom,
            parameterPaint
        )
        val titlePaint = Paint().apply {
            this.textSize = textSize
            typeface = appContext!!.resources.getFont(R.font.fui_nunito_sans_light)
        }
        flirPdfCanvas.drawText(
            appContext.resources.getString(R.string.f1_inspection_results).uppercase(Locale.ROOT),
            pdfParametersXLeftPoint,
            titleOriginY,
            titlePaint
        )
        lastParameterRowPoint += (pdfPageHeight * lineSpacingRatio)
        val title = pdfConfig.faultTagsTitle
        flirPdfCanvas.drawText(
            title,
            pdfParametersXLeftPoint,
            lastParameterRowPoint,
            paintLabelText
        )
        lastParameterRowPoint = calculateNextDataRow(
            title,
            paintLabelText,
            lastParameterRowPoint
        )
        // drawWrappedText does not return its final y, so lastParameterRowPoint stays at the first
        // line of the fault-tag message.
        drawWrappedText(
            flirPdfCanvas,
            pdfConfig.faultTagsMessage,
            pdfParametersXLeftPoint,
            lastParameterRowPoint,
            paintValueTextDefault,
            pdfParametersXRightPoint
        )

        // The deferred note is drawn from marginTop after all table content, before the page is
        // closed.
        if (paintNotesOnNextPage) {
            lastParameterRowPoint = marginTop.toFloat()
            paintImageNote(imageNote)
        }

        // closePdfPage ends this page, so every drawing step above must come before it.
        closePdfPage()
    }

    // Returns the image size as fractions of the page width and height
    private fun computeScaledImageSize(
        srcWidth: Float, srcHeight: Float
    ): Pair<Float, Float> {
        var imageWidth: Float
        var imageHeight: Float

        // set default
        imageWidth = 0.4f
        imageHeight = 0.34f
        // Only landscape sources keep their aspect ratio: width is fixed at 40% of the page and
        // height is scaled by the same ratio. For example, a 640x480 image on a 600x800 page gives
        // a ratio of 240/640 = 0.375, so it is 0.4 wide and 180/800 = 0.225 high. Portrait or
        // square images get the fixed 0.4 x 0.34 box.
        if (srcWidth > srcHeight) {
            val resizeRatio = pdfPageWidth * 0.4f / srcWidth
            imageWidth = srcWidth * resizeRatio / pdfPageWidth
            imageHeight = srcHeight * resizeRatio / pdfPageHeight
        }
        return Pair(imageWidth, imageHeight)
    }

    // Draws the text word by word, starting a new line when it would pass maxX
    private fun drawWrappedText(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        paint: Paint,
        maxX: Float
    ) {
        val words = text.split(" ")
        var line = ""
        var height = y
        for (word in words) {
            // The width check measures "$line $word", which includes a leading space while line is
            // still empty; the space available is maxX - x.
            if (paint.measureText("$line $word") <= maxX - x) {
                line = if (line != "") "$line $word" else word
            } else {
                // When a word would overflow, the current line is flushed and the word starts the
                // next line, even if that word alone is wider than the limit.
                canvas.drawText(line, x, height, paint)
                // Lines step down by textSize + textPadding.
                height += paint.textSize + textPadding
                line = word
            }
        }
        // Draws the remaining partial line, which always holds at least the last word.
        canvas.drawText(line, x, height, paint)
    }

    override fun paintDC(flirImageData: FlirImageData) {
        // When paintIR has already used the DC image as the main picture, it is not drawn a second
        // time.
        if (!hasDCOnlyFlag) {
            flirImageData.dcImage?.let {
                val imageSize = computeScaledImageSize(
                    it.width.toFloat(),
                    it.height.toFloat()
                )
                val scaledWidth = (imageSize.first * pdfPageWidth).toInt()
                val scaledHeight = (imageSize.second * pdfPageHeight).toInt()
                val paint = Paint()
                val dcImage = Bitmap.createScaledBitmap(
                    it,
                    scaledWidth,
                    scaledHeight,
                    false
                )
                val offsetSpace = 40
                // The top offset uses the DC image's own scaled height. When both images share
                // dimensions, computeScaledImageSize gives them equal heights, so the DC image
                // sits 40 units under the top image.
                val paramsSpace =
                    irTopPosition + scaledHeight + offsetSpace
                flirPdfCanvas.drawBitmap(
                    dcImage,
                    marginLeft,
                    paramsSpace.toFloat(),
                    paint
                )
                // The cursor ends at the DC image's bottom edge, which the table code reads next.
                lastParameterRowPoint = (paramsSpace + scaledHeight).toFloat()
            }
        }
    }

    override fun paintIR(flirImageData: FlirImageData, imageFile: File?) {
        // Without an image file, the DC image takes the top slot, and the flag stops paintDC from
        // repeating it.
        val image = if (imageFile == null) {
            hasDCOnlyFlag = true

            flirImageData.dcImage
        } else {
            // decodeFile returns null if the file cannot be decoded, and then nothing is drawn.
            BitmapFactory.decodeFile(imageFile.absolutePath)
        }
        image?.let { imgBitmap ->
            val imageSize = computeScaledImageSize(
                imgBitmap.width.toFloat(),
                imgBitmap.height.toFloat()
            )
            val iImageScaledWidth = (imageSize.first * pdfPageWidth).toInt()
            val iImageScaledHeight = (imageSize.second * pdfPageHeight).toInt()

            // postScale runs before postTranslate, so the bitmap is first scaled to the computed
            // size and then moved to marginLeft and irTopPosition; the offset itself is not
            // scaled.
            Matrix().apply {
                postScale(
                    iImageScaledWidth / imgBitmap.width.toFloat(),
                    iImageScaledHeight / imgBitmap.height.toFloat()
                )
                postTranslate(marginLeft, irTopPosition.toFloat())

                val paint = Paint()
                flirPdfCanvas.drawBitmap(imgBitmap, this, paint)
            }
        }
    }

    /**
     * Draws every configured HTML snippet on one new page, each as a label line followed by
     * wrapped body text.
     */
    fun paintLastPage() {
        createNewPdfContentPage()
        var last = marginTop.toFloat()
        pdfConfig.listOfHtmlStrings.forEach {
            val element: Element = Jsoup.parse(it)

            // text() joins the texts of all strong elements; removing them afterwards keeps the
            // label out of the body text.
            val label = element.select("strong").text()
            element.select("strong").remove()
            val text = element.text()

            if (label != null) {
                flirPdfCanvas.drawText(label, marginLeft, last, paintLabelText)
                // The label takes one title line plus padding.
                last += (titleTextSize + textPadding)
            }
            if (text != null) {
                drawWrappedText(
                    flirPdfCanvas,
                    text,
                    marginLeft,
                    last,
                    paintValueTextDefault,
                    marginRight
                )
                // The body's vertical space is estimated from its length at half a unit per
                // character, so a 200-character snippet moves the cursor down by 100.
                last += text.length * 0.5f
            }
        }
        closePdfPage()
    }

    override fun paintMeasurementParameters(measurementData: List<FlirMeasurementData>) {
        // Rows start one step below irTopPosition, under the title drawn by
        // paintMeasurementTableTitle.
        lastParameterRowPoint = irTopPosition +
                (pdfPageHeight * lineSpacingRatio)

        // Spots are drawn first by paintSpotData; then each box adds a hot-spot row and a
        // cold-spot row.
        val spotData = measurementData.filterIsInstance<FlirMeasurementData.FlirTemperatureMeasurementSpot>()
        paintSpotData(spotData)

        val boxData = measurementData.filterIsInstance<FlirMeasurementData.FlirTemperatureMeasurementBox>()
        if (boxData.isNotEmpty()) {
            for (data in boxData) {
                val maxTitle = appContext.resources.getString(R.string.f1_hot_spot)
                flirPdfCanvas.drawText(
                    maxTitle,
                    pdfParametersXLeftPoint,
                    lastParameterRowPoint,
                    paintLabelText
                )
                val maxTempValue = buildTemperatureString(data.maxTempValue)
                flirPdfCanvas.drawText(
                    maxTempValue,
                    pdfParametersXRightPoint,
                    lastParameterRowPoint,
                    paintValueTextRightAlign
                )
                // calculateNextDataRow takes the label and its paint to compute the next row's
                // baseline.
                lastParameterRowPoint = calculateNextDataRow(
                    maxTitle,
                    paintLabelText,
                    lastParameterRowPoint
                )
                val minTitle = appContext.resources.getString(R.string.f1_cold_spot)
                flirPdfCanvas.drawText(
                    minTitle,
                    pdfParametersXLeftPoint,
                    lastParameterRowPoint,
                    paintLabelText
                )
                val minTempValue = buildTemperatureString(data.minTempValue)
                flirPdfCanvas.drawText(
                    minTempValue,
                    pdfParametersXRightPoint,
                    lastParameterRowPoint,
                    paintValueTextRightAlign
                )
                lastParameterRowPoint = calculateNextDataRow(
                    minTitle,
                    paintLabelText,
                    lastParameterRowPoint
                )
            }
        }
    }

    override fun paintMeasurementTableTitle() {
        // A cursor of zero is treated as unset and moved to irTopPosition.
        if (lastParameterRowPoint == 0f) {
            lastParameterRowPoint = irTopPosition
        }

        val (backgroundBottom, titleOriginY, textSize) = getParametersTableDimensions()
        val parameterPaint = Paint().apply {
            color = appContext.resources.getColor(R.color.fui_midgray8, null)
        }
        // The background always starts at irTopPosition, whatever the cursor holds.
        flirPdfCanvas.drawRect(
            pdfParametersXLeftPoint,
            irTopPosition,
            pdfParametersXRightPoint,
            backgroundBottom,
            parameterPaint
        )
        val titlePaint = Paint().apply {
            this.textSize = textSize
            typeface = appContext!!.resources.getFont(R.font.fui_nunito_sans_light)
        }
        flirPdfCanvas.drawText(
            appContext.resources.getString(R.string.fui_temperatures).uppercase(Locale.ROOT),
            pdfParametersXLeftPoint,
            titleOriginY,
            titlePaint
        )
    }

    companion object

}
