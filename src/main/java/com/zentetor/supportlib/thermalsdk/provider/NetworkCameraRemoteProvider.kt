/*
 * Takes a snapshot on a network thermal camera found at a host and downloads the resulting stored
 * images into the app cache. takeSnapshot turns the host into an identity through connectService,
 * builds a Camera into the shared `camera` field, connects, requests the snapshot and keeps only
 * the first result. downloadSnapshotImages then empties a cache "snapshot" folder and starts one
 * transfer per image. doFinally hides the progress dialog and disconnects whichever camera the
 * field holds.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.app.Application
import android.util.Log

import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraConnectService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraRemoteService
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.importing.FileReference
import com.zentetor.thermalsdk.live.remote.StoredImage

import io.reactivex.Observable

import java.io.File
import java.util.Optional

import javax.inject.Inject

class NetworkCameraRemoteProvider @Inject constructor(
    private val application: Application,
    private val connectService: NetworkCameraConnectService
) : NetworkCameraRemoteService {

    /**
     * Set inside takeSnapshot's flatMap on each call, so it holds the camera from the latest call;
     * doFinally reads it.
     */
    lateinit var camera: Camera

    override fun takeSnapshot(
        host: String,
        showProgressDialog: (Boolean) -> Unit
    ): Observable<File> {
        // Runs as soon as takeSnapshot is called, before anyone subscribes; doFinally is what
        // turns the dialog off.
        showProgressDialog(true)

        return connectService.hostToCameraIdentity(host)
            .flatMap { identity ->
                camera = FlirCamera().createCamera(identity)
                // The snapshot request is built only after the connect observable emits, so it
                // never runs on an unconnected camera; firstOrError turns an empty completion into
                // an error.
                Observable.create(
                    CameraConnectOnSubscribe(
                        identity = camera.cameraIdentity,
                        camera = camera
                    )
                )
                    .flatMap {
                        Observable.create(
                            SnapshotOnSubscribe(
                                camera = camera,
                                delayBeforeRequest = DELAY_BEFORE_REQ_LAST_STORED_IMAGE_MS
                            )
                        )
                    }
                    .firstOrError()
            }
            .flatMapObservable { imageOptional -> downloadSnapshotImages(imageOptional, camera) }
            .doFinally {
                // Runs on completion, error and disposal alike.
                showProgressDialog(false)
                // If hostToCameraIdentity fails, `camera` was never assigned, and reading a
                // lateinit field would throw; this check skips the disconnect in that case.
                if (this@NetworkCameraRemoteProvider::camera.isInitialized) {
                    // Observable.create runs the disconnect's subscribe body synchronously on
                    // subscribe; the subscription is then disposed at once.
                    Observable.create(
                        CameraDisconnectOnSubscribe(camera)
                    ).subscribe().dispose()
                }
            }
    }

    /**
     * An empty Optional becomes an error. Otherwise the thermal image is always fetched, and the
     * visual image only when present.
     */
    private fun downloadSnapshotImages(
        imageOptional: Optional<StoredImage>,
        camera: Camera
    ): Observable<File> {
        val storedImage = imageOptional.orElse(null)
        if (storedImage != null) {
            val thermalSnapshot: FileReference = storedImage.thermalImage
            val rgbSnapshot = storedImage.visualImage
            val snapshotFolder = "${application.cacheDir}/snapshot"
            val snapshotFolderDir = File(snapshotFolder)

            if (snapshotFolderDir.exists()) {
                // Files from an earlier snapshot are deleted so the folder holds only this
                // snapshot's files.
                snapshotFolderDir.listFiles()!!.toList().forEach { snapshot -> snapshot.delete() }
            } else {
                snapshotFolderDir.mkdir()
            }

            // With both images present, merge emits two Files in the order the transfers finish;
            // with no visual image, only the thermal File is emitted.
            return rgbSnapshot?.run {
                Observable.merge(
                    retrieveFromCamera(
                        camera,
                        thermalSnapshot,
                        snapshotFolder
                    ),
                    retrieveFromCamera(
                        camera,
                        rgbSnapshot,
                        snapshotFolder
                    )
                )
            } ?: retrieveFromCamera(
                camera,
                thermalSnapshot,
                snapshotFolder
            )
        } else {
            return Observable.error(Exception("Grabbing snapshot info failed"))
        }
    }

    /**
     * Each call wraps a single file reference in its own transfer observable, which writes into
     * destinationPath.
     */
    private fun retrieveFromCamera(
        camera: Camera,
        fileRef: FileReference,
        destinationPath: String
    ): Observable<File> {
        Log.d(
            TAG,
            "retrieveFromCamera downloading $fileRef into folder $destinationPath"
        )
        return Observable.create(
            ImageTransferOnSubscribe(
                camera = camera,
                fileReference = fileRef,
                destinationPath = destinationPath
            )
        )
    }

    companion object {
        val TAG = NetworkCameraRemoteProvider::class.simpleName
        const val SNAPSHOT_COMMAND_TIMEOUT = 110
        /**
         * Passed to SnapshotOnSubscribe as delayBeforeRequest, so 1500 means a 1.5 second wait
         * before the request.
         */
        const val DELAY_BEFORE_REQ_LAST_STORED_IMAGE_MS = 1500L
        const val REMOTE_CAMERA_NO_STORAGE = 5
    }

    class RemoteCameraNoStorageException : Exception()

    class SnapshotCommandTimeoutException : Exception()
}
