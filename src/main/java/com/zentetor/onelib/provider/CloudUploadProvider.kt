/*
 * Queues local files for cloud upload, records each file's queue and upload state in the local
 * database, and reports progress to the gallery listener and the notification listener. Files are
 * added through addToUploadQueue or uploadToFlir, then startUpload and uploadRemainingFiles move
 * up to MAX_FILES_UPLOADING of them into uploadQueue and launch uploadTask. When a file's progress
 * reaches 100 it leaves uploadQueue and waits in toBeTracked until jobTrackingQueue, capped at
 * MAX_TRACKED_FILES, has room for it. Files are matched by path in all three lists, and each list
 * is locked on itself. Connection changes start or pause the whole flow.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.firmware2.EnqueueUploadsLambda
import app.firmware2.FilesCancelledNotifier
import app.firmware2.FinalizingNotifier
import app.firmware2.UploadFinishedLambda
import app.firmware2.UploadStatusMonitor
import app.firmware2.cloudUploadEntry
import app.firmware2.uploadTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.uilib.R
import com.zentetor.uilib.component.galleryscreen.CloudNotificationListener
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Cap on uploadQueue: uploadRemainingFiles adds files from the database only while fewer than this
 * many are uploading.
 */
const val MAX_FILES_UPLOADING = 3
const val DELAY_BETWEEN_JOB_TRACKING = 3000L
const val MAX_REQUEST_RETRIES = 3
const val MAX_JOB_IN_PROGRESS_RETRIES = 12
/**
 * Cap on jobTrackingQueue: files beyond it stay in toBeTracked until a later uploadRemainingFiles
 * run finds room.
 */
const val MAX_TRACKED_FILES = 7

class CloudUploadProvider @Inject constructor(
    val applicationContext: Context,
    val lambdaApiService: LambdaApiService,
    val lambdaCacheService: LambdaCacheService,
    private val internetConnectionService: InternetConnectionService,
    val settingsService: SettingsService,
    val analyticsService: AnalyticsService,
    val mixPanelAnalyticsService: MixPanelAnalyticsService,
): CloudUploadService, InternetConnectionListener {

    /**
     * Set only through setNotificationListener; while it is null, every notification call here is
     * skipped by the safe call.
     */
    var notificationListener: CloudNotificationListener? = null
        private set
    /**
     * While this is null, gallery progress updates are dropped.
     */
    var progressListener: FileUploadProgressListener? = null
    val localDbProvider: LocalDBProvider = LocalDBProvider.getInstance(applicationContext)

    /**
     * Coroutines launched here run on the IO dispatcher, so methods that touch listeners switch to
     * Dispatchers.Main with withContext.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Files whose bytes are being sent; a file is removed when its progress reaches 100, or when
     * clearQueues runs.
     */
    val uploadQueue: ArrayList<LocalFileEntry> = ArrayList()
    /**
     * Files whose server job is being tracked; no two entries share a path.
     */
    val jobTrackingQueue: ArrayList<LocalFileEntry> = ArrayList()
    /**
     * Files that finished sending but are waiting for a free slot in jobTrackingQueue.
     */
    val toBeTracked: ArrayList<LocalFileEntry> = ArrayList()

    // Stops the running uploads and tells the user which files were cancelled
    /**
     * The end of a file's upload step: a file sent (it has a job id) goes on to job tracking, a
     * failed one shows as failed; the Boolean asks for a restart of the queues.
     */
    val uploadFileFinished: suspend (LocalFileEntry, Boolean) -> Unit = { runningLocalFileInUpload, restart ->
        cloudUploadEntry(this, runningLocalFileInUpload, restart)
    }

    /**
     * pauseUpload runs synchronously first, so the upload state is PAUSED and the in-memory queues
     * are empty before the database entries are marked cancelled.
     */
    val cancelAction: () -> Unit = {
        pauseUpload()
        // The queued and uploading files are marked cancelled before the notice counts them.
        scope.launch {
            localDbProvider.cancelFilesInQueueOrUploading()
            showFilesCancelledNotification()
        }
    }

    // Progress callback of a single file upload; a finished upload moves on to job tracking
    val uploadFileFlowResponse: suspend (LocalFileEntry, Int) -> Unit = { runningLocalFileInUpload, progress ->
        val fileName = File(runningLocalFileInUpload.path).name
        updateGalleryStatusMarker(fileName, progress, FileUploadProgressListener.UploadStatus.UPLOADING)
        if (progress == 100) {
            // The file must leave uploadQueue before checkIfMustTrackFile runs, because that
            // method refuses files still found in uploadQueue.
            synchronized(uploadQueue) { uploadQueue.removeAll { it.path == runningLocalFileInUpload.path } }
            showFinalizingNotification(fileName)
            checkIfMustTrackFile(runningLocalFileInUpload)
            // The freed upload slot lets this run start another queued file and move waiting files
            // into job tracking.
            uploadRemainingFiles()
        }
    }

    /**
     * Empties only the in-memory lists and takes no locks; the database entries keep their status.
     */
    fun clearQueues() {
        uploadQueue.clear()
        jobTrackingQueue.clear()
        toBeTracked.clear()
    }

    /**
     * Compares paths rather than object identity, so a separate LocalFileEntry for the same file
     * still counts as queued.
     */
    private fun isInUploadQueue(runningLocalFileInUpload: LocalFileEntry): Boolean {
        synchronized(uploadQueue){
            return uploadQueue.firstOrNull { it.path == runningLocalFileInUpload.path } != null
        }
    }

    /**
     * A file is added only when its path is absent from all three lists; the locks nest in the
     * order jobTrackingQueue, then toBeTracked, then uploadQueue inside isInUploadQueue.
     */
    fun checkIfMustTrackFile(runningLocalFileInUpload: LocalFileEntry) {
        synchronized(jobTrackingQueue) {
            if (jobTrackingQueue.firstOrNull { it.path == runningLocalFileInUpload.path } == null) {
                synchronized(toBeTracked) {
                    if (toBeTracked.firstOrNull { it.path == runningLocalFileInUpload.path } == null &&
                        !isInUploadQueue(runningLocalFileInUpload)
                    )
                        toBeTracked.add(runningLocalFileInUpload)
                }
            }
        }
    }

    /**
     * The count is passed twice to the status string; for 5 files, both placeholders receive 5.
     */
    suspend fun filesUploadCompletedSuccessfully(uploadedFiles: Int) {
        localDbProvider.removeAllInProgressStatus()
        withContext(Dispatchers.Main) {
            notificationListener?.showNotification(
                applicationContext.getString(R.string.f1_files_uploaded_status, uploadedFiles, uploadedFiles),
                cancellable = true,
                autoDismiss = true
            )
        }
    }

    /**
     * The mobile-data setting is passed in, so the reported type depends on whether mobile data
     * may be used; any other type yields "NoConnection".
     */
    fun getConnectionTypeAsString(): String {
        return when (internetConnectionService.getConnectionType(settingsService.loadUseMobileData())) {
            InternetConnectionService.ConnectionType.WIFI -> "Wifi"
            InternetConnectionService.ConnectionType.MOBILE_DATA -> "Data"
            else -> "NoConnection"
        }
    }

    /**
     * Extensions are compared case-sensitively, so "JPG" counts as neither. For [a.jpg, b.mp4] the
     * loop returns "Mixed" at the second file; for [a.png] or an empty list no image is counted
     * and the result is "Video".
     */
    fun getUploadingFileTypes(files: List<LocalFileEntry>): String {
        var images = 0
        var videos = 0
        for (file in files) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(file.path)
            if (extension == "jpg") images++
            if (extension == "mp4") videos++
            if (images > 0 && videos > 0) return "Mixed"
        }
        return if (images > 0) "Image" else "Video"
    }

    suspend fun showFilesCancelledNotification() {
        // Counts are read before the cleanup below, so the notifier still receives the in-progress
        // files.
        val cancelledFiles = localDbProvider.getFilesCancelled().size
        val filesInProgress = localDbProvider.getFilesInProgress()
        withContext(Dispatchers.Main) {
            FilesCancelledNotifier(cancelledFiles, this@CloudUploadProvider, filesInProgress)()
        }
        // Runs after the notifier has been shown, which clears the in-progress records for the
        // next session.
        localDbProvider.removeFilesInProgressNotUploaded()
        localDbProvider.removeAllInProgressStatus()
    }

    suspend fun showFinalizingNotification(fileName: String) {
        withContext(Dispatchers.Main) {
            FinalizingNotifier(this@CloudUploadProvider, fileName)()
        }
    }

    /**
     * The second line is formatted with the uploaded and total counts; for 2 failed out of 5, it
     * receives 3 and 5.
     */
    fun showUploadFailedNotification(failedFiles: List<LocalFileEntry>, totalFiles: Int) {
        notificationListener?.showNotification(
            applicationContext.getString(R.string.f1_files_failed_to_upload, failedFiles.size),
            applicationContext.getString(R.string.f1_files_uploaded_status, totalFiles - failedFiles.size, totalFiles),
            applicationContext.getString(R.string.f1_files_failed_to_upload_description),
            applicationContext.getString(R.string.f1_try_again),
            {
                // Failed files are re-queued and saved, off the main thread, before startUpload
                // reads the remaining files from the database.
                scope.launch {
                    failedFiles.forEach { it.inQueueForUpload = true; it.failedToUpload = false }
                    localDbProvider.updateFileStatus(failedFiles)
                    startUpload()
                }
            },
            applicationContext.getString(R.string.f1_cancel),
            {
                // Cancel only hides the notice; the failed files keep their failed status in the
                // database.
                notificationListener?.dismissNotification()
            },
            iconResource = R.drawable.flir_one_ic_black_cross,
            cancellable = true
        )
    }

    /**
     * Precondition: jobId must be set, or the !! below throws before tracking starts.
     */
    suspend fun startJobTracking(runningLocalFileInUpload: LocalFileEntry) {
        showUploadProgressNotification()
        val fileName = File(runningLocalFileInUpload.path).name
        // The gallery marker switches to FINALIZING at progress 0 while the server job runs.
        updateGalleryStatusMarker(fileName, 0, FileUploadProgressListener.UploadStatus.FINALIZING)

        lambdaApiService.trackJob(runningLocalFileInUpload.jobId!!, { jobDone, attempts, cancelled ->
            // The entry is stored as uploaded, failed or cancelled, and the next files start; the
            // status notification then tells how the session ends.
            UploadFinishedLambda(this, runningLocalFileInUpload, jobDone, attempts, cancelled)
        })

        // When no other file is tracked, the session-finished event is sent with the uploaded
        // count and the total count of in-progress files.
        if (jobTrackingQueue.isEmpty()) {
            val filesInProgress = localDbProvider.getFilesInProgress()
            analyticsService.eventUploadSessionFinished(0, filesInProgress.count { it.isUploaded }, filesInProgress.size)
        }
    }

    suspend fun updateGalleryStatusMarker(
        fileName: String,
        progress: Int,
        status: FileUploadProgressListener.UploadStatus
    ) {
        // The progress listener is UI code, so the call runs on the main thread.
        withContext(Dispatchers.Main) {
            progressListener?.uploadProgress(fileName, progress, status)
        }
    }

    suspend fun uploadRemainingFiles() {
        showUploadProgressNotification()
        // When uploads are paused, this only refreshes the progress notification and starts
        // nothing.
        if (lambdaApiService.uploadState.isRunning()) {
            // move waiting files to job tracking while there is room
            while (toBeTracked.isNotEmpty() && jobTrackingQueue.size < MAX_TRACKED_FILES) {
                // The list is checked outside the lock, so another run may have emptied it;
                // removeFirstOrNull then returns null and the loop checks again.
                val runningLocalFileInUpload = synchronized(toBeTracked) { toBeTracked.removeFirstOrNull() }
                if (runningLocalFileInUpload != null) {
                    synchronized(jobTrackingQueue) {
                        // A duplicate path would launch a second tracking task for the same file,
                        // so it is skipped.
                        if (jobTrackingQueue.firstOrNull { it.path == runningLocalFileInUpload.path } == null) {
                            jobTrackingQueue.add(runningLocalFileInUpload)
                            scope.launch { uploadTask(0, this@CloudUploadProvider, runningLocalFileInUpload) }
                        }
                    }
                }
            }

            // Runs overlap (a finished file starts two): the queued files are read and taken under
            // the queue's lock, so a file taken by one run is no longer queued for the other.
            synchronized(uploadQueue) {
                localDbProvider.getRemainingFilesToUpload().forEach { runningLocalFileInUpload ->
                    if (uploadQueue.size < MAX_FILES_UPLOADING) {
                        uploadQueue.add(runningLocalFileInUpload)
                        runningLocalFileInUpload.isUploading = true
                        runningLocalFileInUpload.inQueueForUpload = false
                        localDbProvider.updateFileStatus(listOf(runningLocalFileInUpload))
                        scope.launch { uploadTask(1, this@CloudUploadProvider, runningLocalFileInUpload) }
                    }
                }
            }
        }
    }

    override fun registerInternetConnectionListener() {
        internetConnectionService.addInternetConnectionListener(this)
    }

    override fun onUserLoggedOut() {
        mixPanelAnalyticsService.eventUserSignedOut()
        // The state is paused before the lists are cleared, which keeps uploadRemainingFiles from
        // refilling them.
        lambdaApiService.changeUploadState(UploadState.PAUSED)
        clearQueues()
        notificationListener?.dismissNotification()
    }

    override fun setNotificationListener(notificationListener: CloudNotificationListener) {
        this.notificationListener = notificationListener

        // The progress notification is shown at once only when a usable connection exists.
        if (internetConnectionService.hasInternetConnectivity(settingsService.loadUseMobileData()))
            showUploadProgressNotification()
    }

    override fun fileUploadProgressListener(fileUploadProgressListener: FileUploadProgressListener) {
        this.progressListener = fileUploadProgressListener
    }

    override fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean) {
        // Mobile data counts as connected only when the user setting allows it.
        if (hasWifi || (hasMobileData && settingsService.loadUseMobileData()))
            startUpload()
        else {
            pauseUpload()
            // Files that were uploading go back to queued, so a later startUpload picks them up
            // again.
            localDbProvider.updateUploadingToQueued()
            // Each unfinished file's gallery marker is reset to 0% UPLOADING.
            localDbProvider.getFilesInProgressNotUploaded().forEach { runningLocalFileInUpload ->
                progressListener?.uploadProgress(
                    File(runningLocalFileInUpload.path).name,
                    0,
                    FileUploadProgressListener.UploadStatus.UPLOADING
                )
            }

            // Posting to the main looper makes the dismissal run on the main thread.
            Handler(Looper.getMainLooper()).post {
                notificationListener?.dismissNotification()
            }
            analyticsService.eventUploadFileError("internetConnectionOffline")
        }
    }

    override fun hasEnoughSpaceForUpload(selectedGalleryItems: List<GalleryItem>): Boolean {
        val selectedFileSize = selectedGalleryItems.sumOf { File(it.filePath).length() }
        // Both values must be present: a null user space or null field makes !! throw.
        val maxStorageAvailable = lambdaCacheService.loadUserSpace()?.maxStorage!!
        val currentUsedSpace = lambdaCacheService.loadUserSpace()?.storageUsed!!
        // The remaining space must be strictly positive. With maxStorage 1000, storageUsed 900 and
        // 100 selected, the result is 0, so this returns false.
        return maxStorageAvailable - currentUsedSpace - selectedFileSize > 0
    }

    override fun showNotEnoughSpaceDialog(context: Context, onCancelListener: () -> Unit){
        val dialogBuilder = AlertDialog.Builder(context).create()
        val view = View.inflate(context, R.layout.f1_not_enough_space_dialog, null)
        // Buttons are looked up with ?., so if a button is missing from the layout it simply gets
        // no listener.
        view.findViewById<Button>(R.id.bCancel)?.setOnClickListener {
            dialogBuilder.dismiss()
            // Only Cancel runs the caller's callback; Manage opens the storage page instead.
            onCancelListener()
        }
        view.findViewById<Button>(R.id.bManage)?.setOnClickListener {
            dialogBuilder.dismiss()
            context.openManageStorageScreen()
        }
        dialogBuilder.setView(view)
        dialogBuilder.show()
    }

    override fun startUpload(source: String, manualUpload: Boolean) {
        // Without a usable connection, nothing happens and the upload state stays as it was.
        if (internetConnectionService.hasInternetConnectivity(settingsService.loadUseMobileData())) {
            lambdaApiService.changeUploadState(UploadState.RUNNING)
            // Files whose job tracking a pause stopped are tracked again before the queue runs.
            scope.launch { EnqueueUploadsLambda(this@CloudUploadProvider, manualUpload, source) }
        }
    }

    override fun addToUploadQueue(filePath: String) {
        scope.launch {
            // The file is written to the database before startUpload, so the run that follows
            // finds it.
            localDbProvider.addFilesToQueue(listOf(filePath))
            updateGalleryStatusMarker(File(filePath).name, 0, FileUploadProgressListener.UploadStatus.UPLOADING)
            startUpload(manualUpload = true)
        }
    }

    override fun removeFromUploadQueue(filePath: String) {
        scope.launch { localDbProvider.removeFileFromQue(listOf(filePath)) }
    }

    override fun uploadVideo(filePath: String) {
        // A video goes through the same single-file path as addToUploadQueue.
        addToUploadQueue(filePath)
    }

    override fun uploadToFlir(selectedItems: List<GalleryItem>) {
        scope.launch {
            localDbProvider.addFilesToQueue(selectedItems.map { it.filePath })
            selectedItems.forEach {
                updateGalleryStatusMarker(it.fileName, 0, FileUploadProgressListener.UploadStatus.UPLOADING)
            }
            // The source "Gallery" is passed on to EnqueueUploadsLambda.
            startUpload(source = "Gallery", manualUpload = true)
        }
    }

    override fun processImage() {
        startUpload()
    }

    override fun pauseUpload(appInBackground: Boolean) {
        // The count is taken before clearQueues empties uploadQueue.
        val filesInUpload = uploadQueue.size
        lambdaApiService.changeUploadState(UploadState.PAUSED)
        clearQueues()
        // The background event is sent only when files were uploading and the app went to the
        // background.
        if (filesInUpload > 0 && appInBackground)
            analyticsService.eventAppInBackgroundWhileInUploadState(filesInUpload)
    }

    override fun showUploadProgressNotification() {
        // Each call launches its own monitor coroutine.
        scope.launch { UploadStatusMonitor(this@CloudUploadProvider).run() }
    }
}

/**
 * Opens the cloud's storage management page in the browser.
 */
private fun Context.openManageStorageScreen() {
    // The page address comes from a string resource and is opened with ACTION_VIEW.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.f1_manage_ignite_space_url))))
}
