// Stand-in for the realtime database reference (com.google.firebase.database.DatabaseReference):
// a query that can also write.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    public DatabaseReference(d.j.b.q.t.n repo, d.j.b.q.t.l path) {
        super(repo, path);
    }

    /** Sets the value at this path: a Map becomes a subtree, null removes the node. */
    public void setValue(Object value) {
        repo.h(path, value);
    }
}
