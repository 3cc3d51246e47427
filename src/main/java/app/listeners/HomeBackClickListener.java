/*
 * Turns a click on its view into the activity's back action, the same path the system back button
 * takes.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.HomeActivity;

public class HomeBackClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public HomeBackClickListener(HomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
