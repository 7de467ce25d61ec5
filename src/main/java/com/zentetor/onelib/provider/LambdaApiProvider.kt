/*
 * Talks to the cloud API for uploads, job tracking, sign-in and account data, with
 * LambdaCacheService holding the session, user and folder id between calls. An upload asks for an
 * upload URL, under the cached folder when one exists, then sends the file and reports through the
 * caller's callback; trackJob then polls the resulting job. Both paths retry up to MAX_RETRIES and
 * stop quietly whenever uploadState is no longer running or is paused, so changeUploadState is how
 * callers halt them. The provider also listens for connection changes and refreshes the user info
 * on reconnect. Each refresh posts the next one five minutes ahead, until dispose or logout
 * removes it.
 */
package com.zentetor.onelib.provider

import android.content.Context
import app.firmware2.CreateWelreRaFolderLambda
import app.firmware2.DeferredTask
import app.firmware2.FetchAccountLambda
import app.firmware2.loginResultHandler
import app.firmware2.planFetch
import app.firmware2.selfUserFetchCoroutine
import app.firmware2.summaryFetchCoroutine
import app.firmware2.syncUserSpace
import app.firmware2.welreRaFolderSetup
import android.os.Handler
import android.os.Looper
import com.zentetor.torteno.api.lambda.ACCOUNT_TYPE
import com.zentetor.torteno.api.lambda.FLIR_ONE
import com.zentetor.torteno.api.lambda.LambdaApiInterface
import com.zentetor.torteno.api.lambda.NetworkResponse
import com.zentetor.torteno.model.lambda.FileUploadInfo
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.MyAccountResponse
import com.zentetor.torteno.model.lambda.PlanResponse
import com.zentetor.torteno.model.lambda.SelfUserResponse
import com.zentetor.torteno.model.lambda.SummaryResponse
import com.zentetor.torteno.model.lambda.LoginRequestModel
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.retrofit.FileProgressRequestBody
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.service.UserInfoListener
import com.zentetor.uilib.component.galleryscreen.CloudNotificationListener
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

const val FLIR_ONE_FOLDER_NAME = "FLIR ONE"
/**
 * 5 * 60 * 1000 = 300000 ms, the same five minutes as USER_INFO_REFRESH_PERIOD.
 */
const val GET_USER_INFO_REPEAT_DELAY_MS = 5 * 60 * 1000L

class LambdaApiProvider @Inject constructor(
    applicationContext: Context,
    retrofitService: RetrofitService,
    val cacheService: LambdaCacheService,
    private val b2cService: B2CService,
    internetConnectionService: InternetConnectionService,
    private val settingsService: SettingsService,
    val analyticsService: AnalyticsService,
) : LambdaApiService, InternetConnectionListener {
    /**
     * Plain lists: adding the same listener twice makes it notified twice, and remove drops one
     * entry at a time.
     */
    private val userInfoListeners = arrayListOf<UserInfoListener>()
    private val logoutListeners = arrayListOf<LambdaLogoutListener>()
    val apiInterface = retrofitService.createApiService(LambdaApiInterface::class.java)
    /**
     * Work launched here runs on Dispatchers.IO; dispose cancels only the children, so the scope
     * can still launch work after a logout.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    val localDb = LocalDBProvider.getInstance(applicationContext)

    // Refreshes the user info while signed in; getUserInfo schedules the next run
    private val userInfoRefreshTask = DeferredTask(2, this)

    /**
     * Posts the refresh task on the main thread; removeCallbacks on this same handler is what
     * keeps at most one refresh queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read by every upload and tracking step; only changeUploadState writes it.
     */
    override var uploadState = UploadState.FINISHED
        private set

    private val notificationListener: CloudNotificationListener? = null

    /**
     * Registers this provider for network changes, which then arrive in onConnectionChanged.
     */
    init {
        internetConnectionService.addInternetConnectionListener(this)
    }

    override suspend fun startUploadFileFlow(
        localFileEntry: LocalFileEntry,
        fileUploadCallback: suspend (LocalFileEntry, Boolean) -> Unit,
        fileUploadProgressListener: FileUploadProgressListener?,
        attemptNr: Int
    ) {
        val file = File(localFileEntry.path)
        // The folder id is cached per user email; with none cached, or no cached user, the URL is
        // requested without a parent folder.
        val flirFolderId =
            cacheService.loadWelreRaFolderIdForUser(cacheService.loadUserInfo()?.email)
        val uploadInfo = flirFolderId?.let {
            apiInterface.getFileUploadUrlWithParent(
                file.name,
                it
            )
        } ?: apiInterface.getFileUploadUrlWithoutParent(
            file.name
        )

        // Checked after the request, so a stop or pause that happened during it drops the result
        // without invoking fileUploadCallback.
        if (!uploadState.isRunning()) {
            return
        }

        when (uploadInfo) {
            is NetworkResponse.Success -> {
                val uploadInfoResponse = uploadInfo.body
                // The jobId is stored on the entry before the upload, so the caller can track the
                // job from the callback.
                localFileEntry.jobId = uploadInfoResponse.jobId
                uploadFileAndTrack(
                    uploadInfo.body,
                    localFileEntry,
                    file,
                    fileUploadCallback,
                    fileUploadProgressListener,
                    0
                )
            }

            is NetworkResponse.ApiError -> {
                val lambdaErrorResponse = uploadInfo.body
                val errorCodeName = lambdaErrorResponse.getErrorCodename(uploadInfo.code)
                // Every API error is reported to analytics before it is classified.
                analyticsService.eventUploadFileError(errorCodeName)
                when {
                    // The folder is gone. Pause, drop the cached id and recreate it; the entry is
                    // then handed back with its jobId cleared, asking for a restart of the queues.
                    lambdaErrorResponse.isFolderNotFoundError() -> {
                        if (!uploadState.isRunning()) {
                            return
                        }
                        changeUploadState(UploadState.PAUSED)
                        localDb.pauseUpload()
                        recreateWelreRaFolder(localFileEntry, fileUploadCallback)
                    }

                    // Not-authorized pauses the queue and returns without handing the entry back
                    // through fileUploadCallback.
                    lambdaErrorResponse.isNotAuthorizedError() -> {
                        changeUploadState(UploadState.PAUSED)
                    }

                    else -> {
                        // Any other API error, and any response that is neither Success nor
                        // ApiError, goes through the retry path.
                        onGetFileUploadUrlError(
                            localFileEntry,
                            fileUploadCallback,
                            fileUploadProgressListener,
                            attemptNr
                        )
                    }
                }
            }

            else -> {
                onGetFileUploadUrlError(
                    localFileEntry,
                    fileUploadCallback,
                    fileUploadProgressListener,
                    attemptNr
                )
            }
        }
    }

    private suspend fun onGetFileUploadUrlError(
        localFileEntry: LocalFileEntry,
        fileUploadCallback: suspend (LocalFileEntry, Boolean) -> Unit,
        fileUploadProgressListener: FileUploadProgressListener?,
        attemptNr: Int
    ) {
        // Counting from 0, a MAX_RETRIES of 3 allows attempts 0 to 3, four requests in all. After
        // the last one the entry's jobId is cleared and it is handed back with false.
        if (attemptNr < MAX_RETRIES) {
            startUploadFileFlow(
                localFileEntry,
                fileUploadCallback,
                fileUploadProgressListener,
                attemptNr + 1
            )
        } else {
            localFileEntry.jobId = null
            fileUploadCallback.invoke(localFileEntry, false)
        }
    }

    private suspend fun uploadFileAndTrack(
        uploadInfo: FileUploadInfo,
        localFileEntry: LocalFileEntry,
        file: File,
        fileUploadCallback: suspend (LocalFileEntry, Boolean) -> Unit,
        fileUploadProgressListener: FileUploadProgressListener?,
        numberOfAttempts: Int
    ) {
        // Sent as image/jpeg; the body reports progress for this file name with status UPLOADING
        // to the optional listener.
        val fileProgressRequestBody = FileProgressRequestBody(
            "image/jpeg",
            file
        ) { progress ->
            fileUploadProgressListener?.uploadProgress(file.name, progress, FileUploadProgressListener.UploadStatus.UPLOADING)
        }

        if (!uploadState.isRunning()) {
            return
        }

        // The entry is stored as tracked and no longer uploading before the request is sent.
        localFileEntry.isUploading = false
        localFileEntry.jobTracked = true
        localDb.updateFileStatus(listOf(localFileEntry))

        // runCatching turns any exception from the upload, such as a network failure, into a
        // failed Result.
        val uploadCode =
            runCatching { apiInterface.uploadFile(uploadInfo.url, fileProgressRequestBody) }

        uploadCode.exceptionOrNull()?.let {
            // While paused, a failed upload is dropped with no callback and no further status
            // change.
            if (uploadState.isNotPaused()) {
                // A file that no longer exists is not retried; the entry is handed back as failed
                // at once, keeping its stored flags.
                if (!file.exists()) {
                    analyticsService.eventUploadFileError("getFileDataFailed")
                    fileUploadCallback.invoke(localFileEntry, false)
                    return
                }

                // Counting from 0, up to four uploads are tried. Each retry first stores
                // isUploading true and jobTracked false, which the nested call overwrites again
                // before it sends.
                if (numberOfAttempts < MAX_RETRIES) {
                    localFileEntry.isUploading = true
                    localFileEntry.jobTracked = false
                    localDb.updateFileStatus(listOf(localFileEntry))
                    uploadFileAndTrack(
                        uploadInfo,
                        localFileEntry,
                        file,
                        fileUploadCallback,
                        fileUploadProgressListener,
                        numberOfAttempts + 1
                    )
                } else {
                    // After the last attempt the entry is stored as failed, with its jobId
                    // cleared.
                    localFileEntry.let {
                        it.jobId = null
                        it.isUploading = false
                        it.jobTracked = false
                        it.failedToUpload = true
                    }
                    localDb.updateFileStatus(listOf(localFileEntry))
                    fileUploadCallback.invoke(localFileEntry, false)
                }
            }
        }

        // The Boolean passed on success is false, the same value as on the failure paths; only a
        // recreated folder passes true.
        if (uploadCode.isSuccess && uploadState.isNotPaused()) {
            fileUploadCallback.invoke(localFileEntry, false)
        }
    }

    /**
     * Waits FIRST_JOB_TRACK_WAIT, 3000 ms, on every call before polling, and recurses with
     * attemptNr + 1. jobTrackCallback gets success, the attempt number reached and, on every path
     * here, false. Unrecoverable errors end tracking at once; other failures retry while attemptNr
     * is below MAX_RETRIES.
     */
    override suspend fun trackJob(
        jobId: String,
        jobTrackCallback: suspend (Boolean, Int, Boolean) -> Unit,
        attemptNr: Int
    ) {
        delay(FIRST_JOB_TRACK_WAIT)

        // Pause is checked before and after the request, so a pause during the wait or the call
        // ends tracking without invoking the callback.
        if (!uploadState.isNotPaused()) {
            return
        }

        val jobTrackResponse = apiInterface.trackJob(jobId)

        if (!uploadState.isNotPaused()) {
            return
        }

        when (jobTrackResponse) {
            is NetworkResponse.ApiError -> {
                val errorResponse = jobTrackResponse.body
                if (errorResponse.isUnrecoverableError()) {
                    analyticsService.eventUploadFileError(
                        errorResponse.getErrorCodename(
                            jobTrackResponse.code
                        )
                    )
                    jobTrackCallback.invoke(false, attemptNr, false)
                } else {
                    if (attemptNr < MAX_RETRIES) {
                        trackJob(jobId, jobTrackCallback, attemptNr + 1)
                    } else {
                        analyticsService.eventUploadFileError(
                            errorResponse.getErrorCodename(
                                jobTrackResponse.code
                            )
                        )
                        jobTrackCallback.invoke(false, attemptNr, false)
                    }
                }
            }

            is NetworkResponse.Success -> {
                val response = jobTrackResponse.body
                if (response.isSuccessful()) {
                    jobTrackCallback.invoke(true, attemptNr, false)
                } else {
                    if (response.isUnrecoverableError()) {
                        analyticsService.eventUploadFileError(response.messageOrStatus)
                        jobTrackCallback.invoke(false, attemptNr, false)
                    } else {
                        // A job that needs more time is polled until attemptNr reaches
                        // MAX_JOB_TRACK_ATTEMPTS. From 0 that is 13 polls, each after a 3000 ms
                        // delay, about 39 s of waiting, before MaxRetries is reported. Other
                        // unfinished states fall back to the MAX_RETRIES limit.
                        if (response.jobNeedsMoreTime() &&
                            attemptNr < MAX_JOB_TRACK_ATTEMPTS
                        ) {
                            trackJob(jobId, jobTrackCallback, attemptNr + 1)
                        } else {
                            if (attemptNr < MAX_RETRIES) {
                                trackJob(jobId, jobTrackCallback, attemptNr + 1)
                            } else {
                                analyticsService.eventUploadFileError("MaxRetries")
                                jobTrackCallback.invoke(false, attemptNr, false)
                            }
                        }
                    }
                }
            }

            else -> {
                if (attemptNr < MAX_RETRIES) {
                    trackJob(jobId, jobTrackCallback, attemptNr + 1)
                } else {
                    analyticsService.eventUploadFileError("unknown")
                    jobTrackCallback.invoke(false, attemptNr, false)
                }
            }
        }
    }

    /**
     * Tells the registered listeners the new storage figures, with the cached user.
     */
    fun onUserSpaceChanged(userSpace: UserSpace) {
        // Nothing is sent when no user is cached.
        cacheService.loadUserInfo()?.let { userInfo ->
            userInfoListeners.forEach { it.onUserRetrieved(userSpace, userInfo) }
        }
    }

    override fun changeUploadState(uploadState: UploadState) {
        // Takes effect at the next state check in the upload and tracking paths; a request already
        // in flight is not cancelled.
        this.uploadState = uploadState
    }

    override fun addRemoveLambdaUserInfoListener(userInfoListener: UserInfoListener, add: Boolean) {
        if (add) {
            userInfoListeners += userInfoListener
        } else {
            userInfoListeners.remove(userInfoListener)
        }
    }

    override fun addRemoveLambdaLogoutListener(
        lambdaLogoutListener: LambdaLogoutListener,
        add: Boolean
    ) {
        if (add) {
            logoutListeners += lambdaLogoutListener
            // Logout listeners are mirrored into cacheService, which keeps its own registration.
            cacheService.addRemoveLambdaLogoutListener(lambdaLogoutListener, true)
        } else {
            logoutListeners.remove(lambdaLogoutListener)
            cacheService.addRemoveLambdaLogoutListener(lambdaLogoutListener, false)
        }
    }

    override fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean) {
        // Refreshes the user info on Wi-Fi, or on mobile data only when the mobile-data setting
        // allows it.
        if (hasWifi || (hasMobileData && settingsService.loadUseMobileData())) {
            getUserInfo()
        } else {
            Handler(Looper.getMainLooper()).post {
                notificationListener?.dismissNotification()
            }
        }
    }

    override fun createWelreRaFolder(onRetrievedFolder: suspend (String?) -> Unit, attemptNr: Int) {
        coroutineScope.launch {
            CreateWelreRaFolderLambda(this@LambdaApiProvider, onRetrievedFolder, attemptNr)
        }
    }


    /**
     * Exchanges the sign-in token for the cloud session; onLoginResponse gets the LoginResponse, or
     * null after any failure. It is invoked on the IO dispatcher.
     */
    override fun login(token: String, onLoginResponse: (LoginResponse?) -> Any) {
        coroutineScope.launch {
            val response = apiInterface.tokenExchange(LoginRequestModel(token, ACCOUNT_TYPE, FLIR_ONE))
            loginResultHandler(response, onLoginResponse)
        }
    }

    override fun isUserLoggedIn(): Boolean {
        return cacheService.loadLambdaLoginResponse() != null
    }

    /**
     * A null lifecycleScope falls back to the provider's scope. The plan and the summary give the
     * storage figures. Any failure yields a UserSpace with all fields null.
     */
    override fun getUserInfo(
        lifecycleScope: CoroutineScope?,
        onUserInfoRetrieved: (UserSpace) -> Unit
    ) {
        lifecycleScope.let {
            // A given lifecycleScope ties the sync to its owner; null falls back to the provider
            // scope, whose children dispose cancels.
            val subscope = it ?: coroutineScope
            subscope.launch {
                syncUserSpace { userSpace ->
                    onUserInfoRetrieved(userSpace ?: UserSpace())
                }
            }
        }

        // Removing before posting keeps a single pending refresh; each call pushes the next run
        // USER_INFO_REFRESH_PERIOD, 1000 * 60 * 5 = 300000 ms, after itself.
        mainHandler.removeCallbacks(userInfoRefreshTask)
        mainHandler.postDelayed(userInfoRefreshTask, USER_INFO_REFRESH_PERIOD)
    }

    /**
     * Blocks the calling thread in runBlocking until the job launched on the provider scope has
     * finished. The helper leaves its result in response.element, and the nullable cast returns
     * null when nothing was stored.
     */
    override fun getMyAccount(): MyAccountResponse? {
        val response = Ref.ObjectRef<Any?>()
        runBlocking {
            coroutineScope.launch {
                FetchAccountLambda(response, this@LambdaApiProvider)
            }.join()
        }

        return response.element as MyAccountResponse?
    }

    /**
     * Same blocking pattern as getMyAccount, with the self-user helper filling response.
     */
    override fun getSelfUser(): SelfUserResponse? {
        val response = Ref.ObjectRef<Any?>()
        runBlocking {
            coroutineScope.launch {
                selfUserFetchCoroutine(response, this@LambdaApiProvider)
            }.join()
        }

        return response.element as SelfUserResponse?
    }

    /**
     * Same blocking pattern as getMyAccount; planId is handed to the helper.
     */
    override fun getPlan(planId: String): PlanResponse? {
        val response = Ref.ObjectRef<Any?>()
        runBlocking {
            coroutineScope.launch {
                planFetch(this@LambdaApiProvider, planId, response)
            }.join()
        }

        return response.element as PlanResponse?
    }

    /**
     * Same blocking pattern as getMyAccount, with the summary helper filling response.
     */
    override fun getSummary(): SummaryResponse? {
        val response = Ref.ObjectRef<Any?>()
        runBlocking {
            coroutineScope.launch {
                summaryFetchCoroutine(response, this@LambdaApiProvider)
            }.join()
        }

        return response.element as SummaryResponse?
    }

    override fun logout() {
        // dispose runs first, stopping the refresh and cancelling running work, then the cached
        // session is cleared. The sign-out request is launched afterwards, so that cancellation
        // does not reach it.
        dispose()
        cacheService.logout()

        coroutineScope.launch {
            try {
                // Both the Rx error handler and the catch discard failures, so a failed remote
                // sign-out never reaches the caller.
                b2cService.logout().subscribe({}, {})
            } catch (e: Exception) {
            }
        }
    }

    override fun dispose() {
        mainHandler.removeCallbacks(userInfoRefreshTask)
        // cancelChildren leaves the scope's Job active, so later launches, such as the one in
        // logout, still run.
        coroutineScope.coroutineContext.job.cancelChildren()
    }

    /**
     * Clearing the cached id makes getOrCreateWelreRaFolder look the folder up again.
     */
    private suspend fun recreateWelreRaFolder(
        localFileEntry: LocalFileEntry,
        fileUploadCallback: suspend (LocalFileEntry, Boolean) -> Unit
    ) {
        cacheService.saveWelreRaFolderIdForUser(cacheService.loadUserInfo()?.email, null)

        // The retrieved id is not used here; the callback fires even when it is null.
        getOrCreateWelreRaFolder {
            localFileEntry.jobId = null
            fileUploadCallback.invoke(localFileEntry, true)
        }
    }

    /**
     * Looks the "FLIR ONE" folder up among the top-level folders; a folder id is cached per email,
     * and without one the folder is created.
     */
    override fun getOrCreateWelreRaFolder(onRetrievedFolder: suspend (String?) -> Unit) {
        coroutineScope.launch {
            welreRaFolderSetup(this@LambdaApiProvider, onRetrievedFolder)
        }
    }

    companion object {
        /**
         * MAX_RETRIES limits retries of the upload URL request, the upload and job tracking;
         * MAX_JOB_TRACK_ATTEMPTS applies only while a job needs more time.
         */
        private const val MAX_RETRIES = 3
        private const val MAX_JOB_TRACK_ATTEMPTS = 12

        /**
         * Delay in ms before every tracking poll, the first included.
         */
        private const val FIRST_JOB_TRACK_WAIT = 3000L

        /**
         * 1000 * 60 * 5 = 300000 ms, five minutes between user info refreshes.
         */
        private const val USER_INFO_REFRESH_PERIOD = 1000L * 60 * 5
    }
}
