/*
 * Ends a geofence task from any of three remote replies, whether the reply names request ids or a
 * PendingIntent. Each reply turns its raw status code into a Status and completes the task,
 * discarding the ids and the intent.
 */
package app.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzs;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GeofenceStatusCallback extends zzs {
    public final TaskCompletionSource taskSource;

    public GeofenceStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(int statusCode, String[] geofenceRequestIds) {
        // GeofenceStatusCodes.zza maps the raw code before it is wrapped; the two-argument
        // TaskUtil call sets a null result on success and an ApiException otherwise.
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), this.taskSource);
    }

    @Override
    public final void zzc(int statusCode, String[] geofenceRequestIds) {
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), this.taskSource);
    }

    @Override
    public final void zzd(int statusCode, PendingIntent pendingIntent) {
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), this.taskSource);
    }
}
