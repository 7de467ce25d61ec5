package app.firmware2

import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.media.FrameRecorder
import com.zentetor.onelib.provider.VideoProvider
import com.zentetor.supportlib.service.PermissionRequestResult
import com.zentetor.supportlib.thermalsdk.Constants
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val VIDEO_FPS = 9.0

/**
 * The steps of VideoProvider.beginCapture once the microphone permission is answered: kind 0 makes
 * the frame recorder (with sound only when the permission was granted) and turns capturing on;
 * kind 1 takes a failed permission check and lets the next frame ask again.
 */
internal class VideoRecordingStarter(private val provider: VideoProvider, private val kind: Int) :
    Function<PermissionRequestResult, CompletableSource>, (Throwable) -> Unit {

    override fun apply(result: PermissionRequestResult): CompletableSource = Completable.fromAction {
        val timestamp = SimpleDateFormat("yyyyMMdd'_'HHmmss_SSS", Locale.getDefault()).format(Date())
        val path = FileUtils.getSavedFilePath("FLIR_$timestamp${Constants.FILE_EXTENSION_MP4}")
        File(path).parentFile?.mkdirs()
        provider.recorder = FrameRecorder(
            provider.captureWidth ?: 0,
            provider.captureHeight ?: 0,
            VIDEO_FPS,
            result.isGranted,
            provider.orientation.captureRotation.toInt()
        ).apply { initialize(path) }
        provider.capturing = true
        provider.captureRequested = false
    }

    override fun invoke(error: Throwable) {
        error.printStackTrace()
        provider.captureRequested = false
    }
}
