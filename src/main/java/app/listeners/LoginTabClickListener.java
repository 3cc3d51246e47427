/*
 * A click switches the login screen's pager to its second page, index 1.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.LoginActivity;

public class LoginTabClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginTabClickListener(LoginActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
    }

}
