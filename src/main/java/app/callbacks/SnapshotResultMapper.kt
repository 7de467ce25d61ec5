/*
 * Casts the input to Optional and passes it, with the camera, to the provider's a; both modes make
 * this same call and return its result.
 */
package app.callbacks

import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraRemoteProvider
import com.zentetor.thermalsdk.live.Camera
import java.util.Optional

class SnapshotResultMapper(
    private val provider: NetworkCameraRemoteProvider,
    private val camera: Camera,
    private val mode: Int,

) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val provider = provider
        val camera = camera
        // An input that is not an Optional throws ClassCastException.
        val optional = input as Optional<*>
        return when (mode) {
            0 -> provider.a(optional, camera)

            else -> provider.a(optional, camera)
        }
    }
}
