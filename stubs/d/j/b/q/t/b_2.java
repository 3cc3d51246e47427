// Stand-in for the realtime database child event registration (d.j.b.q.t.b_2): a child listener
// on a path. Registrations are equal when their listeners and paths are, so a new registration
// for a listener on a path removes the one added before.
package d.j.b.q.t;

public class b_2 {

    final n repo;
    final com.google.firebase.database.ChildEventListener listener;
    final l path;

    /** spec is the query's spec, here its path. */
    public b_2(n repo, com.google.firebase.database.ChildEventListener listener, l spec) {
        this.repo = repo;
        this.listener = listener;
        this.path = spec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && ((b_2) other).listener.equals(listener) && ((b_2) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return listener.hashCode() * 31 + path.hashCode();
    }
}
