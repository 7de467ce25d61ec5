/*
 * Handles a callback result selected by mode. Mode 0 turns a permission result into a Completable.
 * When granted, it runs ProviderCleanupAction in mode 1 with the interface list. When denied, it
 * fails with NoUsBPermission. Every other mode ignores its argument and returns the result of
 * provider.startScan for the emitter and interface list.
 */
package app.callbacks

import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.supportlib.service.PermissionRequestResult
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.thermalsdk.live.CommunicationInterface
import app.discovery2.ProviderCleanupAction
import io.reactivex.Completable
import io.reactivex.ObservableEmitter
import io.reactivex.internal.operators.completable.CompletableError

class PermissionCallback(private val provider: CameraDiscoverProvider,
                         private val emitter: ObservableEmitter<Any>,
                         private val list : ArrayList<CommunicationInterface>,
                         private val mode:Int):(Any?) -> Any {
    override fun invoke(p1: Any?) : Any{
        return when(mode){
            0 -> {
                val result = p1 as PermissionRequestResult
                if (result.isGranted) {
                // fromAction defers the cleanup action until the Completable is subscribed, which
                // the caller's flatMapCompletable does.
                Completable.fromAction(
                    ProviderCleanupAction(
                        provider,
                        emitter,
                        1,
                        list
                    )
                )
            } else {
                // Denial becomes an error signal instead of a thrown exception, so it reaches the
                // downstream onError handler.
                CompletableError(ErrorHandlingService.NoUsBPermission)
            }
            }else-> provider.startScan(
                emitter as ObservableEmitter<ArrayList<CameraIdentity>>,
                list
            )

        }

    }
}
