/*
 * Handles three unrelated callbacks selected by mode, casting its four constructor values to the
 * types each mode needs. Mode 0 records a discovered camera and pushes the list to a discovery
 * emitter. Mode 1 starts a firmware upload after a download snapshot arrives. Every other mode is
 * a Compose DisposableEffect body. It ties a StreetViewPanoramaView to a Lifecycle and to
 * low-memory events, and returns the onDispose result that undoes the registration.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zentetor.onelib.provider.FirebaseFirmwareProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.firebase.storage.FileDownloadTask
import io.reactivex.ObservableEmitter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.firmware2.FirmwareInfo

class DiscoveryCallback(private val mode:Int,
                        private val receiver: Any,
                        private val provider: Any,
                        private val target: Any,
                        private val extra: Any) : (Any?) -> Any?{

    override fun invoke(p1: Any?): Any? {
        return when(mode){
            0 -> {
                val identity = receiver as Identity
                val prvdr = provider as CameraDiscoverProvider
                val camera = target as DiscoveredCamera
                val emit = extra as ObservableEmitter<Any>
                // p1 must be a non-null Boolean. When it is true, the camera is added and the
                // whole accumulated collection is emitted, not just the new entry. When it is
                // false, nothing happens.
                if (p1 as Boolean){
                    Log.d("TSA", "onCameraFound - ${identity.deviceId}")
                    // The identity is used only for the log line. The stored entry wraps the
                    // discovered camera.
                    prvdr.discoveredIdentities.add(CameraIdentity(camera))
                    emit.onNext(prvdr.discoveredIdentities)

                }
                Unit
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val prvdr = provider as FirebaseFirmwareProvider
                val rslt = target as File
                val fw = extra as FirmwareInfo
                val snapshot = p1 as FileDownloadTask.TaskSnapshot
                // The upload runs on the IO dispatcher, so invoke returns Unit before it finishes.
                // Failures surface in the scope, not here.
                scope.launch(Dispatchers.IO) {prvdr.uploadFirmwareToCamera(rslt,fw)}
                Unit

            }
            else -> {
                val view = receiver as StreetViewPanoramaView
                val state = provider as MutableState<Boolean>
                val lifecycle = target as Lifecycle
                val context = extra as Context
                val scope = p1 as DisposableEffectScope

                // Each lifecycle event is forwarded to the matching view method. The state becomes
                // true on ON_RESUME and false on ON_PAUSE, so it reflects whether the view is
                // resumed. ON_ANY is ignored.
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {
                            view.onCreate(null)
                        }

                        Lifecycle.Event.ON_START -> {
                            view.onStart()
                        }

                        Lifecycle.Event.ON_RESUME -> {
                            view.onResume()
                            state.value = true
                        }

                        Lifecycle.Event.ON_STOP -> {
                            view.onStop()
                        }

                        Lifecycle.Event.ON_PAUSE -> {
                            view.onPause()
                            state.value = false
                        }

                        Lifecycle.Event.ON_DESTROY -> {
                            view.onDestroy()
                        }

                        else -> {}
                    }
                }
                // A lifecycle that is already past CREATED replays the earlier events to a newly
                // added observer, so the view still gets onCreate and onStart.
                lifecycle.addObserver(observer)

                // Forwards low-memory events to the panorama view
                val componentCallbacks = object : ComponentCallbacks {
                    // Configuration changes are not forwarded, and only low-memory events reach
                    // the view.
                    override fun onConfigurationChanged(config: Configuration) {}

                    @SuppressLint("MissingSuperCall")
                    override fun onLowMemory() {
                        view.onLowMemory()
                    }
                }
                context.registerComponentCallbacks(componentCallbacks)

                // Without this cleanup the observer and the component callbacks would outlive the
                // effect and keep the view referenced. onDestroy is called here whatever state the
                // lifecycle is in.
                scope.onDispose {
                    lifecycle.removeObserver(observer)
                    context.unregisterComponentCallbacks(componentCallbacks)
                    view.onDestroy()
                }
            }
        }

    }
}
