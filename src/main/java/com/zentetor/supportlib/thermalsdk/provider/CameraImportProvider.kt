/*
 * Lists the camera's files through the Importer and filters them by extension, then either emits
 * their names or picks files and imports them into a storage folder. For all and last files, names
 * already in the camera-images folder are skipped and reported as successes at once. Specific
 * images are matched by name, and each unmatched one is reported as an error. Each file's
 * completion or error is added to the FileImportTrackerService, and checkImportCompletion then
 * decides whether the stream ends. A second startImportFromCamera imports one file outside the
 * stream and reports back through onProcessed.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.util.Log

import app.callbacks.EmitterCallback
import app.callbacks.ProgressForwarder

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.enums.ImportFileFormat
import com.zentetor.supportlib.thermalsdk.enums.ImportType
import com.zentetor.supportlib.thermalsdk.isNewerThan
import com.zentetor.supportlib.thermalsdk.model.CameraImage
import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import com.zentetor.supportlib.thermalsdk.service.CameraImportService
import com.zentetor.supportlib.thermalsdk.service.CameraResponseService
import com.zentetor.supportlib.thermalsdk.service.FileImportTrackerService
import com.zentetor.supportlib.thermalsdk.service.StorageService
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.importing.CollisionOption
import com.zentetor.thermalsdk.live.importing.FileInfo
import com.zentetor.thermalsdk.live.importing.FileReference
import com.zentetor.thermalsdk.live.importing.Importer
import com.zentetor.torteno.service.ActivityContextService

import io.reactivex.ObservableEmitter

import java.io.IOException

import javax.inject.Inject

/**
 * Imports files from a connected camera into the camera-images folder (or a given one). Every
 * file's outcome is counted by the [FileImportTrackerService]; the stream completes once every
 * file succeeded, and failures are reported when they are not recovered in time.
 */
class CameraImportProvider @Inject constructor(
    private val activityContextService: ActivityContextService,
    private val storageService: StorageService,
    val cameraResponseService: CameraResponseService,
    val fileTrackerService: FileImportTrackerService
) : CameraImportService {

    companion object {
        private const val TAG = "CameraImportProvider"
    }

    /**
     * Calls the tracker's disposeOfFilesFailedRecovery before completing; it is reached when
     * checkImportCompletion finds every file succeeded, and when startImportFromCamera gets an
     * empty list.
     */
    override fun allFilesImportedWithSuccess(importSubscriber: ObservableEmitter<CameraImportResponse>) {
        fileTrackerService.disposeOfFilesFailedRecovery()
        importSubscriber.onComplete()
    }

    /**
     * The unchecked cast hands this same emitter to EmitterCallback as an ObservableEmitter<Any>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun filesFailedAtImportWaitForRecovery(importSubscriber: ObservableEmitter<CameraImportResponse>) {
        // A failed file may still complete later; what is still failed after the tracker's wait
        // is reported, then the stream completes.
        fileTrackerService.onFilesFailedWithoutRecovery(
            EmitterCallback(importSubscriber as ObservableEmitter<Any>, 1),
            { importSubscriber.onComplete() }
        )
    }

    override fun getLastCameraFile(allCameraFiles: List<FileInfo>): List<FileInfo> {
        // Keeps the file whose time isNewerThan the one held so far; an empty list gives an empty
        // result, otherwise a one-item list that takes the same download path as a full list.
        var last: FileInfo? = null
        for (file in allCameraFiles) {
            if (last == null || file.time.isNewerThan(last.time)) {
                last = file
            }
        }
        return listOfNotNull(last)
    }

    override fun compareWithLocalMemoryAndSendExisting(
        importSubscriber: ObservableEmitter<CameraImportResponse>,
        cameraFiles: List<FileInfo>
    ): ArrayList<FileInfo> {
        // A null from File.list (the folder is missing or unreadable) counts as no local files, so
        // every camera file is downloaded.
        val localNames = storageService.getDirectory(Constants.CAMERA_IMAGES_STORAGE).list()?.toSet() ?: emptySet()
        val toDownload = arrayListOf<FileInfo>()
        for (file in cameraFiles) {
            // Only the last path segment is compared, so camera file DCIM/100/IMG_1.jpg matches a
            // local IMG_1.jpg whatever its size or date.
            val name = getDownloadedFileName(file.name)
            if (localNames.contains(name)) {
                // Files already on the device are reported as successes here but never reach the
                // tracker, which only counts the returned list.
                importSubscriber.onNext(cameraResponseService.responseForFileSuccess(name))
            } else {
                toDownload.add(file)
            }
        }
        return toDownload
    }

    override fun sendCameraImagesNames(
        importSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>
    ) {
        // Only names are sent, in one response, and the stream completes; nothing is downloaded or
        // tracked.
        val names = allCameraFiles.mapTo(ArrayList()) { getDownloadedFileName(it.name) }
        importSubscriber.onNext(cameraResponseService.responseForNamesSuccess(names))
        importSubscriber.onComplete()
    }

    override fun getFilesToDownloadComparedTOStorage(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>
    ): ArrayList<FileInfo> {
        // Directories and unsupported extensions are dropped before the comparison with local
        // files.
        return compareWithLocalMemoryAndSendExisting(downloadSubscriber, getOnlySupportedFiles(allCameraFiles))
    }

    override fun getDownloadedFileName(url: String): String {
        // Keeps everything after the last '/', or the whole string when it has none, so
        // "/DCIM/a.jpg" gives "a.jpg".
        return url.substringAfterLast('/')
    }

    override fun downloadFiles(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>,
        importer: Importer,
        cameraImagesToImport: ArrayList<CameraImage>?
    ) {
        val files = getFiles(downloadSubscriber, allCameraFiles, cameraImagesToImport)
        startImportFromCamera(downloadSubscriber, importer, files)
    }

    override fun checkExistenceOfFilesToDownload(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>,
        cameraImagesToImport: ArrayList<CameraImage>
    ): ArrayList<FileReference> {
        val references = arrayListOf<FileReference>()
        for (image in cameraImagesToImport) {
            // Matches by file name only; when two camera folders hold the same name, the first
            // listed wins.
            val found = allCameraFiles.firstOrNull { getDownloadedFileName(it.name) == image.name }
            if (found != null) {
                references.add(found.reference)
            } else {
                // A missing name is reported as an error response, but the tracker does not count
                // it, because it is left out of the returned references.
                downloadSubscriber.onNext(
                    cameraResponseService.responseForFileError(image.name, "File not found on the camera")
                )
            }
        }
        return references
    }

    override fun checkImportCompletion(importSubscriber: ObservableEmitter<CameraImportResponse>) {
        // When allFilesImportedSuccess holds, the stream completes; otherwise, when
        // allFilesImported holds, the failures go to the recovery wait; with files still
        // outstanding nothing happens, and the next file callback checks again.
        if (fileTrackerService.allFilesImportedSuccess()) {
            allFilesImportedWithSuccess(importSubscriber)
        } else if (fileTrackerService.allFilesImported()) {
            filesFailedAtImportWaitForRecovery(importSubscriber)
        }
    }

    override fun getFiles(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>,
        cameraImagesToImport: ArrayList<CameraImage>?
    ): ArrayList<FileReference> {
        // A null image list means every supported file not yet stored; SPECIFIC passes an empty
        // list instead of null, so it never takes this branch.
        return if (cameraImagesToImport == null) {
            getFilesToDownloadComparedTOStorage(downloadSubscriber, allCameraFiles).mapTo(ArrayList()) { it.reference }
        } else {
            checkExistenceOfFilesToDownload(downloadSubscriber, allCameraFiles, cameraImagesToImport)
        }
    }

    override fun startImportFromCamera(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        importer: Importer,
        cameraImagesToDownload: ArrayList<FileReference>,
        showImportProgressNotification: Boolean,
        downloadFolder: String?
    ) {
        // The tracker is reset with the count before the empty check, so an empty list completes
        // the stream at once without calling the importer.
        fileTrackerService.resetStateWithTotalSize(cameraImagesToDownload.size, showImportProgressNotification)
        if (cameraImagesToDownload.isEmpty()) {
            allFilesImportedWithSuccess(downloadSubscriber)
            return
        }
        // The folder is created when needed; with no downloadFolder it is the camera-images
        // folder, the same one compareWithLocalMemoryAndSendExisting reads.
        val folder = storageService.getDirectoryOrCreate(downloadFolder ?: Constants.CAMERA_IMAGES_STORAGE).absolutePath
        val onCompletion = onFileCompletion(downloadSubscriber)
        val onError = onFileError(downloadSubscriber)
        // OVERWRITE replaces a local file of the same name; the per-file callbacks feed the
        // tracker, and progress goes to onFileProgressCallback, which logs it.
        importer.importFiles(
            cameraImagesToDownload,
            folder,
            CollisionOption.OVERWRITE,
            { onCompletion(it) },
            { fileReference, errorCode -> onError(fileReference, errorCode) },
            ProgressForwarder(0, onFileProgressCallback())
        )
    }

    @Throws(IOException::class)
    override fun importImagesFromCamera(
        subscriber: ObservableEmitter<CameraImportResponse>,
        importer: Importer?,
        importType: ImportType,
        cameraImagesToImport: ArrayList<CameraImage>?,
        importFileFormat: ImportFileFormat
    ) {
        // Without an importer the stream ends with an error, and nothing is listed.
        if (importer == null) {
            subscriber.tryOnError(Exception("The camera has no importer"))
            return
        }
        // listImages can throw IOException, which this method passes on to its caller.
        val allCameraFiles = getCameraRequestedFiles(importer, importFileFormat)
        sendRequestedDataFromCamera(subscriber, importer, importType, cameraImagesToImport, allCameraFiles)
    }

    override fun getOnlySupportedFiles(cameraFilesTOImport: List<FileInfo>): ArrayList<FileInfo> {
        return cameraFilesTOImport.filterTo(ArrayList()) { hasExtension(it, Constants.FILE_EXTENSION_JPG, Constants.FILE_EXTENSION_JPEG, Constants.FILE_EXTENSION_MOV, Constants.FILE_EXTENSION_MP4) }
    }

    override fun getOnlyJPGFiles(cameraFilesTOImport: List<FileInfo>): ArrayList<FileInfo> {
        return cameraFilesTOImport.filterTo(ArrayList()) { hasExtension(it, Constants.FILE_EXTENSION_JPG, Constants.FILE_EXTENSION_JPEG) }
    }

    override fun getOnlyMOVFiles(cameraFilesTOImport: List<FileInfo>): ArrayList<FileInfo> {
        return cameraFilesTOImport.filterTo(ArrayList()) { hasExtension(it, Constants.FILE_EXTENSION_MOV, Constants.FILE_EXTENSION_MP4) }
    }

    private fun hasExtension(file: FileInfo, vararg extensions: String): Boolean {
        // The name is lowercased before the suffix test, so IMG_1.JPG matches a lowercase ".jpg"
        // extension; directories never match.
        return !file.isDirectory && extensions.any { file.name.lowercase().endsWith(it) }
    }

    @Throws(IOException::class)
    override fun getCameraRequestedFiles(importer: Importer, importFileFormat: ImportFileFormat): List<FileInfo> {
        val allFiles = importer.listImages(null)
        // JPG keeps jpg and jpeg files, MOV keeps mov and mp4, and ALL keeps all four.
        return when (importFileFormat) {
            ImportFileFormat.JPG -> getOnlyJPGFiles(allFiles)
            ImportFileFormat.MOV -> getOnlyMOVFiles(allFiles)
            ImportFileFormat.ALL -> getOnlySupportedFiles(allFiles)
        }
    }

    override fun sendRequestedDataFromCamera(
        subscriber: ObservableEmitter<CameraImportResponse>,
        importer: Importer,
        importType: ImportType,
        cameraImagesToImport: ArrayList<CameraImage>?,
        allCameraFiles: List<FileInfo>
    ) {
        when (importType) {
            ImportType.NAMES -> sendCameraImagesNames(subscriber, allCameraFiles)
            ImportType.ALL -> downloadFiles(subscriber, allCameraFiles, importer)
            // LAST cuts the list down to the newest file before the usual download path; NONE
            // completes without emitting anything.
            ImportType.LAST -> downloadFiles(subscriber, getLastCameraFile(allCameraFiles), importer)
            ImportType.SPECIFIC -> downloadFiles(subscriber, allCameraFiles, importer, cameraImagesToImport ?: arrayListOf())
            ImportType.NONE -> subscriber.onComplete()
        }
    }

    override fun startImportFromCamera(
        importer: Importer,
        cameraImageToDownload: FileReference,
        showImportProgressNotification: Boolean,
        downloadFolder: String,
        currentCounter: Int,
        totalCounter: Int,
        onProcessed: (fileName: String) -> Unit
    ) {
        // This single-file import bypasses the tracker and the emitter, and the counters are only
        // logged.
        val fileName = getDownloadedFileName(cameraImageToDownload.path)
        val folder = storageService.getDirectoryOrCreate(downloadFolder).absolutePath
        Log.d(TAG, "Importing $fileName ($currentCounter of $totalCounter) into $folder")
        importer.importFile(
            cameraImageToDownload,
            folder,
            CollisionOption.OVERWRITE,
            { onProcessed(fileName) },
            { error ->
                Log.e(TAG, "Import of $fileName failed: $error")
                // A failure also calls onProcessed, so a caller counting these calls moves on
                // whether the file arrived or not.
                onProcessed(fileName)
            },
            ProgressForwarder(0, onFileProgressCallback())
        )
    }

    /**
     * Logs each progress report of a file as bytes transferred out of the total.
     */
    override fun onFileProgressCallback(): (FileReference, Long, Long) -> Unit = { fileReference, total, transferred ->
        Log.d(TAG, "${getDownloadedFileName(fileReference.path)}: $transferred of $total bytes")
    }

    /**
     * The success is counted in the tracker before it is emitted, and it is emitted only while the
     * subscriber is not disposed; the completion check runs either way.
     */
    override fun onFileCompletion(importSubscriber: ObservableEmitter<CameraImportResponse>): (FileReference) -> Unit = { fileReference ->
        val success = cameraResponseService.responseForFileSuccess(getDownloadedFileName(fileReference.path))
        fileTrackerService.addCompletedFile(success)
        if (!importSubscriber.isDisposed) {
            importSubscriber.onNext(success)
        }
        checkImportCompletion(importSubscriber)
    }

    /**
     * Failures are only counted in the tracker, not emitted; they come out when
     * checkImportCompletion sends the stream to the recovery wait.
     */
    override fun onFileError(importSubscriber: ObservableEmitter<CameraImportResponse>): (FileReference, ErrorCode) -> Unit = { fileReference, errorCode ->
        Log.e("TSA", "onNext - onFileError ~~~ ${getDownloadedFileName(fileReference.path)} ~~~ ${errorCode.message}")
        val error = cameraResponseService.responseForFileError(
            getDownloadedFileName(fileReference.path),
            errorCode.message
        )
        fileTrackerService.addFailedFile(error)
        checkImportCompletion(importSubscriber)
    }
}
