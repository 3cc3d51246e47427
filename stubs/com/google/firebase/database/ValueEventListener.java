// Stand-in for the realtime database value listener
// (com.google.firebase.database.ValueEventListener): one read of a node.
package com.google.firebase.database;

public interface ValueEventListener {

    /** The node's snapshot. */
    void onDataChange(DataSnapshot snapshot);

    /** The read was cancelled. */
    void onCancelled(DatabaseError error);
}
