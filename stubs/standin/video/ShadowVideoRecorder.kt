// Stand-in for the phone's video recorder (MediaRecorder's encoder and file writer, native; Robolectric's
// ShadowMediaRecorder keeps the settings and writes nothing): it takes the encoder input surface that
// standin.video.ShadowVideoEncoder makes, and while it records, the frames drawn on that surface go into
// its output file (plain YUV4MPEG2, see FrameSurface), complete once it stops. The rest stays
// Robolectric's ShadowMediaRecorder. Registered in src/test/resources/robolectric.properties.
package standin.video

import android.media.MediaRecorder
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

@Implements(MediaRecorder::class)
class ShadowVideoRecorder : ShadowMediaRecorder() {
    private var input: Surface? = null

    @Implementation
    protected fun setInputSurface(surface: Surface) {
        input = surface
    }

    @Implementation
    override fun start() {
        super.start()
        val path = outputPath ?: return
        (input as? FrameSurface)?.record(File(path), videoWidth, videoHeight, videoFrameRate)
    }

    @Implementation
    override fun stop() {
        super.stop()
        (input as? FrameSurface)?.finish()
    }
}
