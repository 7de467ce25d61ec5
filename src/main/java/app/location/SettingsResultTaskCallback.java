/*
 * Completes a task from a settings reply. On a successful status the task gets a
 * LocationSettingsResponse wrapping the whole result; otherwise TaskUtil fails the task with an
 * ApiException carrying that status.
 */
package app.location;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SettingsResultTaskCallback extends zzaa {
	public final TaskCompletionSource taskSource;

	public SettingsResultTaskCallback(final TaskCompletionSource taskSource) {
		this.taskSource = taskSource;
	}

	@Override
	public final void zzb(LocationSettingsResult locationSettingsResult) {
		TaskUtil.setResultOrApiException(locationSettingsResult.getStatus(), new LocationSettingsResponse(locationSettingsResult), taskSource);
	}
}
