// Stand-in for the realtime database entry point (com.google.firebase.database.FirebaseDatabase):
// the one in-memory database of this stand-in (see core.Repo), handing out references to its
// paths.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Repo repo = new Repo();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the node at path ('/' separates the keys). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, new Path(path));
    }
}
