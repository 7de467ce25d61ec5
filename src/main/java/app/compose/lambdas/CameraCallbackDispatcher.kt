package app.compose.lambdas

import android.animation.AnimatorSet
import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.net.Uri
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.room.c_2

import app.callbacks.CameraAuthenticator
import app.callbacks.SnapshotResultCallback
import app.discovery.DispatchRunnable
import app.tasks.CallableTask

import coil.EventListener
import coil.request.ImageRequest

import persistence.EventHandler2
import persistence.LogEventKey

import com.zentetor.onelib.ui.helpsection.AskAQuestionFragment
import com.zentetor.supportlib.provider.FirmwareUpgradeProvider
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.supportlib.thermalsdk.service.ConnectToCamerasWifiListener
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.androidsdk.image.BitmapAndroid
import com.zentetor.thermalsdk.androidsdk.live.connectivity.SdkWifiConnectionHelper
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import com.zentetor.thermalsdk.live.importing.OnError
import com.zentetor.thermalsdk.live.remote.Command
import com.zentetor.thermalsdk.live.remote.OnReceived
import com.zentetor.thermalsdk.live.remote.OnRemoteError
import com.zentetor.thermalsdk.log.ThermalLog
import com.zentetor.thermalsdk.utils.Consumer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.animation.AnimatableView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.i_2
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.appcheck.debug.internal.ExchangeDebugTokenRequest
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.appcheck.interop.AppCheckTokenListener
import com.microsoft.identity.common.internal.broker.InstallCertActivityLauncher
import com.microsoft.identity.common.internal.providers.oauth2.WebViewAuthorizationFragment
import com.microsoft.identity.common.java.exception.ClientException
import com.microsoft.identity.common.java.net.HttpResponse
import com.microsoft.identity.common.java.providers.oauth2.ITokenResponseHandler
import com.microsoft.identity.common.java.providers.oauth2.OAuth2Strategy
import com.microsoft.identity.common.java.providers.oauth2.TokenResult

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Predicate

import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import kotlin.jvm.functions.Function1

import firmware.RebootRequest

/**
 * Shared implementation of many single-method callbacks.
 *
 * [target] is the object each callback acts on; [kind] selects the behaviour
 * where one method serves several callers.
 */
class CameraCallbackDispatcher(val target: Any?, val kind: Int):
    ActivityResultCallback<Any?>,
    SharedElementCallback.OnSharedElementsReadyListener,
    EventListener.Factory,
    SynchronizationGuard.CriticalSection<Any?>,
    SuccessContinuation<Any?, Any?>,
    EventHandler2,
    OnReceived<Any>,
    Consumer<Any?>,
    CanvasCompat.CanvasOperation,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    AnimatableView.Listener,
    ITokenResponseHandler,
    OnRemoteError,
    ObservableOnSubscribe<Any?>,
    SdkWifiConnectionHelper.WifiConnectionStatus,
    ConnectionStatusListener,
    Predicate<Any>,
    SingleOnSubscribe<Any?>,
    OnError {

    /**
     * Stops discovery, then emits one empty list and completes, so subscribers never receive
     * cameras from here.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        with(target as CameraDiscoverProvider){
            stopDiscovery()
            emitter.onNext(ArrayList<Any?>())
            emitter.onComplete()
        }
    }

    /**
     * Each argument is a separate SnapshotResultCallback instance, and both wrap the same emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        with(target as Command) {
            execute(
                SnapshotResultCallback(emitter),
                SnapshotResultCallback(emitter)
            )
        }
    }

    override fun accept(p0: Any?) {
        BitmapAndroid.a(target as BitmapAndroid, p0 as ByteBuffer?)
    }

    override fun apply(p0: Any?): Any? {
        when (kind) {
            8 -> {
                val store = target as SQLiteEventStore
                val database = p0 as SQLiteDatabase
                // Dropped-event counts are cleared first. The upload time is recorded only after
                // that statement has run.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                        + store.b.time).execute()
                return null
            }
            else -> {
                // groups the rows' (string, string) pairs into sets keyed by the row's long id
                val map = target as HashMap<Long, MutableSet<Any?>>
                val cursor = p0 as Cursor
                // moveToNext starts before the first row, so every row is visited. An empty cursor
                // leaves the map unchanged.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // A set is created only the first time an id appears, and later rows with that
                    // id add to it.
                    var set = map[id]
                    if (set == null) {
                        set = HashSet<Any?>()
                        map[id] = set
                    }
                    set.add(LogEventKey(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    /**
     * The same listener is returned for every request, whatever p0 is.
     */
    override fun create(p0: ImageRequest): EventListener {
        return target as EventListener
    }

    /**
     * kind picks the store call: 3 loads metrics, 4 resets them, 5 cleans up, and any other kind
     * reschedules work.
     */
    override fun execute(): Any? {
        when (kind) {
            3 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            4 -> {
                (target as Uploader).i.resetClientMetrics()
                return null
            }
            5 -> return (target as EventStore).cleanUp()
            else -> {
                val initializer = target as WorkInitializer
                for (context in initializer.b.loadActiveContexts()) {
                    // Every active context returned is scheduled, each with the same argument 1.
                    initializer.c.schedule(context, 1)
                }
                return null
            }
        }
    }

    @Throws(ClientException::class)
    override fun handleTokenResponse(response: HttpResponse?): TokenResult {
        return with(target as OAuth2Strategy) {
            getTokenResultFromHttpResponse(response)
        }
    }

    /**
     * Kinds 0, 17 and 18 act on a specific target. Any other kind treats target as a State holding
     * a one-argument function.
     */
    override fun onActivityResult(p0: Any?) {
        when (kind) {
            0, 17, 18 -> {
                when (kind) {
                    0 -> {
                        (target as AskAQuestionFragment).apply {
                            val mResultCode = (p0 as ActivityResult).resultCode
                            // The file is null when the result is not OK, when there is no data
                            // intent, or when it has no data string. The callback still receives
                            // that null.
                            val file = if (mResultCode == Activity.RESULT_OK) {
                                val dataIntent = p0.data
                                if (dataIntent == null) null else {
                                    val string = dataIntent.dataString
                                    if (string != null) arrayOf(Uri.parse(string)) else null
                                }
                            } else null
                            filePathCallback!!.onReceiveValue(file)
                            // The callback is cleared after one use, so a second result for the
                            // same request fails the !! above.
                            filePathCallback = null
                        }
                    }
                    17 -> {
                        InstallCertActivityLauncher.h(target as InstallCertActivityLauncher, p0 as ActivityResult?)
                    }
                    18 -> {
                        WebViewAuthorizationFragment.h(target as WebViewAuthorizationFragment, p0 as Boolean?)
                    }
                }
            }
            else -> {
                (((target as State<*>).value) as Function1<Any?, Any?>).invoke(p0)
            }
        }
    }

    /**
     * The AnimatorSet is started again each time it ends.
     */
    override fun onAnimationEnd() {
        (target as AnimatorSet).start()
    }

    /**
     * The listener gets the error with true before the log line runs. A null error logs null code
     * and message.
     */
    override fun onDisconnected(p0: ErrorCode?) {
        (target as ConnectToCameraProvider).cameraDisconnectListener?.onCameraDisconnected(p0, true)
        Log.e("TSA", "CONNECTION LOST(${p0?.code}): ${p0?.message}")
    }

    /**
     * The import error is passed on through the emitter as an Exception whose message includes the
     * ErrorCode.
     */
    override fun onError(p0: ErrorCode?) {
        (target as ObservableEmitter<*>).onError(Exception("Failed to import snapshot $p0"))
    }

    override fun onReceived(p0: Any) {
        with(target as FirmwareUpdateHelper.InternalUpdateStatusCallback) {
            ThermalLog.d("FirmwareUpdateHelper", "subscribeUpdateStatus: $p0")
            // valueOf throws IllegalArgumentException if the received text is not the exact name
            // of a Status constant.
            onReceived(FirmwareUpdateHelper.Status.valueOf(p0.toString()))
        }
    }

    override fun onRemoteError(p0: ErrorCode) {
        with(target as FirmwareUpgradeProvider) {
            // Code 115 is ignored. Any other code sets expectingReboot, and it stays set even when
            // from() returns null and no reboot is requested.
            when (p0.code) {
                115 -> {
                    //fail silent
                }
                else -> {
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

    override fun onSharedElementsReady() {
        (target as android.app.SharedElementCallback.OnSharedElementsReadyListener).onSharedElementsReady()
    }

    override fun onTouchExplorationStateChanged(p0: Boolean) {
        // For kind 14, the SearchBar is focusable in touch mode exactly while touch exploration is
        // on.
        if (kind == 14) {
            with(target as SearchBar) {
                isFocusableInTouchMode = p0
            }
        } else {
            with(target as i_2) {
                // A null h compares unequal to 0, so nothing changes. Otherwise d is hidden from
                // accessibility while touch exploration is on.
                if (h?.inputType == 0)
                    ViewCompat.setImportantForAccessibility(
                        d, if (p0) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                    )
            }
        }
    }

    override fun publishStatus(p0: SdkWifiConnectionHelper.StatusInfo?) {
        (target as ConnectToCamerasWifiListener).apply {
            // A null status, including a null p0, and statuses other than CONNECTED or FAILURE are
            // ignored. Reaching either branch implies p0 is non-null.
            when (p0?.status) {
                SdkWifiConnectionHelper.ConInfo.CONNECTED -> onWifiStatus(true, p0!!.message)
                SdkWifiConnectionHelper.ConInfo.FAILURE -> onWifiStatus(false, p0!!.message)
                else -> {
                }
            }
        }
    }

    override fun run(p0: Canvas) {
        NavigationView.a(target as NavigationView, p0)
    }

    override fun test(p0: Any): Boolean {
        // Kind 26 goes to CameraAuthenticator, and every other kind goes to c_2. The result must
        // be a Boolean, or the cast throws.
        return when (kind) {
            25 -> {
                with(target as c_2) {
                    invoke(p0) as Boolean
                }
            }
            26 -> {
                with(target as CameraAuthenticator) {
                    invoke(p0) as Boolean
                }
            }
            else -> {
                with(target as c_2) {
                    invoke(p0) as Boolean
                }
            }
        }
    }

    /**
     * Kind 7 exchanges a debug token through Tasks.call. Any other kind installs p0 as the current
     * AppCheckToken.
     */
    override fun then(p0: Any?): Task<Any?> {
        when (kind) {
            7 -> {
                with(target as DebugAppCheckProvider) {
                    return Tasks.call(c, CallableTask(0, this, ExchangeDebugTokenRequest(p0 as String?))) as Task<Any?>
                }
            }
            else -> {
                with(target as DefaultFirebaseAppCheck) {
                    val result = p0 as AppCheckToken
                    i
                        .execute(
                            DispatchRunnable(
                                8,
                                this,
                                result))
                    // n is assigned and a refresh is scheduled before any listener is called.
                    n = result
                    f.maybeScheduleTokenRefresh(result)

                    // Listeners in d receive the raw token. Listeners in c share one
                    // DefaultAppCheckTokenResult built from it.
                    for (listener in d as ArrayList<FirebaseAppCheck.AppCheckListener>) {
                        listener.onAppCheckTokenChanged(result)
                    }

                    val tokenResult = DefaultAppCheckTokenResult.constructFromAppCheckToken(result)

                    for (listener in c as ArrayList<AppCheckTokenListener>) {
                        listener.onAppCheckTokenChanged(tokenResult)
                    }

                    return Tasks.forResult<Any?>(result)
                }
            }
        }
    }
}
