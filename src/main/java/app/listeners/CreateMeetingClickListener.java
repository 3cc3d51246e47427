/*
 * Gates meeting creation behind a daily limit. A preference keyed by today's date marks that the
 * day has been seen, and a shared "total meetings" counter counts the meetings made that day.
 * createMeeting runs only when the click is allowed.
 */
package app.listeners;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import snap.up.meetings.NewMeetingActivity;

public class CreateMeetingClickListener implements View.OnClickListener
{
    public final NewMeetingActivity activity;

    @Override
    public void onClick(View v) {
        activity.calendar = Calendar.getInstance();
        // First meeting of the day: remember the date and restart the daily counter
        if (activity.prefs.getString(new SimpleDateFormat("dd.MM.yyyy").format(activity.calendar.getTime()), "").equals("")) {
            activity.prefs.edit().putString(new SimpleDateFormat("dd.MM.yyyy").format(activity.calendar.getTime()), "true").commit();
            activity.prefs.edit().putString("total meetings", "1").commit();
        } else if (Double.parseDouble(activity.prefs.getString("total meetings", "")) < (double) 100) {
            activity.prefs.edit().putString("total meetings", String.valueOf((long) (Double.parseDouble(activity.prefs.getString("total meetings", "")) + (double) 1))).commit();
        } else {
            UiUtils.showToast(activity.getApplicationContext(), "You have created maximum number of meetings ! Only 100 meetings are allowed per day !");
            return;
        }
        activity.createMeeting();
    }

    public CreateMeetingClickListener(NewMeetingActivity activity) {
        this.activity = activity;
    }
}
