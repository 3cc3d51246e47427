// Stand-in for the realtime database path (com.google.firebase.database.core.Path): the keys from
// the root to a node.
package com.google.firebase.database.core;

import com.google.firebase.database.snapshot.ChildKey;

import java.util.ArrayList;
import java.util.List;

public class Path {

    final List<String> keys;

    /** A path written with '/' between the keys. */
    public Path(String path) {
        keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    private Path(List<String> keys) {
        this.keys = keys;
    }

    /** The path of a child of this node. */
    public Path child(ChildKey childKey) {
        List<String> child = new ArrayList<>(keys);
        child.add(childKey.toString());
        return new Path(child);
    }

    /** Whether this path is the other one or one of its ancestors. */
    boolean contains(Path other) {
        return keys.size() <= other.keys.size() && other.keys.subList(0, keys.size()).equals(keys);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Path && ((Path) other).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
