/*
 * Declares the Retrofit endpoints of the lambda service as suspend functions, plus one blocking
 * token call. Endpoints mark their requests with the header constants below, and LambdaInterceptor
 * then passes each request to LambdaInterceptorService. Methods returning NetworkResponse are
 * wrapped by the NetworkResponseAdapterFactory registered in LambdaApiRetrofit, so API and network
 * failures come back as values. The other methods return the parsed body directly, so a failure
 * reaches the caller as a thrown exception.
 */
package com.zentetor.torteno.api.lambda

import com.zentetor.torteno.model.lambda.CreateFolderRequestModel
import com.zentetor.torteno.model.lambda.FileUploadInfo
import com.zentetor.torteno.model.lambda.FilesNavigationResponse
import com.zentetor.torteno.model.lambda.JobTrackResponse
import com.zentetor.torteno.model.lambda.LambdaErrorResponse
import com.zentetor.torteno.model.lambda.LoginRequestModel
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.MyAccountResponse
import com.zentetor.torteno.model.lambda.NavFileItem
import com.zentetor.torteno.model.lambda.PlanResponse
import com.zentetor.torteno.model.lambda.SelfUserResponse
import com.zentetor.torteno.model.lambda.SummaryResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Shared by tokenExchange and refreshTokenSync, and neither of them carries header annotations.
 */
const val TOKEN_EXCHANGE_URL = "/api/account/oauth2/token"
const val HEADER_ACCOUNT_ID = "X-Account-ID"
const val HEADER_AUTHORIZATION = "Authorization"

const val HEADER_ACCOUNT_ID_VALUE = "NEED_ACCOUNT_ID"
const val HEADER_AUTHORIZATION_VALUE = "NEED_AUTHORIZATION"

const val NEED_ACCOUNT_TOKEN = "$HEADER_ACCOUNT_ID: $HEADER_ACCOUNT_ID_VALUE"
const val NEED_SSO_TOKEN = "$HEADER_AUTHORIZATION: $HEADER_AUTHORIZATION_VALUE"

interface LambdaApiInterface {
    @Headers(NEED_SSO_TOKEN)
    @GET("/api/account/accounts/self")
    suspend fun getMyAccount(
        @Query("accountType") accountType: String,
    ): MyAccountResponse

    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @GET("/api/account/plans/{planId}")
    suspend fun getPlan(
        @Path("planId") planId: String,
    ): PlanResponse

    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @GET("/api/photos/gallery/summary")
    suspend fun getSummary(): SummaryResponse

    /**
     * Called with all defaults, this sends pageSize=20, parent=., type=Folder, sortBy=FileName and
     * order=asc.
     */
    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @GET("/api/photos/gallery/nav")
    suspend fun getFilesNavigation(
        @Query("pageSize") pageSize: Int = 20,
        @Query("parent") parent: String = ".",
        @Query("type") type: String = "Folder",
        @Query("sortBy") sortBy: String = "FileName",
        @Query("order") order: String = "asc",
    ): NetworkResponse<FilesNavigationResponse, LambdaErrorResponse>

    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @GET("/api/photos/gallery/job/{jobId}")
    suspend fun trackJob(
        @Path("jobId") jobId: String,
    ): NetworkResponse<JobTrackResponse, LambdaErrorResponse>

    @POST(TOKEN_EXCHANGE_URL)
    suspend fun tokenExchange(
        @Body loginRequestModel: LoginRequestModel,
    ): NetworkResponse<LoginResponse, LambdaErrorResponse>

    /**
     * Returns a Call instead of suspending, so a caller outside a coroutine can run it blocking
     * with execute(). The result is the raw LoginResponse, not a NetworkResponse.
     */
    @POST(TOKEN_EXCHANGE_URL)
    fun refreshTokenSync(
        @Body loginRequestModel: LoginRequestModel,
    ): Call<LoginResponse>

    /**
     * Uses the same endpoint as getFileUploadUrlWithoutParent and differs only in the parent
     * query. autorename is sent as true unless the caller overrides it.
     */
    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @GET("/api/photos/upload-url")
    suspend fun getFileUploadUrlWithParent(
        @Query("fileName") fileName: String,
        @Query("parent") parent: String,
        @Query("autorename") autorename: Boolean = true,
    ): NetworkResponse<FileUploadInfo, LambdaErrorResponse>

    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @GET("/api/photos/upload-url")
    suspend fun getFileUploadUrlWithoutParent(
        @Query("fileName") fileName: String,
        @Query("autorename") autorename: Boolean = true,
    ): NetworkResponse<FileUploadInfo, LambdaErrorResponse>

    @Headers(
        "x-amz-server-side-encryption: AES256",
        "Content-Type: image/jpeg"
    )
    @PUT
    suspend fun uploadFile(
        @Url url: String,
        @Body body: RequestBody
    )

    /**
     * Like getMyAccount, this sends only the authorization marker and no account ID header.
     */
    @Headers(NEED_SSO_TOKEN)
    @GET("/api/authentication/user")
    suspend fun getSelfUser(
    ): SelfUserResponse

    @Headers(NEED_SSO_TOKEN, NEED_ACCOUNT_TOKEN)
    @POST("/api/photos/gallery/folders")
    suspend fun createFolder(@Body createFolderRequestModel: CreateFolderRequestModel): NetworkResponse<NavFileItem, LambdaErrorResponse>
}
