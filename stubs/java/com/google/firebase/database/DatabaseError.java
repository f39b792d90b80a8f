// Stand-in for Firebase Realtime Database (not served by any registry): a small in-memory replacement, see README.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
