/*
 * Opens HomeActivity's navigation drawer from its start edge when the menu button is tapped. The
 * start edge is the left side in left-to-right layouts.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;

import snap.up.meetings.HomeActivity;

public class MenuClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public MenuClickListener(HomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        // The menu icon opens the navigation drawer; Back or the toolbar closes it again.
        activity.drawer.openDrawer(Gravity.START);
    }

}
