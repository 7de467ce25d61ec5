/*
 * Declares the import of camera files through the SDK Importer, with each step reporting
 * CameraImportResponse items to an RxJava ObservableEmitter supplied by the caller. Filtering
 * helpers take a List<FileInfo> and return an ArrayList<FileInfo>, getFiles and
 * checkExistenceOfFilesToDownload turn file infos plus a CameraImage selection into FileReference
 * lists, and the startImportFromCamera overloads take those references. The onFile methods return
 * callback lambdas, two of them bound to an emitter, so importer events reach the same subscriber.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.enums.ImportFileFormat
import com.zentetor.supportlib.thermalsdk.enums.ImportType
import com.zentetor.supportlib.thermalsdk.model.CameraImage
import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.importing.FileInfo
import com.zentetor.thermalsdk.live.importing.FileReference
import com.zentetor.thermalsdk.live.importing.Importer
import io.reactivex.ObservableEmitter
import java.io.IOException

interface CameraImportService {

    fun allFilesImportedWithSuccess(
        importSubscriber: ObservableEmitter<CameraImportResponse>
    )

    fun filesFailedAtImportWaitForRecovery(
        importSubscriber: ObservableEmitter<CameraImportResponse>
    )

    fun getLastCameraFile(
        allCameraFiles: List<FileInfo>
    ): List<FileInfo>

    fun compareWithLocalMemoryAndSendExisting(
        importSubscriber: ObservableEmitter<CameraImportResponse>,
        cameraFiles: List<FileInfo>
    ): ArrayList<FileInfo>

    fun sendCameraImagesNames(
        importSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>
    )

    fun getFilesToDownloadComparedTOStorage(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>
    ): ArrayList<FileInfo>

    fun getDownloadedFileName(url: String) : String

    /**
     * cameraImagesToImport defaults to null, the same nullable selection getFiles accepts, while
     * checkExistenceOfFilesToDownload requires it non-null.
     */
    fun downloadFiles(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>,
        importer: Importer,
        cameraImagesToImport: ArrayList<CameraImage>? = null
    )

    fun checkExistenceOfFilesToDownload(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>,
        cameraImagesToImport: ArrayList<CameraImage>
    ): ArrayList<FileReference>

    fun checkImportCompletion(
        importSubscriber: ObservableEmitter<CameraImportResponse>
    )

    fun getFiles(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        allCameraFiles: List<FileInfo>,
        cameraImagesToImport: ArrayList<CameraImage>?
    ): ArrayList<FileReference>

    /**
     * Batch overload: showImportProgressNotification defaults to true and downloadFolder may be
     * null or omitted.
     */
    fun startImportFromCamera(
        downloadSubscriber: ObservableEmitter<CameraImportResponse>,
        importer: Importer,
        cameraImagesToDownload: ArrayList<FileReference>,
        showImportProgressNotification: Boolean = true,
        downloadFolder: String? = null
    )

    @Throws(IOException::class)
    fun importImagesFromCamera(
        subscriber: ObservableEmitter<CameraImportResponse>,
        importer: Importer?,
        importType: ImportType,
        cameraImagesToImport: ArrayList<CameraImage>?,
        importFileFormat: ImportFileFormat
    )

    fun getOnlySupportedFiles(cameraFilesTOImport: List<FileInfo>): ArrayList<FileInfo>

    fun getOnlyJPGFiles(cameraFilesTOImport: List<FileInfo>): ArrayList<FileInfo>

    fun getOnlyMOVFiles(cameraFilesTOImport: List<FileInfo>): ArrayList<FileInfo>

    /**
     * Takes a non-null importer, unlike importImagesFromCamera.
     */
    @Throws(IOException::class)
    fun getCameraRequestedFiles(
        importer: Importer,
        importFileFormat: ImportFileFormat
    ): List<FileInfo>

    /**
     * cameraImagesToImport has a default but sits before the required allCameraFiles, so callers
     * can only skip it by naming allCameraFiles.
     */
    fun sendRequestedDataFromCamera(
        subscriber: ObservableEmitter<CameraImportResponse>,
        importer: Importer,
        importType: ImportType,
        cameraImagesToImport: ArrayList<CameraImage>? = null,
        allCameraFiles: List<FileInfo>
    )

    /**
     * Single-file overload: downloadFolder is required, counters are passed in by the caller, and
     * onProcessed receives a file name instead of an emitter; the defaulted notification flag
     * precedes required parameters, so skipping it needs named arguments.
     */
    fun startImportFromCamera(
        importer: Importer,
        cameraImageToDownload: FileReference,
        showImportProgressNotification: Boolean = true,
        downloadFolder: String,
        currentCounter: Int,
        totalCounter: Int,
        onProcessed: (fileName: String) -> Unit
    )

    /**
     * Unlike the other two factories, the progress lambda is not bound to an emitter; it receives
     * a FileReference and two Long values.
     */
    fun onFileProgressCallback(): (FileReference, Long, Long) -> Unit

    fun onFileCompletion(importSubscriber: ObservableEmitter<CameraImportResponse>): (FileReference) -> Unit

    fun onFileError(importSubscriber: ObservableEmitter<CameraImportResponse>): (FileReference, ErrorCode) -> Unit
}
