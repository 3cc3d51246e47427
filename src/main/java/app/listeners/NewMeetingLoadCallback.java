/*
 * Reacts to child-added events by reading the whole meetingsRef node into the activity's meetings
 * list and then hiding the loader. On the first run, marked by the first time run preference being
 * "true", it sets that flag to "false" and lays a tour overlay over the window that points at the
 * new-meeting button. A failed read, from either the child listener or the one-shot read, hides
 * the loader, shows a toast and closes the activity.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.NewMeetingActivity;

/**
 * On an onChildAdded event, re-reads every child of meetingsRef into activity.meetings. On the first run only,
 * it also shows a tour highlight on the new-meeting button.
 */
public class NewMeetingLoadCallback implements com.google.firebase.database.ChildEventListener {

    /**
     * Activity whose meetings list, loader and window this callback changes.
     */
    public final NewMeetingActivity activity;

    public NewMeetingLoadCallback(NewMeetingActivity instance) {
        activity = instance;
    }

    @Override
    public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
        com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>> value = new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>(){};
        snapshot.getKey();
        HashMap<String, Object> map = snapshot.getValue(value);
        // Every added child starts a separate one-shot read of meetingsRef, so the list is rebuilt
        // once per event.
        activity.meetingsRef.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                // A new list replaces the old one each time; an exception while iterating keeps
                // the entries read before it.
                activity.meetings = new ArrayList<>();
                try {
                    com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>(){};
                    com.google.firebase.database.DataSnapshot.ChildIterable children = (com.google.firebase.database.DataSnapshot.ChildIterable) snapshot.getChildren();
                    com.google.firebase.database.DataSnapshot.ChildIterable.ChildIterator iterator = new com.google.firebase.database.DataSnapshot.ChildIterable.ChildIterator(children);
                    while (iterator.hasNext()) {
                        HashMap<String, Object> entry = ((com.google.firebase.database.DataSnapshot) iterator.next()).getValue(typeIndicator);
                        activity.meetings.add(entry);
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                // The loader is hidden after the loop whether or not the loop threw, since the
                // catch only logs.
                activity.showLoader(false);
                // Only the exact value "true" starts the tour; a missing key reads as "" and skips
                // it. Writing "false" first with commit() means a later event in the same session
                // does not show the tour again.
                if (activity.prefs.getString("first time run", "").equals("true")) {
                    activity.prefs.edit().putString("first time run", "false").commit();
                    // Highlights the create button once, on the first run
                    HomeActivity.TapTarget target = new HomeActivity.ViewTapTarget(activity.newMeetingButton,
                            "Create New Meeting", "Click here to create your first meeting.");
                    // Tour styling: a dark outer circle, a background dimmed at 0.96 alpha, a
                    // white target circle and white sans-serif text.
                    target.outerCircleColor = Color.parseColor("#1A237E");
                    target.dimAlpha = 0.96F;
                    target.targetCircleColor = Color.parseColor("#FFFFFF");
                    target.titleTextSize = 25;
                    target.titleTextColorInt = Color.parseColor("#FFFFFF");
                    target.descriptionTextSize = 18;
                    target.descriptionTextColorRes = android.R.color.white;
                    int textColor = Color.parseColor("#FFFFFF");
                    target.titleTextColorInt = textColor;
                    target.descriptionTextColorInt = textColor;
                    Typeface typeface = Typeface.SANS_SERIF;
                    if (typeface == null) {
                        throw new IllegalArgumentException("Cannot use a null typeface");
                    }
                    target.titleTypeface = typeface;
                    target.descriptionTypeface = typeface;
                    target.dimColorRes = android.R.color.black;
                    target.drawShadow = true;
                    target.cancelable = true;
                    target.tintTarget = true;
                    target.transparentTarget = true;
                    target.targetRadius = 60;
                    // The toggle callback receives the activity and is handed to the overlay as
                    // its listener.
                    NewMeetingToggleCallback listener = new NewMeetingToggleCallback(activity);
                    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                    // The overlay is added to the window's decor view with MATCH_PARENT in both
                    // directions, so it spans the whole screen above the content view it is also
                    // given.
                    decorView.addView(new HomeActivity.TapTargetView(activity, decorView, content, target, listener), params);
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
                // A failed one-shot read takes the same path as a cancelled child listener below.
                NewMeetingLoadCallback.this.onCancelled(error);
            }
        });
    }

    @Override
    public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
        com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>> value = new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>(){};
        snapshot.getKey();
        HashMap<String, Object> map = snapshot.getValue(value);
    }

    @Override
    public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
        com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>> value = new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>(){};
        snapshot.getKey();
        HashMap<String, Object> map = snapshot.getValue(value);
    }

    @Override
    public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        final int errorCode = error.code;
        // A new meeting is added to the loaded list, so a failed load ends loading and closes the
        // screen.
        activity.showLoader(false);
        UiUtils.showToast(activity.getApplicationContext(), "Unable to load meetings. Please try again !");
        // The toast uses the application context, so it is still shown after this screen closes.
        activity.finish();
    }

}
