/*
 * Checks for and downloads camera firmware through Firebase storage, and reads the firmware list
 * from the Firebase realtime database. An update check first downloads a strings JSON file into
 * the cache directory. It copies that text into the saved firmware update through the settings
 * service, then invokes the firmware check as a callback. A later download reads its file name
 * from that same saved update. The one task field always holds whichever download started last,
 * and cancel, pause and resume act on it.
 */
package com.zentetor.onelib.provider

import android.content.Context

import app.firmware2.FirmwareCheck

import com.zentetor.onelib.model.FirebaseFirmware
import com.zentetor.onelib.service.FirebaseFirmwareService
import com.zentetor.onelib.service.SettingsService
import com.google.firebase.FirebaseApp
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageTask

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.io.File
import java.io.FileInputStream
import java.util.Date
import java.util.zip.CRC32

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

const val FIREBASE_FIRMWARE_DATABASE_NAME = "firmware"

class FirebaseFirmwareProvider @Inject constructor(@Named("AppContext") val context: Context,
                                                   val settingsService: SettingsService) :
    FirebaseFirmwareService {
    /**
     * This block of code initializes FirebaseApp for the FirebaseFirmwareProvider instance. It is
     * being used here to ensure that the initialization occurs before the rest of the class is
     * instantiated.
     */
    init {
        FirebaseApp.initializeApp(context)
    }

    /**
     * Model names matched against a firmware's compatible models: a wired last-connected camera is
     * checked against the single-entry list, any other camera against the two-entry list.
     */
    private val edgeModels = arrayListOf("FLIR One Edge", "FLIR One Edge Pro")
    private val oneModels = arrayListOf("FLIR One")
    /**
     * Together with the next two fields this caches the last finished download; downloaded becomes
     * true only in the success listener, and the file name records which firmware it was.
     */
    private var downloaded = false
    private var downloadedFileName: String? = null
    private var cachedFile: File? = null
    /**
     * Replaced by every strings or firmware download, so cancel, pause and resume reach only the
     * most recent task.
     */
    private var downloadTask: StorageTask<FileDownloadTask.TaskSnapshot>? = null

    override fun checkUpdateAvailable(
        lifecycleScope: CoroutineScope,
        cameraSerialNr: String,
        currentFirmwareVersion: String,
        firmwareUpdateListener: FirmwareUpdateListener,
        onUpdateAvailable: () -> Unit
    ) {
        val firmwareDatabaseCheck = FirmwareCheck(
            this,
            cameraSerialNr,
            currentFirmwareVersion,
            onUpdateAvailable,
            firmwareUpdateListener
        )
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        val firmwareRef = storageRef.child("firmware")
        val jsonRef = firmwareRef.child("firmware_strings.json")
        val jsonFirmwareStrings = File("${context.cacheDir.path}/firmware_strings.json")

        // The firmware check runs only after the JSON file arrives; if that download fails,
        // nothing is saved and the check is not invoked.
        downloadTask = jsonRef.getFile(jsonFirmwareStrings)
            .addOnSuccessListener {
                lifecycleScope.launch {
                    saveTranslations(jsonFirmwareStrings, firmwareDatabaseCheck)
                }
            }
    }

    // Stores the downloaded firmware strings in the saved firmware update
    private fun saveTranslations(file: File, onComplete: () -> Unit) {
        // Reads the whole file as UTF-8 text and replaces only the translations field of the
        // stored update. It saves the update before calling onComplete, so the callback sees the
        // new strings.
        FileInputStream(file).use { stream ->
            val translationsJson = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val firmwareUpdate = settingsService.loadFirmwareUpdate()
            firmwareUpdate.translationsJson = translationsJson
            settingsService.saveFirmwareUpdate(firmwareUpdate)
            onComplete()
        }
    }

    override fun downloadFirmware(
        firmwareDownloadListener: FirmwareDownloadListener
    ) {
        // Reuses the previous file only when it still exists, its download succeeded and its name
        // matches the firmware now stored in settings; otherwise a new download starts.
        if (
            cachedFile != null &&
            cachedFile?.exists() == true &&
            downloaded &&
            downloadedFileName == settingsService.loadFirmwareUpdate().firebaseFirmware?.file
        ) {
            firmwareDownloadListener.onDownloadComplete(cachedFile!!)
            return
        }
        val firmwareUpdate = settingsService.loadFirmwareUpdate().firebaseFirmware
        // With no stored firmware or no file name, nothing happens and the listener gets no
        // callback.
        firmwareUpdate?.file?.let { fileName ->
            val storage = FirebaseStorage.getInstance()
            val storageRef = storage.reference
            val firmwareRef = storageRef.child("firmware")
            val fileRef = firmwareRef.child(fileName)
            // Wireless cameras get a .fuf suffix and others get .pkg; createTempFile uses the name
            // only as a prefix, so each download writes to a new unique file.
            val extension = if (
                settingsService.loadLastConnectedCameraConnectionType().isWirelessCamera()
            ) ".fuf" else ".pkg"
            val localFile = File.createTempFile(fileName, extension, context.cacheDir)
            cachedFile = localFile
            // Cleared before the new task starts, so the cached file is not reused while this
            // download is in flight.
            downloaded = false
            downloadTask = fileRef.getFile(localFile)
                .addOnSuccessListener {
                    downloaded = true
                    downloadedFileName = fileName
                    firmwareDownloadListener.onDownloadComplete(cachedFile!!)
                }
                .addOnFailureListener {
                    firmwareDownloadListener.onDownloadFailed()
                }
                .addOnProgressListener { task ->
                    val progress =
                        100.0 * task.bytesTransferred.toDouble() / task.totalByteCount.toDouble()
                    // Percent of bytes received, truncated: 512 of 2048 bytes gives 25.
                    firmwareDownloadListener.onProgressChanged(progress.toInt())
                }
        }
    }

    override fun getFirmwareDatabase(databaseName: String): Observable<List<Map<String, Any>>> =
        Observable.create { emitter: ObservableEmitter<List<Map<String, Any>>> ->
            // Connect to Firebase database
            val firebaseDatabase = Firebase.database
            val ref = firebaseDatabase.getReference(databaseName)

            // Create listener for the reference, which receives the emitter and reference
            val firebaseListener = FirmwareDatabaseListener(emitter, ref)

            // Read the reference once and pass the result to the emitter
            ref.addListenerForSingleValueEvent(firebaseListener)
        }

    /**
     * Decides whether this user falls inside a time-based staged rollout. The firmware must list a
     * model matching the last-connected camera type and have a rollout whose start date has
     * passed; otherwise the result is false.
     */
    fun isEligible(userId: String, firmware: FirebaseFirmware): Boolean {
        val compatibleModels = firmware.compatibleModels
        val lastConnectedCamera = settingsService.loadLastConnectedCameraConnectionType()
        val availableModels =
            if (lastConnectedCamera.isWiredCamera()) oneModels
            else edgeModels
        val isCompatibleModel = compatibleModels.any { it in availableModels }

        if (!isCompatibleModel) return false

        val rollout = firmware.rollout ?: return false

        val startDate = rollout.parseStartDate ?: return false

        val currentDate = Date()

        if (!startDate.before(currentDate)) {
            return false
        }

        val seed = firmware.rollout?.seed ?: ""

        val crc = CRC32()

        (userId + seed).toByteArray().let(crc::update)

        // Hashing the user id plus the seed gives each user a fixed score between 0 and 1, so a
        // user's answer only changes as time passes.
        val score = crc.value.toUInt().toDouble() / UInt.MAX_VALUE.toDouble()

        val beginDate = firmware.rollout?.parseStartDate ?: Date()
        val endDate = firmware.rollout?.parsedEndDate ?: Date()
        val totalMillis = endDate.time - beginDate.time
        val currentMillis = currentDate.time - beginDate.time
        // Fraction of the rollout window that has elapsed, since multiplying and then dividing by
        // 100 cancels out; after the end date it exceeds 1, so every user passes.
        val percent = currentMillis.toDouble() * 100.0 / totalMillis.toDouble() / 100

        // For a window from day 0 to day 10 checked on day 3, percent is 0.3: a user scoring 0.25
        // is eligible and one scoring 0.5 is not yet.
        return score <= percent
    }

    override fun cancelDownload() {
        downloadTask?.cancel()
    }

    override fun pauseDownload() {
        downloadTask?.pause()
    }

    override fun resumeDownload() {
        downloadTask?.resume()
    }

    override fun downloadFinished(): Boolean {
        // True when no task has started; otherwise Task.isComplete, which is also true after a
        // failure or cancellation.
        return downloadTask?.isComplete ?: true
    }
}
