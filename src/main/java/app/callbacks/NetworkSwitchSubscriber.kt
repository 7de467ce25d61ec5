/*
 * Posts a NetworkSwitchTask holding the emitter to the activity's UI thread, so the work runs
 * there rather than on the subscribing thread.
 */
package app.callbacks

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.supportlib.thermalsdk.provider.NetworkSwitchProvider

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class NetworkSwitchSubscriber(val activity: AppCompatActivity, val provider: NetworkSwitchProvider, val mode: Int) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Mode 0 passes 1 to the task, and every other mode passes 0.
        when (mode) {
            0 -> {
                activity.runOnUiThread(NetworkSwitchTask(activity, provider, emitter, 1))
            }
            else -> {
                activity.runOnUiThread(NetworkSwitchTask(activity, provider, emitter, 0))
            }
        }

    }
}
