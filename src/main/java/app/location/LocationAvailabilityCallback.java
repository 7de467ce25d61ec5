/*
 * Completes a task with the LocationAvailability the remote side returns when its Status succeeds;
 * otherwise TaskUtil fails the task with an ApiException carrying that Status, and the
 * availability value is dropped.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzw;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationAvailabilityCallback extends zzw {
    public final TaskCompletionSource taskSource;

    public LocationAvailabilityCallback(final TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, LocationAvailability locationAvailability) {
        TaskUtil.setResultOrApiException(status, locationAvailability, this.taskSource);
    }
}
