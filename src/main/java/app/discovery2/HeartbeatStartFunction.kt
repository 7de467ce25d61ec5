/*
 * Builds the Completable chain that starts camera discovery in two stages chosen by kind. Kind 0
 * gets whether the service has started and, if not, requests discovery permission and passes the
 * result on to a kind-1 instance. Kind 1 then creates the starting HeartbeatCompletable when
 * permission is granted, or fails.
 */
package app.discovery2

import app.splash2.SplashFunctionAdapter
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider
import com.zentetor.supportlib.service.PERMISSION_REQUEST_NETWORK_CAMERA_DISCOVERY
import com.zentetor.supportlib.service.PermissionRequestResult
import io.reactivex.Completable

class HeartbeatStartFunction(
    private val provider: NetworkDeviceHeartbeatProvider,
    private val kind: Int
) : (Any) -> Completable {
    override fun invoke(o: Any): Completable {
        return when (kind) {
            // Requests discovery permissions unless the service already runs.
            0 -> {
                // The input must be a Boolean here; any other type throws ClassCastException.
                val hasStarted = o as Boolean
                if (!hasStarted) {
                    // The permission result goes to a kind-1 HeartbeatStartFunction, wrapped here
                    // for flatMapCompletable.
                    provider.permissionService.permissionsRequest(PERMISSION_REQUEST_NETWORK_CAMERA_DISCOVERY)
                        .flatMapCompletable(SplashFunctionAdapter(4, HeartbeatStartFunction(provider, 1)))
                } else {
                    android.util.Log.d(
                        NetworkDeviceHeartbeatProvider.TAG,
                        "Service is already running"
                    )
                    Completable.complete()
                }
            }
            // Starts discovery once the permission request was granted.
            else -> {
                val result = o as PermissionRequestResult
                if (result.isGranted) {
                    Completable.create(HeartbeatCompletable(provider, 1))
                } else {
                    // Clears the started flag before failing, so a denied permission doesn't leave
                    // the provider marked as started.
                    provider.started = false
                    Completable.error(RuntimeException("Required permissions was not granted. Can't start"))
                }
            }
        }
    }
}
