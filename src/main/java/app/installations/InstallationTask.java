/*
 * Runs one of two installation jobs, chosen by action, on whatever thread executes it. Code 0
 * delegates to a with the refresh flag. Any other code reads the stored entry and passes it to b
 * or f. It then hands the result to d, tells listeners about a changed id, records a registered id
 * in j, and reports through g or h. The steps run in that order, so d has the new entry before any
 * listener or j sees it.
 */
package app.installations;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.io.IOException;
import java.util.HashSet;

public final class InstallationTask implements Runnable {
    public final int action;
    public final FirebaseInstallations installations;
    /**
     * When true, the token path is taken even if the current one has not expired.
     */
    public final boolean forceRefresh;

    public InstallationTask(FirebaseInstallations firebaseInstallations, boolean forceRefresh, int action) {
        this.action = action;
        this.installations = firebaseInstallations;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                this.installations.a(this.forceRefresh);
                break;
            }
            default: {
                FirebaseInstallations firebaseInstallations = this.installations;
                boolean refresh = this.forceRefresh;
                // The entry read here is kept unchanged so its id can be compared with the updated
                // one below.
                PersistedInstallationEntry entry = firebaseInstallations.c();
                PersistedInstallationEntry updatedEntry;
                try {
                    // Errored or unregistered entries go through f; only registered-looking
                    // entries reach the token check.
                    if (!entry.isErrored() && !entry.isUnregistered()) {
                        // A registered entry only needs a new auth token when forced or expired.
                        if (!refresh && !firebaseInstallations.d.isAuthTokenExpired(entry)) {
                            return;
                        }
                        updatedEntry = firebaseInstallations.b(entry);
                    } else {
                        updatedEntry = firebaseInstallations.f(entry);
                    }
                }
                catch (FirebaseInstallationsException firebaseInstallationsException) {
                    // A failure while updating stops the run here, so nothing reaches d, the
                    // listeners or j.
                    firebaseInstallations.g(firebaseInstallationsException);
                    return;
                }
                firebaseInstallations.d(updatedEntry);
                synchronized (firebaseInstallations) {
                    // Listeners hear only of a real id change, for example one going from an empty
                    // id to a new one. An unchanged id, or an empty set, notifies nobody.
                    if (!firebaseInstallations.k.isEmpty() && !TextUtils.equals(entry.getFirebaseInstallationId(), updatedEntry.getFirebaseInstallationId())) {
                        for (FidListener listener : (HashSet<FidListener>) firebaseInstallations.k) {
                            listener.onFidChanged(updatedEntry.getFirebaseInstallationId());
                        }
                    }
                }
                if (updatedEntry.isRegistered()) {
                    String installationId = updatedEntry.getFirebaseInstallationId();
                    // The id is written under the same lock as the listener loop, so both see a
                    // consistent state.
                    synchronized (firebaseInstallations) {
                        firebaseInstallations.j = installationId;
                    }
                }
                // The checks run in order: errored first, then not generated, and only the
                // remaining entries are passed to h.
                if (updatedEntry.isErrored()) {
                    firebaseInstallations.g(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
                    return;
                } else if (updatedEntry.isNotGenerated()) {
                    // The message asks the caller to retry, because a new id and token will be
                    // needed.
                    firebaseInstallations.g(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                } else {
                    firebaseInstallations.h(updatedEntry);
                }
            }
        }
    }
}
