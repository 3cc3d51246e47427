/*
 * Opens the join screen on click by pointing the home activity's shared launch intent at
 * JoinActivity and starting it. Any extras already on that intent go with it.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.JoinActivity;

public class JoinClickListener implements View.OnClickListener {

    public final HomeActivity activity;	


    public JoinClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        activity.launchIntent.setClass(activity.getApplicationContext(),JoinActivity.class);
        activity.startActivity(activity.launchIntent);        
    }
}
