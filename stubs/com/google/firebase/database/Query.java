// Stand-in for the realtime database query (com.google.firebase.database.Query): a path in the
// in-memory database (core.Repo); reads it once and adds or removes child listeners on it.
package com.google.firebase.database;

import com.google.firebase.database.core.ChildEventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class Query {

    public final Repo repo;
    public final Path path;

    public Query(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    /** The query spec: queries here are not ordered or filtered, so the spec is the path. */
    public Path getSpec() {
        return path;
    }

    /** Adds a child event registration. */
    public void addEventRegistration(ChildEventRegistration registration) {
        repo.addEventCallback(registration);
    }

    /** Removes the registration equal to the given one (same listener). */
    public void removeEventRegistration(ChildEventRegistration registration) {
        repo.removeEventCallback(registration);
    }

    /** Reads the node once: the listener gets its snapshot on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.readOnce(path, listener);
    }

    /** Adds a child listener. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        addEventRegistration(new ChildEventRegistration(repo, listener, getSpec()));
        return listener;
    }
}
