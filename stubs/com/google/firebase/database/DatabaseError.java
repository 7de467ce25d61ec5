/*
 * Stand-in for the Firebase Realtime Database client: a failed read, with its message and details.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;
    private final String details;

    public DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
