package app.listeners;

import com.google.firebase.database.ChildEventListener;
import d.j.b.q.b_2;
import d.j.b.q.c_2;
import d.j.b.q.k;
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
    public void onCancelled(c_2 error) {
        int code = error.a;
        // Joining needs the list, so a failed load ends loading and closes the screen.
        activity.showLoader(false);
        UiUtils.showToast(activity.getApplicationContext(), "Unable to load meetings. Please try again !");
        activity.finish();
    }

    @Override
    public void onChildRemoved(b_2 snapshot) {
        k<HashMap<String, Object>> _ind = new k<HashMap<String, Object>>() {};
        snapshot.b();
        HashMap<String, Object> _child = (HashMap<String, Object>) snapshot.c(_ind);
    }

    @Override
    public void onChildChanged(b_2 snapshot, String previousChildName) {
        k<HashMap<String, Object>> _ind = new k<HashMap<String, Object>>() {};
        snapshot.b();
        HashMap<String, Object> _child = (HashMap<String, Object>) snapshot.c(_ind);
    }

    @Override
    public void onChildMoved(b_2 snapshot, String previousChildName) {
    }

    @Override
    public void onChildAdded(b_2 snapshot, String previousChildName) {
        k<HashMap<String, Object>> _ind = new k<HashMap<String, Object>>() {};
        snapshot.b();
        HashMap<String, Object> _child = (HashMap<String, Object>) snapshot.c(_ind);
        // Reload the whole meeting list once
        activity.meetings.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(b_2 dataSnapshot) {
                    // A fresh list replaces the old one, so reloads never duplicate entries; if
                    // reading throws, only the children read so far remain.
                    activity.meetingsListMap = new ArrayList<>();
                    try {
                        k<HashMap<String, Object>> _ind = new k<HashMap<String, Object>>() {};
                        b_2.a children = (b_2.a) dataSnapshot.a();
                        b_2.a.a childIterator = new b_2.a.a(children);
                        while (childIterator.hasNext()) {
                            // Each child becomes one map, added in iteration order.
                            HashMap<String, Object> _map = (HashMap<String, Object>) ((b_2) childIterator.next()).c(_ind);
                            activity.meetingsListMap.add(_map);
                        }
                    } catch (Exception _x) {
                        _x.printStackTrace();
                    }
                    // Runs even after an exception, so loading ends whenever the reload returns.
                    activity.showLoader(false);
                    UiUtils.toggleKeyboard(activity.getApplicationContext());
                }

                @Override
                public void onCancelled(c_2 error) {
                    MeetingListCallback.this.onCancelled(error);
                }
            });
    }

    public MeetingListCallback(JoinActivity activity) {
        this.activity = activity;
    }
}
