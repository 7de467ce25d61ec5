/*
 * Completes a task with the boolean the remote side reports, or fails it with an ApiException when
 * the accompanying Status is not successful.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzn;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanTaskCallback extends zzn {
	public final TaskCompletionSource taskSource;

	public BooleanTaskCallback(final TaskCompletionSource taskSource) {
		this.taskSource = taskSource;
	}

	@Override
	public final void zzb(Status status, boolean result) {
		// The primitive is boxed so it fits the task's Object result.
		TaskUtil.setResultOrApiException(status, Boolean.valueOf(result), this.taskSource);
	}
}
