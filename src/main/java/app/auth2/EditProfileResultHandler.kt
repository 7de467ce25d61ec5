/*
 * Maps the result of an edit-profile request to an Optional MsalResponse for an Rx flatMap. A
 * cancelled request fires an event, an empty response is dropped, and a real response has its
 * claims filtered, cached for the account held in accountRef, and re-emitted without an id token.
 */
package app.auth2

import android.util.Log
import com.zentetor.torteno.provider.authentication.B2CEvent
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.zentetor.torteno.service.authentication.EmptyMsalResponse
import com.zentetor.torteno.service.authentication.MsalResponse
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.microsoft.identity.client.IAccount
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class EditProfileResultHandler(val provider: B2CProvider, val accountRef: Ref.ObjectRef<IAccount?>) : Function<Any, Observable<Optional<MsalResponse>>> {
    override fun apply(response: Any): Observable<Optional<MsalResponse>> {
        // None means the user cancelled, while a Some wrapping EmptyMsalResponse ends quietly with
        // no event.
        if (response is None) {
            provider.eventListener?.onB2CEvent(B2CEvent.EDIT_PROFILE_CANCELLED)
            return Observable.just(None)
        } else if (response is Some<*> && response.toNullable() is EmptyMsalResponse) {
            return Observable.just(None)
        } else if (response is Some<*> && response.toNullable() is MsalResponse) {
            val claims = (response.toNullable() as MsalResponse).claims

            val filteredClaims = B2CProvider.copyWithoutKeys(provider.reservedClaimNames, claims)

            // accountRef is read when apply runs, so it must already hold an account by then; the
            // cache keeps only the claims left after reserved names are removed.
            provider.cacheService.storeClaimsForAccount(B2CProvider.extractOid(accountRef.element!!), filteredClaims)
            val oid = B2CProvider.extractOid(accountRef.element!!)
            provider.eventListener?.onB2CEvent(B2CEvent.PROFILE_UPDATED)

            return Observable.just(MsalResponse(null, filteredClaims, oid).toOptional())
        } else {
            Log.w(provider.logTag, "editProfile neither returned None or a MsalResponse")
        }

        return Observable.just(None)
    }
}
