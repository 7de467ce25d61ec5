/*
 * Runs the steps of a login chain, with the step chosen by index. Index 1 takes the Optional
 * MsalResponse. For a normal response it caches the user info and ID token, then calls the lambda
 * login with a new index-0 instance. A NeedToLogoutMsalResponse logs out, and an empty Optional
 * does nothing. Index 0 takes the LoginResponse and dismisses the loading dialog. It then either
 * caches the response, starts cloud upload and calls onDone, or falls back to handleLoginFailure.
 * Any other index treats the call as a failure.
 */
package app.firmware2

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.service.authentication.MsalResponse
import com.zentetor.torteno.service.authentication.NeedToLogoutMsalResponse
import com.zentetor.onelib.provider.AuthProvider
import com.gojuno.koptional.Optional
import io.reactivex.Completable

class LoginCallbackFunction (  private val provider : AuthProvider,
    private val activity: AppCompatActivity,
    private val onDone: () -> Unit,
    private val index: Int
) : (Any?) -> Any {

    /**
     * Builds the index-0 step, which is the instance handed to lambda login to handle its
     * LoginResponse.
     */
    constructor(activity: AppCompatActivity, provider: AuthProvider, onDone: () -> Unit) : this(provider, activity, onDone, 0)

    override fun invoke(p0: Any?): Any {
        return when (index) {
            0 -> {
                // A null response means the login call failed.
                val response = p0 as LoginResponse?
                provider.loadingDialog.dismiss()
                if (response != null) {
                    provider.lambdaCacheService.saveLambdaLoginResponse(response)
                    provider.cloudUploadService.startUpload()
                    onDone()
                } else {
                    provider.handleLoginFailure(activity, onDone)
                }
                Unit
            }
            1 -> {
                val lambdaCacheService = provider.lambdaCacheService
                @Suppress("UNCHECKED_CAST")
                val optional = p0 as Optional<MsalResponse>
                val response = optional.toNullable()
                if (response != null && response !is NeedToLogoutMsalResponse) {
                    val idToken = (optional.component1() as MsalResponse).idToken
                    val claims = (optional.component1() as MsalResponse).claims
                    // The claims are cast to non-null Strings, so a missing claim throws here.
                    val firstName = claims["given_name"] as String
                    val lastName = claims["family_name"] as String
                    val email = claims["email"] as String
                    lambdaCacheService.saveUserInfo(UserInfo(email, firstName, lastName))
                    // The token is cached even when it is null, before the null check below.
                    lambdaCacheService.saveMsalToken(idToken)
                    if (idToken != null) {
                        provider.lambdaApiService.login(idToken, LoginCallbackFunction(activity, provider, onDone))
                    } else {
                        provider.handleLoginFailure(activity, onDone)
                    }
                    Completable.complete()
                } else if (response != null && response is NeedToLogoutMsalResponse) {
                    provider.logout(true, activity, onDone)

                    Completable.complete()
                } else {
                    // An empty Optional completes without calling onDone or handleLoginFailure.
                    Completable.complete()
                }
            }
            else -> {
                provider.handleLoginFailure(activity, onDone)
                Unit
            }
        }
    }
}
