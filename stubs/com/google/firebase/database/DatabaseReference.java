// Stand-in for the realtime database reference (com.google.firebase.database.DatabaseReference):
// a query that can also write.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class DatabaseReference extends Query {

    public DatabaseReference(Repo repo, Path path) {
        super(repo, path);
    }

    /** Sets the value at this path: a Map becomes a subtree, null removes the node. */
    public void setValue(Object value) {
        repo.setValue(path, value);
    }
}
