/*
 * Forwards a value to an emitter. Mode 0 signals an error whose message is the Throwable's
 * toString. Other modes emit the CameraImportResponse only while the emitter is not disposed.
 */
package app.callbacks

import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import io.reactivex.ObservableEmitter

class EmitterCallback(private val emitter: ObservableEmitter<Any>, val mode:Int): (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        when(mode){
            0 -> emitter.tryOnError(Exception((p1 as Throwable).toString()))
            else -> {
                if (!emitter.isDisposed){
                    emitter.onNext(p1 as CameraImportResponse)
                }
            }
        }


    }
}
