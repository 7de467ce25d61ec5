/*
 * Shows the preview service's bitmap full screen with animated zoom, over a black background, with
 * a close cross on top. onCreate looks the service up through the application's DI container and
 * logs the bitmap to Crashlytics. onCreateView reads the same lateinit field, so it needs onCreate
 * to have run first. Rotation is free only while this screen is resumed.
 */
package com.zentetor.onelib.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.service.PreviewImageService
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.flirColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.smarttoolfactory.zoom.AnimatedZoomLayout

class ZoomImageFragment : Fragment() {
    /**
     * Set in onCreate; reading it before then throws because the property is lateinit.
     */
    lateinit var previewImageService: PreviewImageService

    @Composable
    fun ImageContent(imageBitmap: Bitmap) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.flirColors.flirBlack),
            ) {
                // The enabled callback ignores its three arguments and returns true, so the zoom
                // handling is never turned off.
                AnimatedZoomLayout(
                    modifier = Modifier
                        .fillMaxSize(),
                    enabled = { _, _, _ -> true }
                ) {
                    Image(imageBitmap.asImageBitmap(), "Zoom Image")
                }
            }
            // Placed after the Column in the Box, so the cross is drawn on top of the image at the
            // top-start corner; a tap goes through the back dispatcher, so registered back
            // handling closes the screen.
            Image(
                painter = painterResource(id = R.drawable.flir_one_ic_white_cross),
                contentDescription = "Close button",
                modifier = Modifier
                    .padding(16.dp)
                    .clickable(onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() })
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewImageService =
            (requireActivity().application as DI).getService(
                PreviewImageService::class.java
            )
        FirebaseCrashlytics.getInstance()
            .log("ZoomImageFragment thermalImageBitmap is null= ${previewImageService.thermalImageBitmap}")
        // Copied to a local so the null check smart-casts, and the allocation size is logged only
        // when a bitmap exists.
        val thermalImageBitmap = previewImageService.thermalImageBitmap
        if (thermalImageBitmap != null) {
            FirebaseCrashlytics.getInstance()
                .log("ZoomImageFragment thermalImageBitmap allocationByteCount= ${thermalImageBitmap.allocationByteCount}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Read during composition; if it is null, nothing is drawn and the screen stays blank.
            previewImageService.thermalImageBitmap?.let {
                ImageContent(
                    imageBitmap = it
                )
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPause() {
        super.onPause()
        // Locks back to portrait on leaving, pairing with onResume, which unlocks rotation only
        // while this screen is in front.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
