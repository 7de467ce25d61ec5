/*
 * When invoked, reports to a credential-manager callback that the operation is unsupported,
 * picking the exception type from kind.
 */
package app.credential

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialUnsupportedException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialUnsupportedException

/**
 * Shared message carried by every exception this callback reports.
 */
private val UnsupportedMessage = "Your device doesn't support credential manager"

class UnsupportedCredentialCallback: () -> Unit {
    private val callback: CredentialManagerCallback<*, *>
    /** 0 = clear, 1 = create, any other value = get */
    private val kind: Int
    constructor(callback: CredentialManagerCallback<*, *>, kind: Int) {
        this.callback = callback
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() = (callback as CredentialManagerCallback<*, Exception>).let { callback -> when (kind) {
        0 -> callback.onError(ClearCredentialUnsupportedException(UnsupportedMessage))
        1 -> callback.onError(CreateCredentialUnsupportedException(UnsupportedMessage))
        2 -> callback.onError(GetCredentialUnsupportedException(UnsupportedMessage))
        else -> callback.onError(GetCredentialUnsupportedException(UnsupportedMessage))
    } }
}
