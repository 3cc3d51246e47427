// Stand-in for the realtime database reference (d.j.b.q.f_2): a query that can also write.
package d.j.b.q;

public class f_2 extends n {

    public f_2(d.j.b.q.t.n repo, d.j.b.q.t.l path) {
        super(repo, path);
    }

    /** Sets the value at this path: a Map becomes a subtree, null removes the node. */
    public void h(Object value) {
        a.h(b, value);
    }
}
