/*
 * Stand-in for the Firebase Realtime Database client: a location in the in-memory tree of a
 * FirebaseDatabase. Listeners get the location's value on the main thread, once at once and again
 * after each write at, above or below the location.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    static final class Registration {
        final DatabaseReference reference;
        final ValueEventListener listener;
        final boolean single;

        Registration(DatabaseReference reference, ValueEventListener listener, boolean single) {
            this.reference = reference;
            this.listener = listener;
            this.single = single;
        }
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        String trimmed = childPath.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? trimmed : path + "/" + trimmed);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Returns nothing here, while the real setValue returns a Task that completes once the write
     * is done.
     */
    public void setValue(Object value) {
        synchronized (database) {
            if (path.isEmpty()) {
                database.root.clear();
                if (value instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                        database.root.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            } else {
                String[] keys = path.split("/");
                Map<String, Object> node = database.root;
                for (int i = 0; i < keys.length - 1; i++) {
                    Object next = node.get(keys[i]);
                    if (!(next instanceof Map)) {
                        next = new LinkedHashMap<String, Object>();
                        node.put(keys[i], next);
                    }
                    //noinspection unchecked
                    node = (Map<String, Object>) next;
                }
                if (value == null) {
                    node.remove(keys[keys.length - 1]);
                } else {
                    // The object is stored as given rather than converted to maps and plain values
                    // as the real client does with a class instance, so getValue() later returns
                    // that same instance.
                    node.put(keys[keys.length - 1], value);
                }
            }
        }
        List<Registration> affected = new ArrayList<>();
        synchronized (database) {
            for (Registration r : database.registrations) {
                String other = r.reference.path;
                if (other.isEmpty() || path.isEmpty() || other.equals(path)
                    || other.startsWith(path + "/") || path.startsWith(other + "/")) {
                    affected.add(r);
                }
            }
        }
        for (Registration r : affected) {
            deliver(r);
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(this, listener, false);
        synchronized (database) {
            database.registrations.add(registration);
        }
        deliver(registration);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Registration registration = new Registration(this, listener, true);
        synchronized (database) {
            database.registrations.add(registration);
        }
        deliver(registration);
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.registrations.removeIf(r -> r.listener == listener && r.reference.path.equals(path));
        }
    }

    Object currentValue() {
        if (path.equals(".info/connected")) {
            return Boolean.TRUE; // the in-process database is always reachable
        }
        synchronized (database) {
            Object node = database.root.isEmpty() ? null : database.root;
            if (!path.isEmpty()) {
                for (String key : path.split("/")) {
                    node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
                }
            }
            return node;
        }
    }

    private void deliver(Registration registration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (database) {
                if (!database.registrations.contains(registration)) {
                    return;
                }
                if (registration.single) {
                    database.registrations.remove(registration);
                }
            }
            registration.listener.onDataChange(new DataSnapshot(getKey(), currentValue()));
        });
    }
}
