/*
 * Handles messages that ask for a Play services availability check. When the check returns an
 * error the user can resolve, it posts the library's error notification. Only message code 1 is
 * acted on; any other code is logged as a warning and dropped.
 */
package app.gms;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zaq;

public final class AvailabilityHandler extends zaq {
    public final Context appContext;
    public final GoogleApiAvailability availability;

    public AvailabilityHandler(GoogleApiAvailability googleApiAvailability, Context context) {
        // Uses the main looper when the constructing thread has no looper, so the handler can be
        // built on any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = googleApiAvailability;
        this.appContext = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int isGooglePlayServicesAvailable = this.availability.isGooglePlayServicesAvailable(this.appContext);
        if (this.availability.isUserResolvableError(isGooglePlayServicesAvailable)) {
            this.availability.showErrorNotification(this.appContext, isGooglePlayServicesAvailable);
        }
    }
}
