// Stand-in for the realtime database query (d.j.b.q.n): a path in the in-memory database
// (d.j.b.q.t.n); reads it once and adds or removes child listeners on it.
package d.j.b.q;

public class n {

    public final d.j.b.q.t.n a;
    public final d.j.b.q.t.l b;

    public n(d.j.b.q.t.n repo, d.j.b.q.t.l path) {
        a = repo;
        b = path;
    }

    /** The query spec: queries here are not ordered or filtered, so the spec is the path. */
    public d.j.b.q.t.l d() {
        return b;
    }

    /** Adds a child event registration. */
    public void b(d.j.b.q.t.b_2 registration) {
        a.b(registration);
    }

    /** Removes the registration equal to the given one (same listener). */
    public void e(d.j.b.q.t.b_2 registration) {
        a.e(registration);
    }

    /** Reads the node once: the listener gets its snapshot on the main thread. */
    public void c(p listener) {
        a.c(b, listener);
    }

    /** Adds a child listener. */
    public a_2 a(a_2 listener) {
        b(new d.j.b.q.t.b_2(a, listener, d()));
        return listener;
    }
}
