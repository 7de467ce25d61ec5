/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served): a working
 * in-memory database per URL, holding a tree of maps, lists and plain values. Nothing leaves the
 * process; data is put in through DatabaseReference.setValue.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final String DEFAULT_URL = "default";
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference.Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = INSTANCES.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
