/*
 * Both modes stop the current Meterlink discovery first. Mode 0 then emits None and completes.
 * Other modes restart the scan with a listener bound to the emitter.
 */
package app.callbacks

import com.zentetor.supportlib.thermalsdk.provider.MeterlinkDiscoverProvider
import com.gojuno.koptional.None
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class StopDiscoveryOnSubscribe(private val provider: MeterlinkDiscoverProvider, val mode: Int ):
    ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when(mode){
            0 -> {
                provider.stopDiscovery()
                emitter.onNext(None)
                emitter.onComplete()
            }
            else -> {
                val prvdr = provider
                prvdr.stopDiscovery()
                // The scan restarts only after the stop, so the new listener does not overlap the
                // old scan.
                prvdr.sdkService.startScan(prvdr.getDiscoveryListener(emitter))
            }
        }

    }
}
