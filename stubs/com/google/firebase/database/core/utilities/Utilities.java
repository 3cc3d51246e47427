// Stand-in for the realtime database assertion helper
// (com.google.firebase.database.core.utilities.Utilities).
package com.google.firebase.database.core.utilities;

public class Utilities {

    /** Throws when the condition is false. */
    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException("hard assert failed: " + message);
        }
    }
}
