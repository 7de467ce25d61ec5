/*
 * Checks and requests Android runtime permissions and reports each answer as a
 * PermissionRequestResult stream. Checks read the current grant state directly. permissionsRequest
 * records the request under its request code, waits for an activity and asks the system.
 * onRequestPermissionsResult later matches the returned code to that record and pushes the
 * rechecked result into the emitter stored for the permission type. arePermissionsGranted holds
 * the single grant rule for all checks: every permission must be granted, except for the two
 * location request codes, where one grant is enough.
 */
package com.zentetor.supportlib.provider

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.supportlib.service.PERMISSION_REQUEST_APPROXIMATE_LOCATION
import com.zentetor.supportlib.service.PERMISSION_REQUEST_BLUETOOTH
import com.zentetor.supportlib.service.PERMISSION_REQUEST_FINE_LOCATION
import com.zentetor.supportlib.service.PermissionRequestResult
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.supportlib.service.PermissionsRequest
import com.zentetor.supportlib.service.PromptType
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class PermissionProvider @Inject constructor(
    private val context: Context,
    private val activityContextService: ActivityContextService
) : PermissionService, LifecycleObserver {
    /**
     * One open emitter per permission type; a new request for the same type replaces the earlier
     * emitter.
     */
    private val observableEmitters: MutableMap<PromptType, ObservableEmitter<PermissionRequestResult>> = LinkedHashMap()
    /**
     * Requests keyed by request code, so the platform's result callback can be matched back to its
     * request.
     */
    private val pendingRequests: MutableMap<Int, PermissionsRequest> = LinkedHashMap()
    private var latch: CountDownLatch? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var currentActivity: WeakReference<AppCompatActivity?>? = null

    override fun checkPermissions(
        permissionsRequest: PermissionsRequest
    ): Observable<PermissionRequestResult> {
        // With no request code, every permission must be granted; no prompt is shown.
        val permissionGranted = arePermissionsGranted(permissionsRequest.permissionStrings, context, null)
        return Observable.just(PermissionRequestResult(permissionsRequest, permissionGranted))
    }

    override fun hasBluetoothPermission(): Boolean {
        return arePermissionsGranted(PERMISSION_REQUEST_BLUETOOTH.permissionStrings, context, null)
    }

    /**
     * True when either fine or approximate location is granted.
     */
    override fun hasLocationPermission(): Boolean {
        return (
                arePermissionsGranted(PERMISSION_REQUEST_FINE_LOCATION.permissionStrings, context, null)
                        || arePermissionsGranted(PERMISSION_REQUEST_APPROXIMATE_LOCATION.permissionStrings, context, null))
    }

    @Deprecated("Activity handling is automatically performed by this service")
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(source: LifecycleOwner, event: Lifecycle.Event) {
        // do nothing here
    }

    @Deprecated("Activity handling is automatically performed by this service")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        currentActivity =null
    }

    /**
     * Completes the stream that permissionsRequest opened for this type with an answer from the
     * caller, and throws when no such stream was opened.
     */
    override fun onPermissionGrant(permissionsRequest: PermissionsRequest, isGranted: Boolean) {
        val emitter = observableEmitters[permissionsRequest.permissionId]
        if (emitter != null) {
            emitter.onNext(PermissionRequestResult(permissionsRequest, isGranted))
            emitter.onComplete()
        } else throw RuntimeException("Permission Type is not found in mapPermissionTypeToObservable")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Codes never passed to permissionsRequest are ignored. grantResults is not read; the
        // state is checked again through arePermissionsGranted with the request code, so the
        // location rule applies.
        if (pendingRequests.containsKey(requestCode)) {
            if (latch != null) {
                latch!!.countDown()
            }
            val permissionsRequest = pendingRequests[requestCode]!!
            val isPermissionGranted = arePermissionsGranted(
                permissionsRequest.permissionStrings,
                context, requestCode
            )
            Log.d(
                logTag,
                "${permissionsRequest.permissionId} permission request returned with response $isPermissionGranted"
            )
            val emitter = observableEmitters[permissionsRequest.permissionId]
            // Each stream gets one result and then completes; if no emitter exists for the type,
            // nothing is delivered.
            emitter?.onNext(PermissionRequestResult(permissionsRequest, isPermissionGranted))
            emitter?.onComplete()
        }
    }

    override fun permissionsRequest(permissionsRequest: PermissionsRequest): Observable<PermissionRequestResult> {
        // A request code that is already present keeps its first registered request.
        if (!pendingRequests.containsKey(permissionsRequest.requestCode)) {
            pendingRequests[permissionsRequest.requestCode] = permissionsRequest
        }
        // If waiting for an activity fails, or anything later in the chain errors, the error is
        // logged and replaced by a single not-granted result.
        return activityContextService.waitForActivity(10000L)
            .flatMapObservable { activity ->
                // The result is delivered through onRequestPermissionsResult
                Observable.create<PermissionRequestResult> { emitter ->
                    observableEmitters[permissionsRequest.permissionId] = emitter
                    ActivityCompat.requestPermissions(
                        activity,
                        permissionsRequest.permissionStrings,
                        permissionsRequest.requestCode
                    )
                }
            }
            .doOnError { Log.e(logTag, it.message.toString()) }
            .onErrorResumeNext(Observable.just(PermissionRequestResult(permissionsRequest, false)))
    }

    companion object {
        private val logTag = PermissionProvider::class.simpleName

        fun arePermissionsGranted(
            permissions: Array<String>,
            context: Context,
            requestCode: Int?
        ): Boolean {
            // With a location request code, fine denied and approximate granted give true, and
            // both denied give false; with any other code a single denial gives false. An empty
            // list returns true.
            var locationDenied = false
            for (permission in permissions) {
                val isGranted = (ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED)
                Log.d(logTag, "Permission for $permission is $isGranted")

                // A granted permission ends the check for location requests
                if (requestCode != null
                    && (requestCode == PERMISSION_REQUEST_FINE_LOCATION.requestCode || (requestCode == PERMISSION_REQUEST_APPROXIMATE_LOCATION.requestCode))
                ) {
                    if (isGranted) {
                        return true
                    }
                    locationDenied = true
                    continue
                }
                // A denial returns false at once for other request codes. For location request
                // codes the result is false only when every listed permission is denied.
                if (!isGranted) {
                    return false
                }
            }
            // Reached when the loop ends without an early return: for location codes this means
            // every permission was denied, and for other codes all were granted.
            return !locationDenied
        }
    }
}
