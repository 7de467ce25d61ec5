/*
 * Dialog button listener that dismisses the dialog and then starts the Play services resolution
 * flow for the stored error code through an activity result launcher, so the outcome comes back to
 * that launcher's callback.
 */
package app.gms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ErrorResolutionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final GoogleApiAvailability availability;
    public final int errorCode;
    public final ActivityResultLauncher<IntentSenderRequest> launcher;

    public ErrorResolutionClickListener(GoogleApiAvailability availability, Activity activity, int errorCode, ActivityResultLauncher<IntentSenderRequest> launcher) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.launcher = launcher;
        this.availability = availability;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Passes request code 0, then wraps the pending intent's sender in an IntentSenderRequest
        // for the launcher.
        PendingIntent errorResolutionPendingIntent = this.availability.getErrorResolutionPendingIntent(this.activity, this.errorCode, 0);
        // A null pending intent means no resolution exists for this code; the dialog has already
        // been dismissed, and nothing is launched.
        if (errorResolutionPendingIntent != null) {
            this.launcher.launch(new IntentSenderRequest.Builder(errorResolutionPendingIntent.getIntentSender()).build());
        }
    }
}
