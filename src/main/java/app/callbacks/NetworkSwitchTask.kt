/*
 * Binds the app process to a preferred mobile or Wi-Fi network and reports the outcome to an
 * RxJava ObservableEmitter through the provider. The ConnectivityManager comes from Constants, and
 * the mode picks which network kind, 0 or 1, is passed to getPrefNetwork. Each branch ends by
 * emitting "Success" through sendNext or an error text through sendError.
 */
package app.callbacks

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.provider.NetworkSwitchProvider
import io.reactivex.ObservableEmitter

class NetworkSwitchTask(
    val activity: AppCompatActivity,
    val provider: NetworkSwitchProvider,
    val emitter: ObservableEmitter<String>,
    val mode: Int
) : Runnable {

    override fun run() {
        // mode 0 binds the process to the mobile network, any other mode to Wi-Fi
        when (mode) {
            0 -> {
                try {
                    val connectivityManager = Constants.getConnectivityManager(activity)
                    val allNetworks = connectivityManager.allNetworks
                    // With no networks at all, this fails early without asking the provider for a
                    // preferred one.
                    if (allNetworks.isEmpty()) {
                        provider.sendError(emitter, "No mobile network available.")
                        return
                    }
                    // Requests network kind 0; a null result means no suitable network and is
                    // reported as an error instead of binding.
                    val networkTarget = provider.getPrefNetwork(connectivityManager, 0)
                    if (networkTarget != null) {
                        // Sends all of the process's new sockets through the target network; a
                        // false return means the binding failed.
                        val isSuccess = connectivityManager.bindProcessToNetwork(networkTarget)
                        if (isSuccess)
                            provider.sendNext(emitter, "Success")
                        else
                            provider.sendError(emitter, "Could not connect to mobile network.")
                    } else
                        provider.sendError(emitter, "No mobile network available.")
                } catch (e: Exception) {
                    // Uses the exception message, or toString when the message is null, so the
                    // error text is never null.
                    provider.sendError(emitter, e.message ?: e.toString())
                }
            }
            else -> {
                try {
                    val connectivityManager = Constants.getConnectivityManager(activity)
                    val allNetworks = connectivityManager.allNetworks
                    if (allNetworks.isEmpty()) {
                        // Unlike the mobile branch, an empty network list still counts as success
                        // when a hotspot is running.
                        if (provider.isHotspotRunning(activity))
                            provider.sendNext(emitter, "Success")
                        else
                            provider.sendError(emitter, "No Wi-Fi available.")
                        return
                    }
                    val networkTarget = provider.getPrefNetwork(connectivityManager, 1)
                    if (networkTarget != null) {

                        val isSuccess = connectivityManager.bindProcessToNetwork(networkTarget)
                        if (isSuccess)
                            provider.sendNext(emitter, "Success")
                        else
                            provider.sendError(emitter, "Could not connect to Wi-Fi network.")
                    } else {
                        // The same hotspot fallback applies when no preferred Wi-Fi network is
                        // found.
                        val hotspotRunning = provider.isHotspotRunning(activity)

                        if (hotspotRunning)
                            provider.sendNext(emitter, "Success")
                        else
                            provider.sendError(emitter, "No Wi-Fi available.")
                    }
                } catch (e: Exception) {
                    provider.sendError(emitter, e.message ?: e.toString())
                }
            }
        }
    }

}
