// Stand-in for the realtime database value listener (d.j.b.q.p): one read of a node.
package d.j.b.q;

public interface p {

    /** The node's snapshot. */
    void b(b_2 snapshot);

    /** The read was cancelled. */
    void a(c_2 error);
}
