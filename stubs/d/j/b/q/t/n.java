// Stand-in for the realtime database repo (d.j.b.q.t.n): the server is not rebuilt; this is an
// in-memory tree seeded once from the classpath resource /database.json. Nodes with children are
// TreeMaps (children in key order), leaves are the values as written. Every callback is posted to
// the main thread, never called inline.
package d.j.b.q.t;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class n {

    /** The clock. */
    public final a b = new a();

    private TreeMap<String, Object> root;
    private final List<b_2> registrations = new ArrayList<>();

    public n() {
        try (InputStream in = n.class.getResourceAsStream("/database.json")) {
            if (in == null) {
                throw new IllegalStateException("seed data /database.json is not on the class path");
            }
            root = fromJson(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed data /database.json could not be read", e);
        }
    }

    /** Adds a child registration: it gets an added event for each existing child. */
    public synchronized void b(b_2 registration) {
        registrations.add(registration);
        postChildEvents(registration, null, get(registration.path));
    }

    /** Removes the registration equal to the given one. */
    public synchronized void e(b_2 registration) {
        registrations.remove(registration);
    }

    /** One read of the node at path. */
    public synchronized void c(l path, final com.google.firebase.database.ValueEventListener listener) {
        final com.google.firebase.database.DataSnapshot snapshot = new com.google.firebase.database.DataSnapshot(lastKey(path), copy(get(path)));
        post(() -> listener.onDataChange(snapshot));
    }

    /** Sets the value at path, then tells the child listeners on that path, above it and below it. */
    public synchronized void h(l path, Object value) {
        List<b_2> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (b_2 registration : registrations) {
            if (registration.path.contains(path) || path.contains(registration.path)) {
                affected.add(registration);
                before.add(copy(get(registration.path)));
            }
        }
        set(path, value);
        for (int index = 0; index < affected.size(); index++) {
            postChildEvents(affected.get(index), before.get(index), get(affected.get(index).path));
        }
    }

    /** Posts removed, added and changed events for the children of a node, before against after. */
    private void postChildEvents(final b_2 registration, Object before, Object after) {
        TreeMap<String, Object> oldChildren = children(before);
        TreeMap<String, Object> newChildren = children(after);
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (!newChildren.containsKey(entry.getKey())) {
                final com.google.firebase.database.DataSnapshot snapshot = new com.google.firebase.database.DataSnapshot(entry.getKey(), entry.getValue());
                post(() -> {
                    if (isRegistered(registration)) {
                        registration.listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
            final com.google.firebase.database.DataSnapshot snapshot = new com.google.firebase.database.DataSnapshot(entry.getKey(), copy(entry.getValue()));
            final String previousKey = previous;
            if (!oldChildren.containsKey(entry.getKey())) {
                post(() -> {
                    if (isRegistered(registration)) {
                        registration.listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!oldChildren.get(entry.getKey()).equals(entry.getValue())) {
                post(() -> {
                    if (isRegistered(registration)) {
                        registration.listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
            previous = entry.getKey();
        }
    }

    /** A removed listener gets no events that were still waiting. */
    private synchronized boolean isRegistered(b_2 registration) {
        return registrations.contains(registration);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The node at path (live), or null. */
    private Object get(l path) {
        Object node = root;
        for (String key : path.keys) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void set(l path, Object value) {
        Object converted = copy(value);
        if (path.keys.isEmpty()) {
            root = converted instanceof TreeMap ? (TreeMap<String, Object>) converted : new TreeMap<>();
            return;
        }
        TreeMap<String, Object> node = root;
        for (String key : path.keys.subList(0, path.keys.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof TreeMap)) {
                if (converted == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (TreeMap<String, Object>) child;
        }
        String last = path.keys.get(path.keys.size() - 1);
        if (converted == null) {
            node.remove(last);
        } else {
            node.put(last, converted);
        }
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
    }

    private static String lastKey(l path) {
        return path.keys.isEmpty() ? null : path.keys.get(path.keys.size() - 1);
    }

    /** A deep copy of a node or of a written value: maps become TreeMaps, null values are left out. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
                }
            }
            return map;
        }
        return value;
    }

    private static TreeMap<String, Object> fromJson(JSONObject json) throws JSONException {
        TreeMap<String, Object> map = new TreeMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? fromJson((JSONObject) value) : value);
        }
        return map;
    }

    /** The server clock: now in milliseconds. */
    public static class a {

        public long a() {
            return System.currentTimeMillis();
        }
    }
}
