// Stand-in for the realtime database path (d.j.b.q.t.l): the keys from the root to a node.
package d.j.b.q.t;

import java.util.ArrayList;
import java.util.List;

public class l {

    final List<String> keys;

    /** A path written with '/' between the keys. */
    public l(String path) {
        keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    private l(List<String> keys) {
        this.keys = keys;
    }

    /** The path of a child of this node. */
    public l x(d.j.b.q.v.b_2 childKey) {
        List<String> child = new ArrayList<>(keys);
        child.add(childKey.toString());
        return new l(child);
    }

    /** Whether this path is the other one or one of its ancestors. */
    boolean contains(l other) {
        return keys.size() <= other.keys.size() && other.keys.subList(0, keys.size()).equals(keys);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l && ((l) other).keys.equals(keys);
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
