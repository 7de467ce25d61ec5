/*
 * Acts as one step of an Rx chain, with the step chosen by index. Index 0 takes a Boolean and
 * returns either the B2C refresh stream or an Observable holding None. Any other index takes the
 * resulting Optional MsalResponse, copies its name and email claims into the cached user info,
 * saves it, notifies the account listener and returns a completed Completable.
 */
package app.firmware2

import com.zentetor.torteno.service.authentication.MsalResponse
import com.zentetor.onelib.provider.AuthProvider
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import io.reactivex.Completable
import io.reactivex.Observable

class AuthStepFunction (  private val provider: AuthProvider, private val index: Int ) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        return when (index) {
            0 -> {
                // The input must be a non-null Boolean, otherwise the cast throws.
                if (p0 as Boolean) {
                    provider.b2cService.refresh()
                } else {
                    Observable.just<Optional<MsalResponse>>(None)
                }
            }
            else -> {
                // Refresh the cached user info from the claims of the new token
                @Suppress("UNCHECKED_CAST")
                val response = p0 as Optional<MsalResponse>
                val userInfo = provider.lambdaCacheService.loadUserInfo()
                // Each claim is cast to a non-null String, so if a claim is missing the cast
                // throws.
                userInfo?.firstName = response.component1()?.claims?.get("given_name") as String
                userInfo?.lastName = response.component1()?.claims?.get("family_name") as String
                userInfo?.email = response.component1()?.claims?.get("email") as String
                provider.lambdaCacheService.saveUserInfo(userInfo)
                provider.updateAccountInformationListener?.updateUserInformation()
                Completable.complete()
            }
        }
    }
}
