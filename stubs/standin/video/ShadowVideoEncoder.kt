// Stand-in for the phone's video encoder input (MediaCodec's persistent input surface, native, which
// Robolectric lacks): it gives the recorder (onelib's SurfaceRecorder, the live view's video) the
// surface it draws the frames on. The rest of MediaCodec stays Robolectric's ShadowMediaCodec.
// Registered in src/test/resources/robolectric.properties.
package standin.video

import android.media.MediaCodec
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec

@Implements(MediaCodec::class)
class ShadowVideoEncoder : ShadowMediaCodec() {
    companion object {
        @JvmStatic
        @Implementation
        fun createPersistentInputSurface(): Surface = Class.forName("android.media.MediaCodec\$PersistentSurface")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as Surface
    }
}
