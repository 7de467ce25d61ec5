/*
 * Runs one deferred step chosen by mode, casting target and argument to the types that step needs.
 * The steps are: disconnect a Meterlink device, start a switch on a new thread and report false,
 * remove a property-change callback, or close out a reachable entity. Wrong types throw
 * ClassCastException when run.
 */
package app.callbacks

import app.compose.lambdas.SwitchAction
import androidx.databinding.Observable
import com.zentetor.torteno.helper.AbstractReachableEntity
import com.zentetor.supportlib.thermalsdk.provider.MeterlinkConnectProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraRemoteProvider
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import io.reactivex.functions.Action
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

class DeferredAction(val mode: Int, val target: Any?, val argument : Any?): Action {
    override fun run() {
        when(mode){
            0 -> (target as MeterlinkConnectProvider).doDisconnectMeterlink(argument as AbstractMeterlinkDevice?)
            1 -> {
                val prvdr = target as NetworkCameraRemoteProvider
                val callback = argument as (Boolean) -> Unit

                val cam = prvdr.camera
                if (cam != null) {
                    // The new thread only builds a Runnable and runs it at once. Nothing waits for
                    // it, so it may still be running when the callback below fires.
                    thread { Runnable {  SwitchAction(prvdr,21).run() }.run()

                    }
                }
                // The callback gets false whether or not a camera was present, and it runs on the
                // calling thread.
                callback(false)
            }
            2 -> {
                val obs = target as Observable
                obs.removeOnPropertyChangedCallback(argument as Observable.OnPropertyChangedCallback)
            }

            else -> {
                val controlsVisible = target as Ref.BooleanRef
                val entity = argument as AbstractReachableEntity
                // onFinished runs in both branches. When the flag is false, onUnreachable is
                // called first.
                if (controlsVisible.element) {
                    entity.onFinished()
                } else {
                    entity.onUnreachable()
                    entity.onFinished()
                }
            }

        }
    }



}
