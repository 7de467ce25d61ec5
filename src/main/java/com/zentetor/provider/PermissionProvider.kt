/*
 * Turns PermissionManager's callback-based permission flow into RxJava Observables that emit one
 * Boolean and complete. On subscription, if the permission is not needed, true is emitted at once.
 * Otherwise an explanation dialog is shown, and its callback stores the emitter under the
 * permission type and starts the request. The result arrives later through onPermissionGrant,
 * which finds the emitter by type and emits the grant result.
 */
package com.zentetor.provider

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.welrera.settings.PermissionManager
import com.zentetor.welrera.settings.PermissionManager.PermissionGrantListener
import com.zentetor.welrera.settings.PermissionManager.PermissionType
import com.zentetor.service.PermissionService

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class PermissionProvider : PermissionService, PermissionGrantListener {
    val TAG = PermissionProvider::class.simpleName

    /**
     * Pending emitters keyed by permission type. A second request for the same type replaces the
     * earlier emitter in this map.
     */
    val mapPermissionTypeToObservable = linkedMapOf<PermissionType, ObservableEmitter<Boolean>>()

    override fun handleStoragePermission(activity: AppCompatActivity): Observable<Boolean> =
            Observable.create { emitter ->
                requestPermission(activity, PermissionType.STORAGE, emitter)
            }

    override fun handleMicrophonePermission(activity: AppCompatActivity): Observable<Boolean> =
            Observable.create { emitter ->
                requestPermission(activity, PermissionType.MICROPHONE, emitter)
            }

    override fun handleVideoPermission(activity: AppCompatActivity): Observable<Boolean> =
            Observable.create { emitter ->
                requestPermission(activity, PermissionType.VIDEO, emitter)
            }

    private fun requestPermission(
        activity: AppCompatActivity,
        permissionType: PermissionType,
        emitter: ObservableEmitter<Boolean>
    ) {
        val permissionManager = PermissionManager.getInstance()
        if (permissionManager.isPermissionRequired(permissionType, activity)) {
            // The emitter is registered only inside the dialog callback, so onPermissionGrant
            // finds it only after that callback has run.
            PermissionManager.getInstance().showExplanationDialog(permissionType, activity) { _, _ ->
                mapPermissionTypeToObservable[permissionType] = emitter
                PermissionManager.getInstance().requestPermission(
                    permissionType,
                    activity
                )
            }
        } else {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Expects an emitter already registered by requestPermission for this type; otherwise it logs
     * and throws. The entry stays in the map after completion.
     */
    override fun onPermissionGrant(type: PermissionType, isGranted: Boolean) {
        val emitter = mapPermissionTypeToObservable[type]
        if (emitter == null) {
            Log.e(TAG, "Permission Type $type is not found in mapPermissionTypeToObservable")
            throw RuntimeException("Permission Type $type is not found in mapPermissionTypeToObservable")
        } else {
            emitter.onNext(isGranted)
            emitter.onComplete()
        }
    }
}
