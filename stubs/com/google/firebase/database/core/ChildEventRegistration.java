// Stand-in for the realtime database child event registration
// (com.google.firebase.database.core.ChildEventRegistration): a child listener on a path.
// Registrations are equal when their listeners and paths are, so a new registration for a listener
// on a path removes the one added before.
package com.google.firebase.database.core;

import com.google.firebase.database.ChildEventListener;

public class ChildEventRegistration {

    final Repo repo;
    final ChildEventListener listener;
    final Path path;

    /** spec is the query's spec, here its path. */
    public ChildEventRegistration(Repo repo, ChildEventListener listener, Path spec) {
        this.repo = repo;
        this.listener = listener;
        this.path = spec;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildEventRegistration && ((ChildEventRegistration) other).listener.equals(listener) && ((ChildEventRegistration) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return listener.hashCode() * 31 + path.hashCode();
    }
}
