/*
 * Stand-in for the Firebase Realtime Database client under a shortened name (see e.java): a
 * location, over the DatabaseReference stand-in; a(l) adds a value listener, b(l) removes it.
 */
package com.google.firebase.database;

import java.util.IdentityHashMap;
import java.util.Map;

public class c {

    private final DatabaseReference reference;
    private final Map<l, ValueEventListener> listeners = new IdentityHashMap<>();

    c(DatabaseReference reference) {
        this.reference = reference;
    }

    public l a(final l listener) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                listener.onDataChange(new a_2(snapshot));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onCancelled(new b_2(error));
            }
        };
        synchronized (listeners) {
            listeners.put(listener, valueEventListener);
        }
        reference.addValueEventListener(valueEventListener);
        return listener;
    }

    public void b(l listener) {
        ValueEventListener valueEventListener;
        synchronized (listeners) {
            valueEventListener = listeners.remove(listener);
        }
        if (valueEventListener != null) {
            reference.removeEventListener(valueEventListener);
        }
    }
}
