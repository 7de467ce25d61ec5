/*
 * Callback pair for installation entry updates and exceptions, each returning a boolean.
 */
package app.installations;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface EntryListener {
    boolean onEntryUpdated(PersistedInstallationEntry entry);

    boolean onException(Exception exception);
}
