/*
 * Completes a task with the Location from the remote reply when its Status succeeds, or fails the
 * task with an ApiException built from that Status; a successful reply carrying a null location
 * yields a null result.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCallback extends zzy {
    public final TaskCompletionSource taskSource;

    public LastLocationCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Location location) {
        TaskUtil.setResultOrApiException(status, location, this.taskSource);
    }
}
