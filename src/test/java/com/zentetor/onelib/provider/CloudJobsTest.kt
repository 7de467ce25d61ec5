/*
 * Runs the cloud features end to end under Robolectric: sign-in, queued uploads into the account's
 * app folder, retry, pause, cancel, storage limits, user space and log-out, against the
 * LambdaServer held by CloudTestApplication. Each test signs in with its own token, and the server
 * keeps one account per token, so a test reads its own folders and files straight from it.
 * Services come from the application and the local database from LocalDBProvider; uploads finish
 * off the test thread, so results are awaited with waitFor. Every test starts on Wi-Fi, and
 * afterwards the API client is disposed and the database instance dropped so the next test gets
 * fresh ones.
 */
package com.zentetor.onelib.provider

import android.net.ConnectivityManager
import app.cloudaccount.CloudAccountActions
import com.google.firebase.analytics.FirebaseAnalytics
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.uilib.component.galleryscreen.CloudNotificationListener
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.zentetor.welrera.app.waitFor
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zentetor.welrera.app.network

/**
 * Sign-in and the cloud session, the upload queue and the cloud account's log-out, against the cloud
 * API stand-in (stubs/standin/lambda). The stand-in's package is listed so that these tests get a
 * sandbox of their own, whose cloud client points at it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CloudTestApplication::class, instrumentedPackages = ["standin.lambda"])
class CloudJobsTest {
    private val app = RuntimeEnvironment.getApplication() as CloudTestApplication
    /**
     * Shared by all tests; those that lower maximumStorage put the saved value back.
     */
    private val server = CloudTestApplication.server
    private val cache = app.getService(LambdaCacheService::class.java)
    /**
     * Used as LambdaApiProvider, on which the tests also call dispose and changeUploadState and
     * read uploadState.
     */
    private val lambdaApi = app.getService(LambdaApiService::class.java) as LambdaApiProvider

    @Before
    fun onWifi() = network(wifi = true)

    @After
    fun closeDatabase() {
        lambdaApi.dispose()
        LocalDBProvider.destroyInstance()
    }

    /** What LoginCallbackFunction does with MSAL's answer: the user from its claims, the token, the exchange. */
    private fun signIn(token: String) {
        cache.saveUserInfo(UserInfo("me@localhost", "Me", "Local"))
        cache.saveMsalToken(token)
        // Set from the login callback, which may run on another thread; waitFor polls it.
        var done = false
        lambdaApi.login(token) { response ->
            cache.saveLambdaLoginResponse(response)
            done = true
            Unit
        }
        // signIn returns only after the login response is cached, so later steps see a signed-in
        // cache.
        waitFor { done }
    }

    /**
     * Blocks the caller until the IO dispatcher has read every entry, so waitFor conditions can
     * call it.
     */
    private fun storedEntries(): List<LocalFileEntry> =
        runBlocking(Dispatchers.IO) { LocalDBProvider.getInstance(app).getAllFiles() }

    /** The notice's titles, as the gallery's notification view gets them, and its last "Try again". */
    private class Notices : CloudNotificationListener {
        /**
         * Every title shown, in order; tests look for summaries such as "1 of 1 files uploaded".
         */
        val titles = mutableListOf<String>()
        val subtitles = mutableListOf<String>()
        /**
         * The action of the last button labelled "Try again", which the failed-upload notice
         * offers.
         */
        var tryAgain: (() -> Unit)? = null
        override fun dismissNotification() {}
        override fun showNotification(
            title: String, subtitle: String, description: String, mainRightButtonText: String,
            mainRightButtonAction: () -> Unit, leftButtonText: String, leftButtonAction: () -> Unit,
            maxProgress: Int, currentProgress: Int, iconResource: Int, cancellable: Boolean,
            indeterminate: Boolean, autoDismiss: Boolean, lottieAnimation: Int, uploadFailed: Boolean,
            storageFull: Boolean
        ) {
            titles += title
            subtitles += subtitle
            if (mainRightButtonText == "Try again") tryAgain = mainRightButtonAction
        }
    }

    @Test
    fun queuedFileIsUploadedIntoTheAppFolderAndMarkedUploaded() {
        signIn("sso-upload")
        // The server's account for this token, checked directly for folders and files.
        val account = server.accounts["sso-upload"]!!
        // Signing in looks up the app's folder and, as there is none yet, creates it.
        waitFor { cache.loadWelreRaFolderIdForUser("me@localhost") != null }
        val folderId = cache.loadWelreRaFolderIdForUser("me@localhost")
        // The cached folder id is a key of the account's folders, mapped to the folder's name.
        assertEquals("FLIR ONE", account.folders[folderId])

        // 2048 bytes of 0..255 repeating (index 300 holds 44), so a byte-for-byte compare catches
        // any change.
        val file = File(app.filesDir, "IMG0001.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val notices = Notices()
        val upload = app.getService(CloudUploadService::class.java)
        upload.setNotificationListener(notices)
        upload.addToUploadQueue(file.path)

        // The entry becomes isUploaded once its job completes.
        waitFor(seconds = 30) { storedEntries().any { it.isUploaded } }
        // single() also checks that the file was stored once only.
        val entry = storedEntries().single()
        assertEquals(file.path, entry.path)
        assertFalse(entry.failedToUpload)
        val stored = account.files.values.single()
        assertEquals("IMG0001.jpg", stored.name)
        assertEquals(folderId, stored.parent)
        assertArrayEquals(file.readBytes(), stored.bytes)
        // The upload is also logged under eventImageUploaded in the app's event record.
        assertTrue("eventImageUploaded" in app.mixPanelEvents)
        // The session ends with the uploaded count.
        waitFor { "1 of 1 files uploaded" in notices.titles }
    }

    @Test
    fun eachOfSeveralPicturesSentFromTheGalleryIsUploadedOnce() {
        // More than MAX_FILES_UPLOADING: each finished file starts two runs over the rest of the queue.
        signIn("sso-several")
        val account = server.accounts["sso-several"]!!
        waitFor { cache.loadWelreRaFolderIdForUser("me@localhost") != null }
        // Eight 4096-byte files, "%02d" naming them IMG0201.jpg to IMG0208.jpg.
        val items = (1..8).map { n ->
            val file = File(app.filesDir, "IMG02%02d.jpg".format(n)).apply { writeBytes(ByteArray(4096) { it.toByte() }) }
            GalleryItem().apply { filePath = file.path }
        }
        app.getService(CloudUploadService::class.java).uploadToFlir(items)

        // Eight entries, all uploaded; comparing the sorted names then shows each file reached the
        // server exactly once.
        waitFor(seconds = 60) { storedEntries().size == 8 && storedEntries().all { it.isUploaded } }
        assertEquals(items.map { File(it.filePath).name }.sorted(), account.files.values.map { it.name }.sorted())
    }

    @Test
    fun aFailedFileTriedAgainIsUploaded() {
        val plan = server.maximumStorage
        // A 100-byte limit makes the 500-byte file below fail.
        server.maximumStorage = 100
        signIn("sso-retry")
        waitFor { cache.loadWelreRaFolderIdForUser("me@localhost") != null }
        val file = File(app.filesDir, "IMG0004.jpg").apply { writeBytes(ByteArray(500)) }
        val notices = Notices()
        val upload = app.getService(CloudUploadService::class.java)
        upload.setNotificationListener(notices)
        upload.addToUploadQueue(file.path)
        // Waits until the failed notice has offered "Try again".
        waitFor(seconds = 30) { notices.tryAgain != null }
        // The limit is restored before the retry so the file fits.
        server.maximumStorage = plan

        // The failed notice's button, pressed on the main thread
        notices.tryAgain!!()

        waitFor(seconds = 30) { "1 of 1 files uploaded" in notices.titles }
        assertTrue(storedEntries().single().isUploaded)
    }

    @Test
    fun aJobLeftUntrackedByAPauseIsTrackedAgainWhenTheUploadStartsAgain() {
        signIn("sso-pause")
        waitFor { cache.loadWelreRaFolderIdForUser("me@localhost") != null }
        val file = File(app.filesDir, "IMG0006.jpg").apply { writeBytes(ByteArray(10)) }
        val upload = app.getService(CloudUploadService::class.java)
        upload.addToUploadQueue(file.path)
        // Waits until the sent file's job is tracked, the state the pause below has to hit.
        waitFor { storedEntries().any { it.jobTracked } }

        // LiveActivity.onStop while the sent file's job is tracked; its first poll, 3 s on, stops.
        upload.pauseUpload(true)
        // Four seconds covers the first poll 3 s after sending, so that poll finds the upload
        // paused.
        Thread.sleep(4000)
        // The next onStart
        upload.startUpload()

        waitFor(seconds = 30) { storedEntries().any { it.isUploaded } }
    }

    @Test
    fun cancellingTheUploadCountsTheQueuedFileAsCancelled() {
        signIn("sso-cancel")
        val notices = Notices()
        // Cast to CloudUploadProvider for cancelAction.
        val upload = app.getService(CloudUploadService::class.java) as CloudUploadProvider
        upload.setNotificationListener(notices)
        // The file is only queued in the database; no upload is started before the cancel.
        runBlocking(Dispatchers.IO) { LocalDBProvider.getInstance(app).addFilesToQueue(listOf(File(app.filesDir, "IMG0007.jpg").path)) }

        // The progress notice's "Cancel upload"
        upload.cancelAction()

        waitFor { "1 file has been cancelled" in notices.titles }
        // The summary counts none of the one queued file as uploaded.
        assertEquals("0 of 1 files uploaded", notices.subtitles.last())
    }

    @Test
    fun aFolderRemovedInTheCloudIsMadeAgainAndTheFileGoesIntoIt() {
        signIn("sso-folder")
        waitFor { cache.loadWelreRaFolderIdForUser("me@localhost") != null }
        val account = server.accounts["sso-folder"]!!
        // The folder is removed on the server while the cache still holds its id.
        account.folders.clear()
        val file = File(app.filesDir, "IMG0005.jpg").apply { writeBytes(ByteArray(10)) }
        app.getService(CloudUploadService::class.java).addToUploadQueue(file.path)

        waitFor(seconds = 30) { storedEntries().any { it.isUploaded } }
        // The only file with bytes must sit in the one folder left, the newly made one.
        assertEquals(account.folders.keys.single(), account.files.values.single { it.bytes != null }.parent)
    }

    @Test
    fun fileOverThePlansSpaceIsStoredAsFailed() {
        val plan = server.maximumStorage
        server.maximumStorage = 100
        // The finally restores the plan's limit even when an assertion fails.
        try {
            signIn("sso-full")
            waitFor { cache.loadWelreRaFolderIdForUser("me@localhost") != null }
            val file = File(app.filesDir, "IMG0002.jpg").apply { writeBytes(ByteArray(500)) }
            app.getService(CloudUploadService::class.java).addToUploadQueue(file.path)

            waitFor(seconds = 30) { storedEntries().any { it.failedToUpload } }
            assertFalse(storedEntries().single().isUploaded)
            // The server keeps a record of the refused file, but no bytes.
            assertNull(server.accounts["sso-full"]!!.files.values.single().bytes)
            // The failure is reported to analytics with the job's state.
            val events = FirebaseAnalytics.getInstance(app).loggedEvents
            // Read under the list's own lock, since events may be logged from other threads.
            synchronized(events) {
                // Passes if any event has some parameter equal to "ExceededSizeLimit"; the list's
                // text is the failure message.
                assertTrue(events.toString(), events.any { (_, params) -> params?.keySet()?.any { params.get(it) == "ExceededSizeLimit" } == true })
            }
        } finally {
            server.maximumStorage = plan
        }
    }

    @Test
    fun userInfoGivesThePlansStorageAndTheSpaceUsed() {
        signIn("sso-space")
        // A 1000-byte file put straight into the account, so storageUsed must come out as 1000.
        server.accounts["sso-space"]!!.files["f1"] = standin.lambda.LambdaServer.StoredFile("f1", "a.jpg", null, ByteArray(1000))
        var space: UserSpace? = null
        // The space handed to the callback is also cached, checked against loadUserSpace below.
        lambdaApi.getUserInfo { space = it }

        waitFor { space != null }
        assertEquals(server.maximumStorage, space!!.maxStorage)
        assertEquals(1000L, space!!.storageUsed)
        assertEquals(space, cache.loadUserSpace())
    }

    @Test
    fun loggingOutOnTheCloudAccountScreenClearsTheCachedUser() {
        signIn("sso-logout")
        assertTrue(lambdaApi.isUserLoggedIn())
        var told = false
        lambdaApi.addRemoveLambdaLogoutListener(object : LambdaLogoutListener {
            override fun onUserLoggedOut() {
                told = true
            }
        }, true)
        // The fragment is never attached; its two services are set by hand so its action can run.
        val screen = CloudAccountFragment().apply {
            lambdaApiService = lambdaApi
            cloudUploadService = app.getService(CloudUploadService::class.java)
        }

        // The log-out button's confirmed action
        CloudAccountActions(screen, 3).invoke()

        // The session, cached user and token are gone once the action returns; the listener may be
        // told later, so it is polled.
        assertFalse(lambdaApi.isUserLoggedIn())
        assertNull(cache.loadUserInfo())
        assertNull(cache.loadMsalToken())
        waitFor { told }
        assertTrue("eventUserSignedOut" in app.mixPanelEvents)
    }

    @Test
    fun losingTheNetworkPausesTheUploadAndQueuesTheUploadingFileAgain() {
        signIn("sso-offline")
        val internet = app.getService(InternetConnectionService::class.java)
        internet.registerInternetConnectionListener()
        val upload = app.getService(CloudUploadService::class.java)
        // Both listeners are registered so that a lost connection reaches the upload service.
        upload.registerInternetConnectionListener()
        val markers = mutableListOf<String>()
        // Records "name progress" for each report, such as "IMG0003.jpg 0".
        upload.fileUploadProgressListener(object : FileUploadProgressListener {
            override fun uploadProgress(fileName: String, progress: Int, status: FileUploadProgressListener.UploadStatus) {
                markers += "$fileName $progress"
            }
        })
        val file = File(app.filesDir, "IMG0003.jpg").apply { writeBytes(ByteArray(10)) }
        runBlocking(Dispatchers.IO) {
            val db = LocalDBProvider.getInstance(app)
            // The entry is put straight into the uploading state, out of the queue, as if its
            // upload were under way.
            db.updateFileStatus(db.addFilesToQueue(listOf(file.path)).onEach {
                it.inQueueForUpload = false
                it.isUploading = true
            })
        }
        // RUNNING first, so the switch to PAUSED on loss can be seen.
        lambdaApi.changeUploadState(UploadState.RUNNING)

        // The system reports the loss on its own thread.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Every registered network callback gets onLost for the active network on another thread;
        // join makes the effects land before the asserts.
        thread { shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) } }.join()

        assertEquals(UploadState.PAUSED, lambdaApi.uploadState)
        val entry = storedEntries().single()
        assertTrue(entry.inQueueForUpload)
        assertFalse(entry.isUploading)
        // The gallery's marker of the file, known by its name, is back at 0.
        assertTrue(markers.toString(), "IMG0003.jpg 0" in markers)
    }
}
