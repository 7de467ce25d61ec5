/*
 * Declares the contract for the Lambda account client: login, user and folder lookup, file upload
 * with job tracking, plan and account queries, and logout. Results come back either through
 * callbacks, some of them suspend lambdas, or as nullable return values. Each listener type is
 * registered and unregistered through a single add-or-remove method.
 */
package com.zentetor.onelib.service

import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.MyAccountResponse
import com.zentetor.torteno.model.lambda.PlanResponse
import com.zentetor.torteno.model.lambda.SelfUserResponse
import com.zentetor.torteno.model.lambda.SummaryResponse
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.UploadState
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import kotlinx.coroutines.CoroutineScope

interface LambdaApiService {

    fun login(token: String, onLoginResponse: (LoginResponse?) -> Any)

    fun getUserInfo(lifecycleScope: CoroutineScope? = null, onUserInfoRetrieved: (UserSpace) -> Unit = {})

    fun getOrCreateWelreRaFolder(onRetrievedFolder: suspend (String?) -> Unit = {})

    fun createWelreRaFolder(onRetrievedFolder: suspend (String?) -> Unit, attemptNr: Int = 0)

    fun changeUploadState(uploadState: UploadState)

    /**
     * fileUploadCallback is a suspend lambda that receives the entry and a Boolean. The progress
     * listener may be null, and attemptNr defaults to 0.
     */
    suspend fun startUploadFileFlow(localFileEntry: LocalFileEntry,
                                    fileUploadCallback: suspend (LocalFileEntry, Boolean) -> Unit,
                                    fileUploadProgressListener: FileUploadProgressListener?, attemptNr: Int = 0

    )

    suspend fun trackJob(jobId: String, jobTrackCallback: suspend (Boolean, Int, Boolean) -> Unit,attemptNr: Int =0,
    )

    /**
     * These account queries return nullable responses, so callers must handle null.
     */
    fun getSelfUser(): SelfUserResponse?

    fun getPlan(planId: String): PlanResponse?

    fun getMyAccount(): MyAccountResponse?

    fun getSummary(): SummaryResponse?

    val uploadState: UploadState

    /**
     * The add flag selects between registering and unregistering the listener.
     */
    fun addRemoveLambdaLogoutListener(lambdaLogoutListener: LambdaLogoutListener, add: Boolean)

    fun dispose()

    fun isUserLoggedIn(): Boolean

    fun logout()

    fun addRemoveLambdaUserInfoListener(userInfoListener: UserInfoListener, add: Boolean)
}
