/*
 * Edits one image whose path arrives in EXTRA_IMAGE_PATH. It sizes the picture to the bitmap's
 * shape, then, once the view is attached, hands the view and MeasurementsService to
 * ImageEditService. That service drives the screen through the ImageEditListener callbacks: a
 * write-permission IntentSender whose OK result triggers savePicture, and save or discard exits
 * that clear measurements. onStop reports time spent to analytics.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.supportlib.thermalsdk.service.ImageEditService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView

const val EXTRA_IS_IR_IMAGE = "EXTRA_IS_IR_IMAGE"

class ImageEditActivity : AppCompatActivity(), ImageEditListener {

    /**
     * Set once at construction and never reset, so each onStop reports time since creation, not
     * since the last start.
     */
    private var sessionMillis: Long = System.currentTimeMillis()
    private lateinit var measurementsService: MeasurementsService
    private lateinit var imageEditService: ImageEditService
    private lateinit var analyticsService: AnalyticsService
    /**
     * Looks the view up on every access.
     */
    private val f1ImageEditView: WelreRaImageEditView get() = findViewById(R.id.f1ImageEditView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_edit)

        measurementsService = (application as DI).getService(MeasurementsService::class.java)
        imageEditService = (application as DI).getService(ImageEditService::class.java)
        analyticsService = (application as DI).getService(AnalyticsService::class.java)

        val thermalImageFilePath = intent.getStringExtra(EXTRA_IMAGE_PATH)!!

        val bitmap = BitmapFactory.decodeFile(thermalImageFilePath)
        // A wider bitmap, such as 640x480, gets "4:3"; a square or taller one gets "3:4".
        if(bitmap.width > bitmap.height) {
            (f1ImageEditView.getPictureImageView().layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
        } else {
            (f1ImageEditView.getPictureImageView().layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:4"
        }

        // The block is posted so it runs after onCreate returns, once the view is attached, before
        // the touch view is registered and the service wired to it.
        f1ImageEditView.post {
            measurementsService.registerTouchView(this, f1ImageEditView.touchView)
            val imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)!!
            imageEditService.setComponents(imagePath, f1ImageEditView, this, measurementsService, onDone = {})
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // One-shot listener: it removes itself after the first layout, so onOrientationChange runs
        // once per change with the new sizes. It is called only when the activity handles the
        // change itself rather than being recreated.
        val vto: ViewTreeObserver = f1ImageEditView.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                imageEditService.onOrientationChange()
                f1ImageEditView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun getActivityContext(): Context = this

    override fun showWritePermissionDialog(writeIntentSender: IntentSender) {
        try {
            // Started for result with RESULT_OVERWRITE_FILE so onActivityResult can recognize the
            // user's answer.
            ActivityCompat.startIntentSenderForResult(this, writeIntentSender, RESULT_OVERWRITE_FILE, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Saving resumes only when the write request returns OK.
        if (resultCode == RESULT_OK && requestCode == RESULT_OVERWRITE_FILE) {
            imageEditService.savePicture()
        }
    }

    /**
     * Returns the saved file's path to the caller as RESULT_OK.
     */
    override fun onChangesSaved(filePath: String) {
        measurementsService.clearMeasurements()
        val intent = Intent()
        intent.putExtra(EXTRA_IMAGE_PATH, filePath)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDontSaveChangesPressed() {
        measurementsService.clearMeasurements()
        finish()
    }

    override fun onBackPressed() {
        // With unsaved changes the service shows a confirmation; otherwise the screen closes as a
        // discard.
        if (imageEditService.hasChanges()) {
            imageEditService.showConfirmDialog()
        } else {
            onDontSaveChangesPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Milliseconds since creation; for example, 90000 after 90 seconds.
        val monitoringSession = (System.currentTimeMillis() - sessionMillis)
        analyticsService.eventEditImageSession(monitoringSession.toInt())
    }
}
