// Stand-in for the argument checks (com.google.android.gms.common.internal.Preconditions).
package com.google.android.gms.common.internal;

public class Preconditions {

    /** The string, which must not be null or empty. */
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Throws with the message when the condition is false. */
    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
