package common

import com.microsoft.identity.client.IAccount
import com.zentetor.torteno.provider.authentication.MsalProvider
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Removes accounts from the MSAL client (kind 22, MsalProvider.deleteAccounts) and emits whether
 * every removal succeeded; every account is tried even after a failure.
 */
class AccountsDeleter(
    private val kind: Int,
    private val provider: MsalProvider,
    private val accounts: List<IAccount>
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        try {
            var success = true
            for (account in accounts) {
                success = provider.clientApplication!!.removeAccount(account) && success
            }
            emitter.onNext(success)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
