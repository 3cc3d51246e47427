// Stand-in for the realtime database query (com.google.firebase.database.Query): a path in the
// in-memory database (d.j.b.q.t.n); reads it once and adds or removes child listeners on it.
package com.google.firebase.database;

public class Query {

    public final d.j.b.q.t.n repo;
    public final d.j.b.q.t.l path;

    public Query(d.j.b.q.t.n repo, d.j.b.q.t.l path) {
        this.repo = repo;
        this.path = path;
    }

    /** The query spec: queries here are not ordered or filtered, so the spec is the path. */
    public d.j.b.q.t.l getSpec() {
        return path;
    }

    /** Adds a child event registration. */
    public void addEventRegistration(d.j.b.q.t.b_2 registration) {
        repo.b(registration);
    }

    /** Removes the registration equal to the given one (same listener). */
    public void removeEventRegistration(d.j.b.q.t.b_2 registration) {
        repo.e(registration);
    }

    /** Reads the node once: the listener gets its snapshot on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.c(path, listener);
    }

    /** Adds a child listener. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        addEventRegistration(new d.j.b.q.t.b_2(repo, listener, getSpec()));
        return listener;
    }
}
