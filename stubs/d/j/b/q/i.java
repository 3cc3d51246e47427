// Stand-in for the realtime database entry point (d.j.b.q.i): the one in-memory database of this
// stand-in (see d.j.b.q.t.n), handing out references to its paths.
package d.j.b.q;

public class i {

    private static i instance;

    private final d.j.b.q.t.n repo = new d.j.b.q.t.n();

    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    /** A reference to the node at path ('/' separates the keys). */
    public f_2 b(String path) {
        return new f_2(repo, new d.j.b.q.t.l(path));
    }
}
