// Stand-in for the realtime database child listener (d.j.b.q.a_2): events on the children of a node.
package d.j.b.q;

public interface a_2 {

    /** A child was added (also raised for each existing child when the listener is added). */
    void d(b_2 snapshot, String previousChildName);

    /** A child changed. */
    void b(b_2 snapshot, String previousChildName);

    /** A child moved. */
    void c(b_2 snapshot, String previousChildName);

    /** A child was removed. */
    void e(b_2 snapshot);

    /** The listener was cancelled. */
    void a(c_2 error);
}
