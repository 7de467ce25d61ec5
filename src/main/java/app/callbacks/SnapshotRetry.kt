/*
 * Handles a failed snapshot by retrying it. In mode 1 the input is the error. A
 * SnapshotCommandTimeoutException produces an Observable that waits 1500 ms and then runs this
 * class in mode 0. Any other error is emitted again unchanged. Mode 0 builds a Single from
 * CallbackAdapter over the remote control and maps its result through SnapshotResultMapper.
 */
package app.callbacks

import app.splash2.SplashFunctionAdapter
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraRemoteProvider
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.remote.RemoteControl
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class SnapshotRetry(
    private val provider: NetworkCameraRemoteProvider,
    private val remoteControl: RemoteControl?,
    private val camera: Camera,
    private val mode: Int,

) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val provider = provider
        val camera = camera
        val remoteControl = remoteControl

        return when (mode) {
            0 -> {
                // This is the 0 emitted by the delayed Observable in mode 1, and only its type is
                // used.
                val ignored = input as Int
                // No error handler is attached to this chain, so a failure of the retry reaches
                // the subscriber.
                Single.create(CallbackAdapter(remoteControl, 0))
                    .flatMapObservable(SplashFunctionAdapter(19, SnapshotResultMapper(provider, camera, 0)))
            }

            else -> {
                val error = input as Throwable
                when (error) {
                    // A timed-out snapshot command is retried after a short delay
                    is NetworkCameraRemoteProvider.SnapshotCommandTimeoutException -> {
                        Observable.just(0)
                            .delay(1500, TimeUnit.MILLISECONDS)
                            .flatMap(SplashFunctionAdapter(18, SnapshotRetry(provider, remoteControl, camera, 0)))
                    }

                    else -> {
                        Observable.error(error as Exception)
                    }
                }
            }
        }
    }
}
