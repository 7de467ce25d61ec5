/*
 * Stand-in for the Firebase Realtime Database client under a shortened name (see e.java): the
 * value at a location, over the DataSnapshot stand-in. e() is the key, b() the value, c() the
 * number of children, b(key) whether a child is there, a(key) the child. A stored list's children
 * are keyed by their index, as in the real client.
 */
package com.google.firebase.database;

public class a_2 {

    private final DataSnapshot snapshot;

    a_2(DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public String e() {
        return snapshot.getKey();
    }

    public Object b() {
        return snapshot.getValue();
    }

    public long c() {
        long count = 0;
        for (DataSnapshot ignored : snapshot.getChildren()) {
            count++;
        }
        return count;
    }

    public boolean b(String key) {
        return find(key) != null;
    }

    public a_2 a(String key) {
        DataSnapshot child = find(key);
        return new a_2(child != null ? child : snapshot.child(key));
    }

    private DataSnapshot find(String key) {
        for (DataSnapshot child : snapshot.getChildren()) {
            if (key.equals(child.getKey())) {
                return child;
            }
        }
        return null;
    }
}
