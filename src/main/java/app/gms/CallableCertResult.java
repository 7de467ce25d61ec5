/*
 * A failed certificate result whose message is computed by a callable each time getMessage is
 * called; an exception from the callable is rethrown wrapped in a RuntimeException.
 */
package app.gms;

import com.google.android.gms.common.zzf;

public final class CallableCertResult extends CertResult {
    public final zzf certificateCallable;

    public CallableCertResult(zzf certificateCallable) {
        super(false, 1, null, null);
        this.certificateCallable = certificateCallable;
    }

    @Override // app.gms.CertResult
    public final String getMessage() {
        try {
            return (String) this.certificateCallable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
