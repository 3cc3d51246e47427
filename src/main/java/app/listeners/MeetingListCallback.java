/*
 * Listens to child events on the meetings data and rebuilds the join screen's meeting list. Each
 * added child triggers a one-time read of the whole meetings node. That read replaces
 * meetingsListMap with every child as a map, then hides the loader and toggles the keyboard. A
 * cancelled listener or a failed read both end in onCancelled, which reports the error and closes
 * the screen.
 */
package app.listeners;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import snap.up.meetings.JoinActivity;

/**
 * Of these callbacks only onChildAdded and onCancelled update the activity; the others discard what they read.
 */
public class MeetingListCallback implements ChildEventListener
{
    public final JoinActivity activity;

    @Override
    public void onCancelled(DatabaseError error) {
        int code = error.code;
        // Joining needs the list, so a failed load ends loading and closes the screen.
        activity.showLoader(false);
        UiUtils.showToast(activity.getApplicationContext(), "Unable to load meetings. Please try again !");
        activity.finish();
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
        snapshot.getKey();
        HashMap<String, Object> child = (HashMap<String, Object>) snapshot.getValue(typeIndicator);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
        snapshot.getKey();
        HashMap<String, Object> child = (HashMap<String, Object>) snapshot.getValue(typeIndicator);
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
        snapshot.getKey();
        HashMap<String, Object> child = (HashMap<String, Object>) snapshot.getValue(typeIndicator);
        // Reload the whole meeting list once
        activity.meetings.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A fresh list is assigned before reading, so entries from earlier reloads
                    // never pile up. If a conversion throws partway, the list keeps the maps added
                    // before the failure.
                    activity.meetingsListMap = new ArrayList<>();
                    try {
                        GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
                        DataSnapshot.ChildIterable children = (DataSnapshot.ChildIterable) dataSnapshot.getChildren();
                        DataSnapshot.ChildIterable.ChildIterator childIterator = new DataSnapshot.ChildIterable.ChildIterator(children);
                        while (childIterator.hasNext()) {
                            HashMap<String, Object> meeting = (HashMap<String, Object>) ((DataSnapshot) childIterator.next()).getValue(typeIndicator);
                            activity.meetingsListMap.add(meeting);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try, so the loader is hidden even when reading a child
                    // fails.
                    activity.showLoader(false);
                    UiUtils.toggleKeyboard(activity.getApplicationContext());
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A failed one-time read takes the same path as a cancelled child listener:
                    // loader hidden, toast shown, screen finished.
                    MeetingListCallback.this.onCancelled(error);
                }
            });
    }

    public MeetingListCallback(JoinActivity activity) {
        this.activity = activity;
    }
}
