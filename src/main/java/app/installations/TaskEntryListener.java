/*
 * Completes a Tasks completion source with the installation id once an entry reaches a settled
 * state. Exceptions are ignored by this listener.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public final class TaskEntryListener
implements EntryListener {
    public final TaskCompletionSource completionSource;

    public TaskEntryListener(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final boolean onEntryUpdated(PersistedInstallationEntry persistedInstallationEntry) {
        // Registered, unregistered and errored entries all settle. trySetResult is a no-op when
        // the task is already complete, so a repeated update does not throw.
        if (persistedInstallationEntry.isUnregistered() || persistedInstallationEntry.isRegistered() || persistedInstallationEntry.isErrored()) {
            this.completionSource.trySetResult(persistedInstallationEntry.getFirebaseInstallationId());
            return true;
        }
        return false;
    }

    @Override
    public final boolean onException(Exception exception) {
        // Always false: an exception never completes the task here, so the task stays open for
        // another listener or update.
        return false;
    }
}
