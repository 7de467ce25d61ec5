/*
 * Carries the outcome of a certificate check: a validity flag, a type code, a message and an
 * optional cause. Both factory methods build invalid results with type 1, and logResult writes
 * only invalid results to the debug log.
 */
package app.gms;

import android.util.Log;

public class CertResult {
    public static final CertResult SUCCESS = new CertResult(true, 3, null, null);
    public final String message;
    public final Throwable throwable;
    public final int type;
    public final boolean valid;

    public CertResult(boolean valid, int type, String message, Exception exception) {
        this.valid = valid;
        this.type = type;
        this.message = message;
        this.throwable = exception;
    }

    public static CertResult fromException(String message, Exception exception) {
        return new CertResult(false, 1, message, exception);
    }

    public static CertResult fromMessage(String message) {
        return new CertResult(false, 1, message, null);
    }

    public String getMessage() {
        return this.message;
    }

    public final void logResult() {
        // Logs only when the result is invalid and DEBUG is enabled for the tag. It calls
        // getMessage rather than reading the field, so a subclass override supplies the text.
        if (!this.valid && Log.isLoggable("GoogleCertificatesRslt", Log.DEBUG)) {
            if (this.throwable != null) {
                Log.d("GoogleCertificatesRslt", getMessage(), this.throwable);
            } else {
                Log.d("GoogleCertificatesRslt", getMessage());
            }
        }
    }
}
