// Stand-in for the argument checks (d.j.a.b.d.a_2).
package d.j.a.b.d;

public class a_2 {

    /** The string, which must not be null or empty. */
    public static String h(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Throws with the message when the condition is false. */
    public static void e(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
