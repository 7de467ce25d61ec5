// Stand-in for the phone's video encoder input (MediaCodec's persistent input surface, native, which
// Robolectric lacks): it gives the recorder (onelib's SurfaceRecorder, the live view's video) the
// surface it draws the frames on, a FrameSurface. While the recorder (standin.video.ShadowVideoRecorder)
// runs, each frame posted to it goes into the recorder's output file as plain YUV4MPEG2 (the format
// that the file's first line names: "YUV4MPEG2 W<width> H<height> F<fps>:1 Ip A1:1 C444", then for
// each frame a line "FRAME" and its Y, Cb and Cr planes, one byte a pixel each, BT.601), which video
// players read. The rest of MediaCodec stays Robolectric's ShadowMediaCodec.
// Registered in src/test/resources/robolectric.properties.
package standin.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaCodec
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.io.OutputStream

@Implements(MediaCodec::class)
class ShadowVideoEncoder : ShadowMediaCodec() {
    companion object {
        @JvmStatic
        @Implementation
        fun createPersistentInputSurface(): Surface = FrameSurface()
    }
}

/** The encoder's input surface: a canvas over one frame, which goes into the recording when posted. */
class FrameSurface : Surface() {
    private var frame: Bitmap? = null
    private var file: OutputStream? = null
    private var released = false

    /** From now on each posted frame goes into [output], a [width] x [height] video at [fps]. */
    @Synchronized
    fun record(output: File, width: Int, height: Int, fps: Int) {
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        file = output.outputStream().buffered().apply {
            write("YUV4MPEG2 W$width H$height F${maxOf(fps, 1)}:1 Ip A1:1 C444\n".toByteArray())
        }
    }

    /** The recording ends: its file is complete. */
    @Synchronized
    fun finish() {
        file?.close()
        file = null
    }

    override fun isValid() = !released

    override fun lockCanvas(inOutDirty: Rect?) = Canvas(frame ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    override fun lockHardwareCanvas() = lockCanvas(null)

    @Synchronized
    override fun unlockCanvasAndPost(canvas: Canvas) {
        val out = file ?: return
        val image = frame!!
        val size = image.width * image.height
        val pixels = IntArray(size)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        val planes = ByteArray(3 * size)
        for (i in 0 until size) {
            val r = pixels[i] shr 16 and 0xff
            val g = pixels[i] shr 8 and 0xff
            val b = pixels[i] and 0xff
            planes[i] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
            planes[size + i] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
            planes[2 * size + i] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
        }
        out.write("FRAME\n".toByteArray())
        out.write(planes)
    }

    override fun release() {
        released = true
        finish()
    }
}
