/*
 * Packs one deferred piece of work as a no-argument function. A kind code picks the branch, and
 * target and argument carry the receiver and its single input, cast to whatever that branch
 * expects. Kinds 0 and 2 and the fallback block the calling thread for a fixed time before acting,
 * so calling them on the main thread stalls it. The other kinds call straight into a view model,
 * provider, handler or block. A mismatched target or argument throws ClassCastException only when
 * invoke runs, and kind 0's try covers only its sleep and post.
 */
package app.discovery

import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.j_2
import androidx.lifecycle.lifecycleScope
import app.torteno.callbacks.ResolveServiceTask
import app.torteno.callbacks.ResolvingSuccessHandler
import app.coroutines.FirmwareUpgradeCancelCoroutine
import app.discovery2.NsdServiceResolvedReplayHandler
import com.zentetor.torteno.helper.NsdResolveListener
import com.zentetor.torteno.provider.NetworkDiscoveryRemoteControlProvider
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.provider.GalleryProvider
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepTemperatureInputViewModel
import com.brarobex.flirguidancekmmprestudy.models.Environment
import com.brarobex.flirguidancekmmprestudy.models.Guide
import com.brarobex.flirguidancekmmprestudy.models.Temperature
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementing Function0<Unit> lets an instance stand wherever a () -> Unit is accepted, such as a
 * thread body or a callback.
 */
class DeferredAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function0<Unit> {
    override fun invoke()
    {
        when (kind) {
            0 -> {
                val v = target as FlirUIStaggeredRecyclerView
                val visible = argument as Boolean
                try {
                    Thread.sleep(250L)
                    // After the 250 ms wait, the visibility change is posted to the main looper,
                    // since Android views may only be touched on the main thread. DeferredRunnable
                    // kind 0 then applies it to the recycler view.
                    Handler(Looper.getMainLooper()).post(DeferredRunnable(0, v, visible))
                } catch (e: Exception) {
                    // An interrupted wait or a failed post is ignored.
                }
            }
            1 -> {
                val pf = target as LiveViewViewModel
                val activity = argument as AppCompatActivity
                pf.checkGlobalLocationActive(activity)
            }
            2 -> {
                val pf = target as NetworkDeviceHeartbeatProvider
                val foundServiceName = argument as String
                // The lookup runs only after a fixed 2000 ms pause. If the name is absent then,
                // only a warning is logged and nothing is retried.
                Thread.sleep(2000L)
                val tag: String = NetworkDeviceHeartbeatProvider.logTag
                if (pf.discoveredServices.containsKey(foundServiceName)) {
                    Log.d(tag, "Resolving by serviceName $foundServiceName")
                    // containsKey guarantees the key exists, but a null stored under it would
                    // still make the !! throw.
                    val serviceInfo: NsdServiceInfo = pf.discoveredServices[foundServiceName]!! as NsdServiceInfo
                    // The success handler is built from the provider, its class, and the name and
                    // descriptor of onResolvingSuccessful.
                    val listener = NsdResolveListener(
                        serviceInfo.serviceName,
                        NsdServiceResolvedReplayHandler(
                            2,
                            pf,
                            NetworkDeviceHeartbeatProvider::class.java,
                            "onResolvingSuccessful",
                            "onResolvingSuccessful(Ljava/lang/String;Lcom/zentetor/torteno/helper/NsdResolveListener\$ResolvedService;)V",
                            0
                        ),
                        j_2(pf)
                    )
                    // When nsdManager is null, the safe call skips the resolve, so neither
                    // listener callback ever fires.
                    pf.nsdManager?.resolveService(serviceInfo, listener)
                } else {
                    Log.w(
                        tag,
                        "Could not map $foundServiceName to NdsServiceInfo"
                    )
                }
            }
            3 -> {
                val handler = target as (LiveViewUIEvent) -> Unit
                val camera = argument as CameraItem
                // The camera is wrapped in a connect-and-stream event, and the handler runs on
                // whichever thread invoked this.
                handler(LiveViewUIEvent.TryToConnectToCameraAndShowStream(camera))
            }
            4 -> {
                val viewModel = target as GuidesViewModel
                val guide = argument as Guide
                // The new temperature is tied to the guide's id, preset to the indoor environment,
                // and uses the view model's current unit.
                val temperature = Temperature(-1, guide.id, Environment.INDOOR, viewModel.temperatureUnit)
                // Step numbers and translations are read from currentState before showStep, so the
                // new step gets the values current at invocation.
                val stepNumber = viewModel.currentState.stepNumber
                val maxStepNumber = viewModel.currentState.maxStepNumber
                val translations = viewModel.currentState.translations
                val indoorTitle = viewModel.currentState.translations.environmentIndoorTitle
                val indoorDescription = viewModel.currentState.translations.environmentIndoorDescription
                GuidesViewModel.showStep(
                    viewModel,
                    GuideStepTemperatureInputViewModel(
                        viewModel,
                        viewModel,
                        temperature,
                        stepNumber,
                        maxStepNumber,
                        translations,
                        indoorTitle,
                        indoorDescription
                    )
                )
                viewModel.refreshState()
            }
            5 -> {
                val block = target as (CoroutineScope) -> Unit
                val coroutineScope = argument as CoroutineScope
                // The block runs directly with the given scope; nothing is launched here, so
                // starting any coroutine is up to the block.
                block(coroutineScope)
            }
            6 -> {
                val self = target as GalleryProvider
                val sortedList = argument as List<*>
                // The coroutine runs on Dispatchers.IO in the activity's lifecycle scope, so it is
                // cancelled once that lifecycle is destroyed. The list is passed on unsorted and
                // uncopied.
                self.activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = FirmwareUpgradeCancelCoroutine(self, sortedList, null, 25)
                )
            }
            else -> {
                // Every kind not matched above ends here, including negative values and numbers
                // above 6.
                val pf = target as NetworkDiscoveryRemoteControlProvider
                val foundServiceName = argument as String
                Thread.sleep(2000L)
                val tag: String = NetworkDiscoveryRemoteControlProvider.TAG
                if (pf.discoveredServices.containsKey(foundServiceName)) {
                    Log.d(tag, "Resolving by serviceName $foundServiceName")
                    // Here the stored value needs no cast, unlike in kind 2, but a null under the
                    // key still makes the !! throw.
                    val serviceInfo: NsdServiceInfo = pf.discoveredServices[foundServiceName]!!
                    // Success and failure each get a handler built from the provider, its class,
                    // and the name and descriptor of onResolvingSuccessful and onResolvingFailure.
                    val listener = NsdResolveListener(
                        serviceInfo.serviceName,
                        ResolvingSuccessHandler(
                            2,
                            pf,
                            NetworkDiscoveryRemoteControlProvider::class.java,
                            "onResolvingSuccessful",
                            "onResolvingSuccessful(Ljava/lang/String;Lcom/zentetor/torteno/helper/NsdResolveListener\$ResolvedService;)V",
                            0
                        ),
                        j_2(
                            2,
                            pf,
                            NetworkDiscoveryRemoteControlProvider::class.java,
                            "onResolvingFailure",
                            "onResolvingFailure(Ljava/lang/String;I)V",
                            0,
                            9
                        )
                    )
                    // The resolve is handed to ResolveServiceTask on a newly started thread, so
                    // invoke returns without waiting for it, unlike the direct call in kind 2.
                    thread(block = ResolveServiceTask(pf, serviceInfo, listener, 1))
                } else {
                    // A missing name ends the action after this warning, with no retry and no
                    // failure callback.
                    Log.w(tag, "Could not map $foundServiceName to NdsServiceInfo")
                }
            }
        }
    }
}
