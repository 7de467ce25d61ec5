/*
 * Wraps one measurementsService.drawOverlay call in a Runnable so it can run later, passing the
 * model's application context, image, layout and the nullable-bitmap callback through unchanged.
 */
package com.zentetor.onelib.ui.imagedetails

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage

class DrawOverlayRunnable(
    private val model: ImageDetailsViewModel, private val image: BaseThermalImage,
    private val layout: ConstraintLayout, private val function: (bitmap: Bitmap?) -> Unit
) : Runnable {
    override
        fun run() {
        model.measurementsService.drawOverlay(model.app.applicationContext, image, layout, function)
    }
}
