/*
 * On subscription, records the activity on the context service and then starts exactly one
 * discovery path. The path is picked by the first matching flag: network; then USB together with
 * Bluetooth; then Bluetooth alone. USB without Bluetooth and without network starts nothing and
 * the emitter never emits. The two Rx paths are added to the provider's disposables. Their results
 * reach the emitter through PermissionCallback, which starts the scan.
 */
package app.callbacks

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.supportlib.service.PERMISSION_REQUEST_DISCOVER_DEVICES
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.thermalsdk.live.CommunicationInterface
import app.guide.GuideDispatch
import io.reactivex.Completable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class DiscoveryOnSubscribe(private val provider: CameraDiscoverProvider,
                           private val activity: AppCompatActivity,
                           private val onNetwork: Boolean,
                           private val onUsb:Boolean,
                           private val onBluetooth: Boolean,
                           private val interfaces: ArrayList<CommunicationInterface>) :
	ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val contextService = provider.activityContextService
        val compositeDisposable = provider.disposables
            // This must be set before the branches, because the network path reads it back with !!
            // and would throw if it were null.
            contextService.currentActivity = activity
            if (onNetwork) {
                // The switch result is ignored by PermissionCallback mode 1, which just calls
                // provider.startScan. Errors go through EmitterCallback mode 0, which re-wraps
                // them as an Exception carrying the original's toString.
                compositeDisposable.add(provider.networkSwitchService.switchConnectionToWifiOnly(
                    contextService.currentActivity!!
                )
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        PermissionCallback(
                            provider,
                            emitter,
                            interfaces,
                            1
                        ) as (Any?) -> Unit, EmitterCallback(emitter, 0)
                    )
                )

            } else if (onUsb && onBluetooth) {
                    // Scans once the discover-devices permission is granted
                    compositeDisposable.add(
                        provider.permissionService.checkPermissions(PERMISSION_REQUEST_DISCOVER_DEVICES)
                            .flatMapCompletable(
                                PermissionCallback(
                                    provider,
                                    emitter,
                                    interfaces,
                                    0
                                ) as (Any?) -> Completable
                            )
                            .subscribeBy(onError = GuideDispatch(10)))
            } else if (onBluetooth) {
                // With no lifecycleScope nothing is launched and the emitter stays silent. This
                // job is also not kept in the composite disposable.
                provider.lifecycleScope?.launch {
                    // Passes onNetwork, then false and true for the remaining two flags.
                    val discoveryListener = provider.getDiscoveryListener(
                        emitter,
                        onNetwork,
                        false,
                        true
                    )

                    provider.scanService.startScan(
                        discoveryListener,
                        interfaces.toTypedArray()
                    )
                }
            }
}}
