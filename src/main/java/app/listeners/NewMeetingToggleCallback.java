/*
 * Takes all of its behaviour from the TapTargetView dismiss listener it extends, and only keeps
 * the NewMeetingActivity it was made for.
 */
package app.listeners;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.NewMeetingActivity;

/**
 * The new-meeting tour's listener: tapping the target fades the tour out.
 */
public class NewMeetingToggleCallback extends HomeActivity.TapTargetView.DismissListener {

    public final NewMeetingActivity activity;

    public NewMeetingToggleCallback(NewMeetingActivity instance) {
        activity = instance;
    }

}
