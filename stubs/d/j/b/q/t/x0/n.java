// Stand-in for the realtime database assertion helper (d.j.b.q.t.x0.n).
package d.j.b.q.t.x0;

public class n {

    /** Throws when the condition is false. */
    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException("hard assert failed: " + message);
        }
    }
}
