/*
 * Records video from incoming frames, with an overlay view drawn into a separate bitmap for each
 * frame. startVideoRecording hands this provider and the overlay to the camera service, and frames
 * arrive through onBitmapReceived. Until a recorder exists and capturing is on, a frame only
 * triggers beginCapture, which checks the microphone permission and passes the outcome to
 * VideoRecordingStarter. stopVideoRecording cancels pending permission work, stops a started
 * recorder and drops clips shorter than MINIMUM_VIDEO_DURATION_MS.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View

import com.zentetor.torteno.provider.Orientation
import com.zentetor.onelib.media.FrameRecorder
import com.zentetor.onelib.service.BitmapReceiver
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.VideoService
import com.zentetor.supportlib.service.PERMISSION_REQUEST_MICROPHONE
import com.zentetor.supportlib.service.PermissionService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import app.firmware2.VideoRecordingStarter

internal class VideoProvider @Inject constructor(
    @param:Named("AppContext") val context: Context,
    private val welreRaCameraService: WelreRaCameraService,
    private val permissionService: PermissionService
) : VideoService, BitmapReceiver {
    /**
     * Nothing in this class sets this to true; it is only cleared, in beginCapture and after a
     * stop.
     */
    internal var capturing = false
    private var recorderStarted = false

    internal var recorder: FrameRecorder? = null
    private var firstFrame: Bitmap? = null
    private var location: Location? = null
    /**
     * No code in this class resets this flag, so at most one microphone check runs per instance.
     */
    internal var captureRequested = false
    private val tag = VideoProvider::class.simpleName

    override var captureWidth: Int? = 0
    override var captureHeight: Int? = 0
    override val isReady = false
    override val isCapturing: Boolean
        get() = capturing

    override var orientation: Orientation = Orientation.PORTRAIT
    override val bitmapReceiver: BitmapReceiver
        get() = this

    /**
     * Synchronized so concurrent frame callbacks cannot both start a permission check. Once
     * captureRequested is set, later calls do nothing. The size is kept for the recorder.
     */
    @Synchronized
    override fun beginCapture(captureWidth: Int, captureHeight: Int) {
        if (!captureRequested) {
            if (!capturing) {
                captureRequested = true
                this.captureWidth = captureWidth
                this.captureHeight = captureHeight
                // Recording only goes on after the microphone permission has been checked
                disposables.add(permissionService.checkPermissions(PERMISSION_REQUEST_MICROPHONE)
                    .flatMapCompletable(VideoRecordingStarter(this, 0))
                    .subscribeBy(onError = VideoRecordingStarter(this, 1))
                )
            } else {
                // Reached only when capturing is already on and no request is pending; capturing
                // is switched off instead of starting again.
                capturing = false
            }
        }
    }

    override fun onBitmapReceived(frameBitmap: Bitmap?, overlayView: View) {
        // A null frame is dropped here, since there is no size to start a capture with.
        if (recorder == null || !capturing) {
            // Start a new capture
            frameBitmap?.let { frame -> beginCapture(frame.width, frame.height) }
            return
        }

        // recorderStarted keeps start from being called twice if the recorder still reports not
        // started on the next frame.
        if (!recorder!!.isStarted() && !recorderStarted) {
            // Start the recorder on the first frame and skip recording that frame
            recorderStarted = true

            recorder!!.start(location)
            firstFrame = null
            return
        } else if (firstFrame == null) {
            // Keep the first frame received after the recorder started
            firstFrame = frameBitmap
        }

        // A new ARGB_8888 bitmap is made for every frame at 4 bytes per pixel, so a 1080x1920
        // overlay costs about 8.3 MB each time; zero width or height makes createBitmap throw.
        val overlayImage = Bitmap.createBitmap(
            overlayView.width,
            overlayView.height,
            Bitmap.Config.ARGB_8888
        )
        val overlayCanvas = Canvas(overlayImage)

        // Lay out the overlay in place and draw it into its own bitmap
        overlayView.layout(
            overlayView.left,
            overlayView.top,
            overlayView.right,
            overlayView.bottom
        )
        // The overlay is drawn alone into overlayImage, so the camera frame and the overlay reach
        // the recorder as two bitmaps.
        overlayView.draw(overlayCanvas)

        recorder!!.onReceivedBitmap(frameBitmap, overlayImage)
    }

    override fun setLocation(location: Location) {
        this.location = location
    }

    private val disposables = CompositeDisposable()

    override fun startVideoRecording(overlayView: View) {
        // The location is read before starting so that recorder.start has one; setLocation can
        // replace it later.
        location = welreRaCameraService.getLocation()
        welreRaCameraService.startVideoRecording(this, overlayView)
    }

    override fun stopVideoRecording() {
        // Clearing disposes the current subscriptions while later ones can still be added.
        disposables.clear()
        // Nothing happens unless the recorder has started; otherwise capturing and recorderStarted
        // keep their values.
        recorder?.let {
            if (it.isStarted()) {

                // The service gets the path before the recorder stops; a null path makes this
                // throw.
                welreRaCameraService.stopVideoRecording(it.getPath()!!)
                it.stop()

                val videoFile = File(it.getPath()!!)
                if (videoFile.exists()) {
                    val uri = Uri.fromFile(videoFile)
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(context, uri)

                    // Read the recorded duration in milliseconds
                    val rotationMeta =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    Log.d(tag, "Capture took $rotationMeta")
                    retriever.release()

                    // Discard recordings that are too short
                    rotationMeta?.let { meta ->
                        if (meta.toInt() < MINIMUM_VIDEO_DURATION_MS) {
                            videoFile.delete()
                        }
                    }

                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            uri
                        )
                    )
                }

                // Cleared so the next frame goes back through beginCapture and the next start
                // calls recorder.start again.
                capturing = false
                recorderStarted = false
            }
        }
    }
}
