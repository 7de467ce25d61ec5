/*
 * Runs one step of a thermal-camera flow, chosen by the constructor's mode. Mode 0 takes an
 * Optional holding a camera and identity pair and returns a Single that connects through the
 * provider's b and then emits the camera. Other modes take a Camera and return an Observable built
 * from that camera's snapshot command. Both branches write the provider's c. Snapshot results go
 * to SnapshotResultMapper, and snapshot errors go to SnapshotRetry.
 */
package app.callbacks

import app.splash2.SplashFunctionAdapter
import app.compose.lambdas.CameraCallbackDispatcher
import app.guide.GuideDispatch
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraRemoteProvider
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.remote.Command
import com.zentetor.thermalsdk.live.remote.RemoteControl
import com.zentetor.thermalsdk.live.remote.StoredImage
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional

class ConnectOrSnapshot(
    private val provider: NetworkCameraRemoteProvider,
    private val mode: Int,

) : (Any?) -> Any? {

    // Mode 0 connects to the camera found for an identity; any other mode takes a snapshot on a connected camera.
    override fun invoke(input: Any?): Any? {
        val provider = provider
        return when (mode) {
            0 -> {
                val optional = input as Optional<*>
                // c is cleared before the Optional is examined, so it stays null if the pair is
                // missing and the Single fails.
                provider.c = null
                // The cast is unchecked, and an empty Optional yields null here.
                val cameraIdentityPair: Pair<Camera, Identity>? =
                    optional.orElse(null) as Pair<Camera, Identity>?

                if (cameraIdentityPair != null) {
                    val (camera, identity) = cameraIdentityPair
                    // andThen subscribes to Single.just only after connect completes, so the
                    // camera is emitted after a successful connection.
                    provider.b
                        .connect(camera, identity, GuideDispatch(17))
                        .andThen(Single.just(camera))
                } else {
                    Single.error(Exception("Camera not available"))
                }
            }

            else -> {
                val camera = input as Camera
                // c is set before the availability check, so it stays set even when this branch
                // returns an error.
                provider.c = camera
                val remoteControl: RemoteControl? = camera.remoteControl
                // A null remote control or storage leaves the command null, which leads to the
                // error branch.
                val snapshotCommand: Command<StoredImage>? = remoteControl?.storage?.snapshot()

                if (snapshotCommand != null && snapshotCommand.isAvailable) {
                    // Errors from the command or the mapping reach SnapshotRetry in mode 1, which
                    // retries only on a timeout.
                    Single.create(CameraCallbackDispatcher(snapshotCommand, 28))
                        .flatMapObservable(SplashFunctionAdapter(22, SnapshotResultMapper(provider, camera, 1)))
                        .onErrorResumeNext(
                            SplashFunctionAdapter(23, SnapshotRetry(provider, remoteControl, camera, 1))
                        )
                } else {
                    Observable.error(Exception("Snapshot not available"))
                }
            }
        }
    }
}
