/*
 * Shows the bitmap held by PreviewImageService full screen in a zoomable view, with a close button
 * that finishes the activity.
 */
package com.zentetor.onelib.ui

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.PreviewImageService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ortiz.touchview.TouchImageView

class ZoomImageActivity : AppCompatActivity() {
    private lateinit var previewImageService: PreviewImageService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewImageService = (application as DI).getService(PreviewImageService::class.java)
        setContentView(R.layout.activity_zoom_image)

        // The value itself is logged, so the log shows null or the bitmap's text form.
        FirebaseCrashlytics.getInstance().log("ZoomImageActivity thermalImageBitmap is null= " + previewImageService.thermalImageBitmap)
        // If no bitmap is set, the view stays empty but closing still works.
        previewImageService.thermalImageBitmap?.let { thermalImageBitmap ->
            findViewById<TouchImageView>(R.id.ivZoomImage).setImageBitmap(thermalImageBitmap)
            FirebaseCrashlytics.getInstance().log("ZoomImageActivity thermalImageBitmap allocationByteCount= " + thermalImageBitmap.allocationByteCount)
        }


        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
    }
}
