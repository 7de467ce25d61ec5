/*
 * Supplies the body of an Rx Observable.create that starts an MSAL token request for one account
 * and leaves emission to the callback built into the request parameters. Mode 0 reuses the
 * provider's interactive parameter builder with the edit-profile authority. Other modes work out
 * which configured authority matches the account's id format and request a token silently.
 */
package app.auth2

import android.util.Log
import com.zentetor.torteno.provider.authentication.MsalProvider
import com.zentetor.torteno.provider.authentication.MsalProvider.SilentTokenCallback
import com.zentetor.torteno.service.authentication.MsalResponse
import com.gojuno.koptional.Optional
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.IAccount
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Mode 0 starts an interactive edit-profile request; any other mode starts a silent
 * token request against the authority whose account id format matches [account].
 */
class MsalTokenSubscriber(val provider: MsalProvider, val account: IAccount, val mode: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (mode) {
            0 -> {
                val parameters = provider.createAcquireTokenParameters(
                    listOf(provider.msalConfig!!.scope),
                    provider.msalConfig!!.editProfileAuthority,
                    emitter as ObservableEmitter<Optional<MsalResponse>>,
                    AuthInteraction.NONE,
                    account)
                provider.clientApplication?.acquireToken(parameters)
            }

            else -> {
                val authority: String
                val logTag = provider.tag
                // The account must carry an "oid" claim, which fills the <oid> placeholder of each
                // configured account id format.
                val oid = account.claims!!["oid"] as String

                // For example, if the login format were "<oid>-x" and the oid were "abc", an id of
                // "abc-x" selects the login authority. The login format is tried first, so it wins
                // when both formats produce the same id.
                if (account.id == provider.msalConfig!!.loginOrSignUpAccountIdFormat.replace("<oid>", oid)) {
                    android.util.Log.d(logTag, "Matched ${account.id} to ${provider.msalConfig!!.loginOrSignUpAuthority}")
                    authority = provider.msalConfig!!.loginOrSignUpAuthority
                } else if (account.id == provider.msalConfig!!.editProfileAccountIdFormat.replace("<oid>", oid)) {
                    android.util.Log.d(logTag, "Matched ${account.id} to ${provider.msalConfig!!.editProfileAuthority}")
                    authority = provider.msalConfig!!.editProfileAuthority
                } else {
                    // An id that matches neither format throws here, inside subscribe, before any
                    // request is sent.
                    throw RuntimeException("retrieveAuthorityUrlFromAccountId failed to map ${account.id} to _accountIdFormat from MSAL config json file")
                }

                val builder = AcquireTokenSilentParameters.Builder()
                        .withScopes(listOf(provider.msalConfig!!.scope))
                        .fromAuthority(authority)
                        .withCallback(SilentTokenCallback(provider, emitter as ObservableEmitter<Optional<MsalResponse>>))

                // The silent request is tied to the same account whose id chose the authority.
                builder.forAccount(account)

                Log.i(logTag, "Preparing silent login for ${account.id} / $authority")

                val parameters = builder.build()
                provider.clientApplication?.acquireTokenSilentAsync(parameters)
            }
        }
    }
}
