package app.camera

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.thermalsdk.live.AuthenticationResponse
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.Identity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.net.InetAddress

/**
 * The camera-access sources of ConnectToCameraProvider, picked by [kind]. Kind 7 connects the
 * camera to the identity, with the provider's connection-status listener, and emits the identity.
 * Kind 8 asks a C5 camera to approve this application ([extra] is its name) and emits whether it
 * did. A failure (the SDK throws) reaches the subscriber as an error, so the caller can retry.
 */
class PermissionRequestSource(
    private val camera: Camera,
    private val identity: Identity,
    private val kind: Int,
    private val extra: Any?
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            7 -> {
                val provider = extra as ConnectToCameraProvider
                if (!camera.isConnected) {
                    camera.connect(identity, provider.getConnectionStatusListener())
                }
                emitter.onNext(identity)
            }
            else -> {
                val applicationName = extra as String
                val response = camera.authenticate(
                    InetAddress.getByName(identity.ipSettings!!.ipAddress),
                    applicationName,
                    Constants.CONNECT_TO_CAMERA_C5_AUTHENTICATION_PING
                )
                emitter.onNext(response.authenticationStatus == AuthenticationResponse.AuthenticationStatus.APPROVED)
            }
        }
        emitter.onComplete()
    }
}
