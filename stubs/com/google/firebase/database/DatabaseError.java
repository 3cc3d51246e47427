// Stand-in for the realtime database error (com.google.firebase.database.DatabaseError): an
// error code.
package com.google.firebase.database;

public class DatabaseError {

    public final int code;

    public DatabaseError(int code) {
        this.code = code;
    }
}
