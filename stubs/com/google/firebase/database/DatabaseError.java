// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose server can't be had here.
package com.google.firebase.database;

/**
 * Unlike the library's DatabaseError, this stub has no error code or getCode(), only a message and
 * details.
 */
public class DatabaseError {

    private final String message;
    private final String details;

    private DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public static DatabaseError fromStatus(String status, String reason, String details) {
        return new DatabaseError(status + (reason == null ? "" : ": " + reason), details);
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
