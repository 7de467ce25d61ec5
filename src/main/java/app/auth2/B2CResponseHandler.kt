/*
 * Turns one Optional result from an earlier authentication step into the next Observable, and can
 * be used as an Rx flatMap function. The mode decides whether the payload is read as a claims map,
 * an MSAL login response or a list of cached accounts. It reads and writes the provider's cache
 * service and event listener. Two branches hand control to the provider's logout or to its MSAL
 * service's account deletion.
 */
package app.auth2

import android.util.Log
import com.zentetor.torteno.model.B2CAccount
import com.zentetor.torteno.provider.authentication.B2CEvent
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.zentetor.torteno.service.authentication.ExpiredMsalResponse
import com.zentetor.torteno.service.authentication.MsalResponse
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.microsoft.identity.client.IAccount
import io.reactivex.Observable

/**
 * Mode 0 builds a [B2CAccount] from cached claims, mode 1 handles a login result,
 * any other mode deletes accounts whose "acr" claim differs from [account].
 */
class B2CResponseHandler(val provider: B2CProvider, val account: IAccount, val mode: Int) : (Optional<*>) -> Observable<*> {
    override fun invoke(response: Optional<*>): Observable<*> {
        when (mode) {
            0 -> {
                // A missing map yields None rather than an error; otherwise the claims are paired
                // with the cached SSO id token for the account's oid.
                return (response.toNullable() as Map<String, Any>?)?.let {
                    Observable.just(B2CAccount(B2CProvider.extractOid(account),
                            it,
                            provider.cacheService.retrieveSsoIdTokenForAccount(B2CProvider.extractOid(account)))
                            .toOptional())
                }
                        ?: Observable.just(None)
            }

            1 -> {
                val response = response.toNullable() as MsalResponse?
                if (response != null && response is ExpiredMsalResponse) {
                    // An expired response skips all caching and events and returns whatever logout
                    // emits.
                    return provider.logout(false)
                } else if (response != null) {
                    provider.eventListener?.onB2CEvent(B2CEvent.USER_LOGGED_IN)

                    response.idToken?.let {
                        // The token is keyed by the response's accountId, not by the oid taken
                        // from the handler's account.
                        provider.cacheService.storeSsoIdTokenForAccount(response.accountId, it)
                    }

                    val oid = B2CProvider.extractOid(account)
                    // Cached claims, minus reserved names, replace the fresh response's claims and
                    // are emitted with the new id token; without cached claims the raw response
                    // passes through unchanged.
                    provider.cacheService.retrieveClaimsForAccount(oid)?.let {
                        val claims = B2CProvider.copyWithoutKeys(provider.reservedClaimNames, it)
                        return Observable.just(MsalResponse(response.idToken, claims, oid).toOptional())
                    }
                            ?: run {
                                Log.w(provider.logTag, "Claims are missing from previous ui login or edit profile")
                                return Observable.just(response.toOptional())
                            }
                } else {
                    provider.eventListener?.onB2CEvent(B2CEvent.NOT_LOGGED_IN)
                    return Observable.just(None)
                }
            }

            else -> {
                val allExistingAccounts = response.toNullable() as List<IAccount>?
                if (allExistingAccounts == null || allExistingAccounts.isEmpty()) {
                    // An absent or empty account list is an error rather than an empty deletion.
                    throw Exception("Trying to call refresh token without any existing accounts")
                }

                val accountsToDelete = mutableListOf<IAccount>()
                allExistingAccounts.forEach {
                    val newLoginUrl = account.claims?.get("acr") as String
                    val existingLoginUrl = it.claims?.get("acr") as String
                    // Only the "acr" claim is compared: an existing account whose acr differs from
                    // the new account's is queued for deletion, and a matching one is kept.
                    if (newLoginUrl != existingLoginUrl) {
                        Log.d(provider.logTag, "Found ${it.id} when preparing refresh. Adding it to delete list")
                        accountsToDelete.add(it)
                    }
                }

                return provider.msalService.deleteAccounts(accountsToDelete)
            }
        }
    }
}
