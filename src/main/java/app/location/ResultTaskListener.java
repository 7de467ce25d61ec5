/*
 * Task listener that forwards a finished task's outcome to one of three targets picked by type: a
 * BaseLocationMethod (0), a StatusApiMethod (1), or, for any other type, a TaskCompletionSource
 * that only hears about failures. Each of the two method targets receives a single Status:
 * success, cancellation, the ApiException's own status, or an internal error for any other
 * exception.
 */
package app.location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import app.google.api.StatusApiMethod;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class ResultTaskListener implements OnCompleteListener {
    public final Object target;
    public final int type;

    public ResultTaskListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                // The target is cast without a check, so a type that does not match the object
                // passed in fails here with ClassCastException.
                BaseLocationMethod baseLocationMethod = (BaseLocationMethod) this.target;
                if (!task.isSuccessful()) {
                    // Cancellation is checked first, because a canceled task also counts as
                    // unsuccessful; only after that is the exception inspected.
                    if (task.isCanceled()) {
                        baseLocationMethod.setFailedResult(Status.RESULT_CANCELED);
                        break;
                    } else {
                        Exception exception = task.getException();
                        // An ApiException passes its own status through unchanged; any other
                        // exception, or none at all, becomes RESULT_INTERNAL_ERROR.
                        if (exception instanceof ApiException) {
                            baseLocationMethod.setFailedResult(((ApiException) exception).getStatus());
                            break;
                        } else {
                            baseLocationMethod.setFailedResult(Status.RESULT_INTERNAL_ERROR);
                            break;
                        }
                    }
                } else {
                    baseLocationMethod.setResult(Status.RESULT_SUCCESS);
                    break;
                }
            case 1:
                // Same mapping as type 0, applied to a StatusApiMethod.
                StatusApiMethod statusApiMethod = (StatusApiMethod) this.target;
                if (!task.isSuccessful()) {
                    if (task.isCanceled()) {
                        statusApiMethod.setFailedResult(Status.RESULT_CANCELED);
                        break;
                    } else {
                        Exception exception = task.getException();
                        if (exception instanceof ApiException) {
                            statusApiMethod.setFailedResult(((ApiException) exception).getStatus());
                            break;
                        } else {
                            statusApiMethod.setFailedResult(Status.RESULT_INTERNAL_ERROR);
                            break;
                        }
                    }
                } else {
                    statusApiMethod.setResult(Status.RESULT_SUCCESS);
                    break;
                }
            default:
                // A successful task changes nothing here; a failure is copied over with
                // trySetException, which returns false rather than throwing if the source is
                // already complete.
                if (!task.isSuccessful()) {
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                    Exception exception = task.getException();
                    // A failed task whose getException returns null makes requireNonNull throw
                    // NullPointerException.
                    Objects.requireNonNull(exception);
                    taskCompletionSource.trySetException(exception);
                    break;
                }
                break;
        }
    }
}
