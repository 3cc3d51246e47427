// Stand-in for the realtime database child key (com.google.firebase.database.snapshot.ChildKey):
// the name of a child.
package com.google.firebase.database.snapshot;

public class ChildKey {

    private final String name;

    private ChildKey(String name) {
        this.name = name;
    }

    public static ChildKey fromString(String name) {
        return new ChildKey(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
