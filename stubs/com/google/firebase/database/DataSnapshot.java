// Stand-in for the realtime database snapshot (com.google.firebase.database.DataSnapshot): a copy
// of one node taken when the event was raised: its key, its children and its value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /** A Map of children (in key order), a leaf value, or null when the node is absent. */
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The children, in key order. */
    public ChildIterable getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return new ChildIterable(children);
    }

    /** The key of this node. */
    public String getKey() {
        return key;
    }

    /** The value: a node with children comes as a HashMap (deep copy), a leaf as stored. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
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
     * The children of a snapshot (in the library an unnamed Iterable), with its iterator
     * ChildIterable.ChildIterator.
     */
    public static class ChildIterable implements Iterable<DataSnapshot> {

        private final ArrayList<DataSnapshot> children;

        ChildIterable(ArrayList<DataSnapshot> children) {
            this.children = children;
        }

        @Override
        public Iterator<DataSnapshot> iterator() {
            return new ChildIterator(this);
        }

        /** Iterates the children in key order. */
        public static class ChildIterator implements Iterator<DataSnapshot> {

            private final Iterator<DataSnapshot> it;

            public ChildIterator(ChildIterable children) {
                it = children.children.iterator();
            }

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public DataSnapshot next() {
                return it.next();
            }
        }
    }
}
