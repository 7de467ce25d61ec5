/*
 * Declares the operations for editing an image file in an edit view: setup, saving, checking for
 * changes and sending analytics.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.uilib.component.imageedit.WelreRaImageEditView

interface ImageEditService {

    /**
     * irScaleVisible defaults to false, and onDone takes no arguments.
     */
    fun setComponents(
        filePath: String,
        welreRaImageEditView: WelreRaImageEditView,
        imageEditListener: ImageEditListener,
        measurementsService: MeasurementsService,
        irScaleVisible: Boolean = false,
        onDone: () -> Unit
    )

    fun savePicture()

    fun showConfirmDialog()

    fun hasChanges(): Boolean

    fun onOrientationChange()

    fun sendImageChangedAnalyticsEvent()
}
