/*
 * Supplies the body of an Rx Observable.create over the MSAL client application, with the mode
 * choosing which account or token operation runs when a subscriber attaches. The synchronous modes
 * emit their value and complete on the spot. Modes that call getAccounts or acquireToken hand the
 * emitter to a callback or to the token parameters, so emission happens later from there. When the
 * client application is null, those hand-off modes never emit.
 */
package app.auth2

import com.zentetor.torteno.provider.authentication.MsalProvider
import com.zentetor.torteno.provider.authentication.MsalProvider.LoginAccountsCallback
import com.zentetor.torteno.service.authentication.MsalResponse
import com.gojuno.koptional.Optional
import com.microsoft.identity.client.IAccount
import com.gojuno.koptional.None
import com.gojuno.koptional.toOptional
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Mode 0 looks up the login account, 1 emits all accounts, 2 starts a password reset,
 * 3 emits whether a login account exists, 4 removes all accounts, any other mode starts a login.
 */
class MsalAccountSubscriber(val provider: MsalProvider, val mode: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (mode) {
            0 -> provider.clientApplication?.getAccounts(LoginAccountsCallback(provider, emitter as ObservableEmitter<Optional<IAccount>>))
            1 -> {
                val accounts = provider.clientApplication?.accounts
                if (accounts != null) {
                    emitter.onNext(accounts.toOptional())
                } else {
                    // A null account list is emitted as None, so the subscriber still gets one
                    // value before completion.
                    emitter.onNext(None)
                }
                emitter.onComplete()
            }

            2 -> {
                // Password reset passes no account and AuthInteraction.NONE, whereas the login
                // branch passes AuthInteraction.LOGIN.
                val parameters = provider.createAcquireTokenParameters(
                        listOf(provider.msalConfig!!.scope),
                        provider.msalConfig!!.resetPasswordAuthority,
                        emitter as ObservableEmitter<Optional<MsalResponse>>,
                        AuthInteraction.NONE,
                        null)
                provider.clientApplication?.acquireToken(parameters)
            }

            3 -> {
                try {
                    val accounts = provider.clientApplication?.accounts
                    // Emits true when findLoginAccount picks an account from the list and false
                    // otherwise; failures surface through onError.
                    emitter.onNext(provider.findLoginAccount(accounts) != null)
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }

            4 -> {
                try {
                    var success = true
                    val accounts = provider.clientApplication?.accounts
                    accounts?.let {
                        for (account in accounts) {
                            // removeAccount runs before the && check, so every account is
                            // attempted even after one fails; for example, results true, false,
                            // true leave success false.
                            success = provider.clientApplication!!.removeAccount(account) && success
                        }
                    }
                    // With no client or no accounts the loop is skipped and true is emitted.
                    emitter.onNext(success)
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }

            else -> {
                val parameters = provider.createAcquireTokenParameters(
                        listOf(provider.msalConfig!!.scope),
                        provider.msalConfig!!.loginOrSignUpAuthority,
                        emitter as ObservableEmitter<Optional<MsalResponse>>,
                        AuthInteraction.LOGIN,
                        null)
                provider.clientApplication?.acquireToken(parameters)
            }
        }
    }
}
