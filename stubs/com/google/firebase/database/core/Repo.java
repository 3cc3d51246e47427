// Stand-in for the realtime database repo (com.google.firebase.database.core.Repo): the server is
// not rebuilt; this is an in-memory tree seeded once from the classpath resource /database.json.
// Nodes with children are TreeMaps (children in key order), leaves are the values as written. Every
// callback is posted to the main thread, never called inline.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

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

public class Repo {

    /** The clock. */
    public final Clock serverClock = new Clock();

    private TreeMap<String, Object> root;
    private final List<ChildEventRegistration> registrations = new ArrayList<>();

    public Repo() {
        try (InputStream in = Repo.class.getResourceAsStream("/database.json")) {
            if (in == null) {
                throw new IllegalStateException("seed data /database.json is not on the class path");
            }
            root = fromJson(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed data /database.json could not be read", e);
        }
    }

    /** Adds a child registration: it gets an added event for each existing child. */
    public synchronized void addEventCallback(ChildEventRegistration registration) {
        registrations.add(registration);
        postChildEvents(registration, null, get(registration.path));
    }

    /** Removes the registration equal to the given one. */
    public synchronized void removeEventCallback(ChildEventRegistration registration) {
        registrations.remove(registration);
    }

    /** One read of the node at path. */
    public synchronized void readOnce(Path path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(lastKey(path), copy(get(path)));
        post(() -> listener.onDataChange(snapshot));
    }

    /** Sets the value at path, then tells the child listeners on that path, above it and below it. */
    public synchronized void setValue(Path path, Object value) {
        List<ChildEventRegistration> affected = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (ChildEventRegistration registration : registrations) {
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
    private void postChildEvents(final ChildEventRegistration registration, Object before, Object after) {
        TreeMap<String, Object> oldChildren = children(before);
        TreeMap<String, Object> newChildren = children(after);
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (!newChildren.containsKey(entry.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                post(() -> {
                    if (isRegistered(registration)) {
                        registration.listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), copy(entry.getValue()));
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
    private synchronized boolean isRegistered(ChildEventRegistration registration) {
        return registrations.contains(registration);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The node at path (live), or null. */
    private Object get(Path path) {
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
    private void set(Path path, Object value) {
        Object converted = copy(value);
        if (path.keys.isEmpty()) {
            // A leaf written at the root is dropped here and leaves an empty tree, whereas the
            // library stores it as the root's value.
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

    private static String lastKey(Path path) {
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
    public static class Clock {

        public long millis() {
            return System.currentTimeMillis();
        }
    }
}
