// Stand-in for the realtime database entry point (com.google.firebase.database.FirebaseDatabase):
// the one in-memory database of this stand-in (see d.j.b.q.t.n), handing out references to its
// paths.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final d.j.b.q.t.n repo = new d.j.b.q.t.n();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the node at path ('/' separates the keys). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, new d.j.b.q.t.l(path));
    }
}
