/*
 * Runs one step of a camera connect-and-authenticate flow, taking a counter as its argument. Mode
 * 0 connects the camera right away if it is not already connected, using a 5000 timeout. It then
 * returns a Completable that, once subscribed, runs the AccountsDeleter step and then a one-second
 * interval until CameraCallbackDispatcher ends it. Every other mode makes a single authentication
 * attempt and returns a Boolean, treating the argument as the attempt count.
 */
package app.callbacks

import app.compose.lambdas.CameraCallbackDispatcher
import android.util.Log
import androidx.room.c_2
import bc.AccountsDeleter
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatStatus
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraConnectProvider
import com.zentetor.thermalsdk.live.AuthenticationResponse
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.ConnectParameters
import com.zentetor.thermalsdk.live.Identity
import app.guide.GuideDispatch
import io.reactivex.Completable
import io.reactivex.Observable
import java.net.InetAddress
import java.util.concurrent.TimeUnit

class CameraAuthenticator(private val provider: NetworkCameraConnectProvider,
                          private val identity: Identity,
                          private val camera: Camera,
                          private val mode: Int):(Long) -> Any{
    override fun invoke(p1: Long): Any {
        return when(mode){
            // Completable.create only runs AccountsDeleter when the returned chain is subscribed,
            // while the connect call below happens right away during invoke.
            0 -> {val disconnect = Completable.create(AccountsDeleter(8,provider, identity))
                if (!camera.isConnected) {
                    camera.connect(identity, provider, ConnectParameters(5000))
                } else {
                    Log.d(NetworkCameraConnectProvider.logTag, "Camera already connected!")
                }
                // Each interval tick is mapped to a Completable by GuideDispatch, and the tick
                // count resets with every new subscription.
                disconnect.andThen(Observable
                    .interval(1, TimeUnit.SECONDS)
                    .takeUntil(CameraCallbackDispatcher(c_2(camera, 12),25))
                    .flatMapCompletable(GuideDispatch(15)::invoke))}
            else -> {
                // A camera whose heartbeat is anything other than CONNECTED gets no authentication
                // request, and the exception goes to the caller.
                val status = provider.heartbeatService.getHeartbeatStatus(identity.deviceId)
                if (status != NetworkDeviceHeartbeatStatus.CONNECTED) {
                    Log.w(NetworkCameraConnectProvider.logTag, "Authenticate failed. Camera not present.")
                    throw RuntimeException("Authenticate not possible. Camera not present.")
                }
                // ipSettings must be set or the !! throws. Only an APPROVED status counts as
                // success, so every other status gives false.
                val result =
                    camera.authenticate(InetAddress.getByName(identity.ipSettings!!.ipAddress), provider.appInfoService.deviceIdentifier, 60000).authenticationStatus == AuthenticationResponse.AuthenticationStatus.APPROVED
                // Checked after the attempt: at p1 = 60 the camera is still asked, then the call
                // throws unless that attempt was approved.
                if (!result && p1 >= 60) {
                    Log.d(NetworkCameraConnectProvider.logTag, "Failed to authenticate. Tried 60 times.")
                    throw RuntimeException("Failed to authenticate. Tried 60 times.")
                }

                if (result) {
                    Log.d(NetworkCameraConnectProvider.logTag, "Authentication approved")
                }
                // Below attempt 60 a refused attempt returns false instead of throwing, so the
                // caller can retry with a higher count.
                result}
        }
    }
}
