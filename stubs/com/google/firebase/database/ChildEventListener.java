// Stand-in for the realtime database child listener
// (com.google.firebase.database.ChildEventListener): events on the children of a node.
package com.google.firebase.database;

public interface ChildEventListener {

    /** A child was added (also raised for each existing child when the listener is added). */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    /** A child changed. */
    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    /** A child moved. */
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    /** A child was removed. */
    void onChildRemoved(DataSnapshot snapshot);

    /** The listener was cancelled. */
    void onCancelled(DatabaseError error);
}
