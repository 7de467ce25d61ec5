/*
 * Adapts one object to many single-method callback interfaces from AndroidX, RxJava and the
 * thermal camera SDK. Each override casts the untyped target to the type that callback needs and
 * forwards the event to it, so the target given at construction must match the interface through
 * which the instance will be called, or the cast throws ClassCastException. The class holds no
 * state beyond its two constructor values, so the methods are independent and need no call order.
 */
package app.compose.lambdas

import android.util.Log

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.core.app.SharedElementCallback

import com.zentetor.supportlib.provider.FirmwareUpgradeProvider
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.supportlib.thermalsdk.service.ConnectToCamerasWifiListener
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.androidsdk.live.connectivity.SdkWifiConnectionHelper
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import com.zentetor.thermalsdk.live.importing.OnError
import com.zentetor.thermalsdk.live.remote.OnReceived
import com.zentetor.thermalsdk.live.remote.OnRemoteError
import com.zentetor.thermalsdk.log.ThermalLog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Predicate

import java.util.ArrayList

import kotlin.jvm.functions.Function1

import app.callbacks.RebootRequest

/**
 * Shared implementation of many single-method callbacks.
 *
 * [target] is the object each callback acts on; [kind] selects the behaviour
 * where one method serves several callers.
 */
class CameraCallbackDispatcher(val target: Any?, val kind: Int):
    ActivityResultCallback<Any?>,
    SharedElementCallback.OnSharedElementsReadyListener,
    OnReceived<Any>,
    OnRemoteError,
    ObservableOnSubscribe<Any?>,
    SdkWifiConnectionHelper.WifiConnectionStatus,
    ConnectionStatusListener,
    Predicate<Any>,
    OnError {

    /**
     * Each subscriber stops discovery and then receives exactly one empty list followed by
     * completion, so the stream ends at once rather than waiting for results.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        with(target as CameraDiscoverProvider){
            stopDiscovery()
            emitter.onNext(ArrayList<Any?>())
            emitter.onComplete()
        }
    }

    /**
     * Treats target as a State holding a one-argument function.
     */
    override fun onActivityResult(result: Any?) {
        (((target as State<*>).value) as Function1<Any?, Any?>).invoke(result)
    }

    /**
     * Every disconnect is forwarded with the flag true; when cameraDisconnectListener is null
     * nobody is notified, but the error is still logged.
     */
    override fun onDisconnected(errorCode: ErrorCode?) {
        (target as ConnectToCameraProvider).cameraDisconnectListener?.onCameraDisconnected(errorCode, true)
        // errorCode may be null, in which case both the code and the message print as "null".
        Log.e("TSA", "CONNECTION LOST(${errorCode?.code}): ${errorCode?.message}")
    }

    /**
     * The target must be the emitter of the import stream; wrapping the SDK error code in an
     * Exception ends that stream with an error.
     */
    override fun onError(errorCode: ErrorCode?) {
        (target as ObservableEmitter<*>).onError(Exception("Failed to import snapshot $errorCode"))
    }

    override fun onReceived(value: Any) {
        with(target as FirmwareUpdateHelper.InternalUpdateStatusCallback) {
            ThermalLog.d("FirmwareUpdateHelper", "subscribeUpdateStatus: $value")
            // valueOf throws IllegalArgumentException unless the received value's string form
            // exactly matches a Status constant name.
            onReceived(FirmwareUpdateHelper.Status.valueOf(value.toString()))
        }
    }

    override fun onRemoteError(errorCode: ErrorCode) {
        with(target as FirmwareUpgradeProvider) {
            when (errorCode.code) {
                // Code 115 ends handling here, with no reboot request and expectingReboot left
                // unchanged.
                115 -> {
                    //fail silent
                }
                else -> {
                    // The flag is set before the reboot is requested and stays true even when
                    // from(...) returns null and no request is sent.
                    expectingReboot = true
                    FirmwareUpdateHelper.from(flirCamera.camera.remoteControl)?.run {
                        rebootIntoUpgradeMode(
                            RebootRequest(16),
                            RebootRequest(17)
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards from the AndroidX listener interface to the platform listener of the same shape
     * held in target.
     */
    override fun onSharedElementsReady() {
        (target as android.app.SharedElementCallback.OnSharedElementsReadyListener).onSharedElementsReady()
    }

    override fun publishStatus(statusInfo: SdkWifiConnectionHelper.StatusInfo?) {
        (target as ConnectToCamerasWifiListener).apply {
            // A null status, including a null statusInfo, and statuses other than CONNECTED or
            // FAILURE are ignored. Reaching either branch implies statusInfo is non-null.
            when (statusInfo?.status) {
                SdkWifiConnectionHelper.ConInfo.CONNECTED -> onWifiStatus(true, statusInfo!!.message)
                SdkWifiConnectionHelper.ConInfo.FAILURE -> onWifiStatus(false, statusInfo!!.message)
                else -> {
                }
            }
        }
    }

    override fun test(value: Any): Boolean {
        // Kind 25 (a camera check) and kind 26 (CameraAuthenticator) are both one-argument
        // functions. The result must be a Boolean, or the cast throws.
        return (target as Function1<Any?, Any?>).invoke(value) as Boolean
    }
}
