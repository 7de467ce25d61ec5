/*
 * Status callback that completes a task with a Boolean fixed at construction. The remote side
 * reports only a Status, and TaskUtil either sets the stored value or fails the task with an
 * ApiException built from that status.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends IStatusCallback.Stub {
    public final Object result;
    public final TaskCompletionSource taskSource;

    public BooleanResultCallback(Boolean result, TaskCompletionSource taskCompletionSource) {
        this.result = result;
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, this.result, this.taskSource);
    }
}
