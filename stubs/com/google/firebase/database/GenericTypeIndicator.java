// Stand-in for the realtime database type indicator
// (com.google.firebase.database.GenericTypeIndicator): names the type a snapshot value is read as
// (callers subclass it, e.g. new GenericTypeIndicator<HashMap<String, Object>>() {}).
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
