// Stand-in for the realtime database snapshot (d.j.b.q.b_2): a copy of one node taken when the
// event was raised: its key, its children and its value.
package d.j.b.q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class b_2 {

    private final String key;
    /** A Map of children (in key order), a leaf value, or null when the node is absent. */
    private final Object value;

    public b_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The children, in key order. */
    public a a() {
        ArrayList<b_2> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new b_2((String) entry.getKey(), entry.getValue()));
            }
        }
        return new a(children);
    }

    /** The key of this node. */
    public String b() {
        return key;
    }

    /** The value: a node with children comes as a HashMap (deep copy), a leaf as stored. */
    @SuppressWarnings("unchecked")
    public <T> T c(k<T> type) {
        return (T) toPlain(value);
    }

    private static Object toPlain(Object node) {
        if (node instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        return node;
    }

    /**
     * The children of a snapshot. Its iterator is b_2.a.a: Java does not let a class nest a class
     * of its own name, so the iterator is declared in Children and b_2.a inherits it.
     */
    public static class a implements Iterable<b_2>, Children {

        private final ArrayList<b_2> children;

        a(ArrayList<b_2> children) {
            this.children = children;
        }

        @Override
        public Iterator<b_2> iterator() {
            return new Children.a(this);
        }
    }

    /** Holds the iterator of the children (b_2.a.a). */
    public interface Children {

        /** Iterates the children in key order. */
        class a implements Iterator<b_2> {

            private final Iterator<b_2> it;

            public a(b_2.a children) {
                it = children.children.iterator();
            }

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public b_2 next() {
                return it.next();
            }
        }
    }
}
