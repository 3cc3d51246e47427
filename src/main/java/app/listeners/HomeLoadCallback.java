/*
 * Reacts to child-added events by reading the whole domains node into the activity's
 * recentMeetings list and copying fields of its first entry into preferences. After 1500 ms a
 * timer task on the UI thread tries to resolve the activity's linkData against up to three
 * replace/domain pairs of that entry. A match stores a meeting code and link and opens
 * MeetingActivity. No match offers a dialog that writes an error report under errorReports. The
 * shared scrollOffset flag lets only one resolution run per 1500 ms window, and the activity's
 * timer, prefs, launchIntent and dialogBuilder are reused across runs.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimerTask;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.MeetingActivity;

/**
 * On an onChildAdded event, reads every child of domains into recentMeetings and caches fields of the first
 * child in preferences. After 1500 ms it resolves linkData against that child's replace/domain
 * pairs.
 */
public class HomeLoadCallback implements com.google.firebase.database.ChildEventListener {

    /**
     * Activity whose fields this callback reads and overwrites; all UI work goes through its
     * runOnUiThread.
     */
    public final HomeActivity activity;

    public HomeLoadCallback(HomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
        com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>> value = new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>(){};
        snapshot.getKey();
        HashMap<String, Object> mmeap = snapshot.getValue(value);
        // Each added child starts a new one-shot read of the whole domains node, so several child
        // events in a row cause several reads, and each read rebuilds the list from scratch.
        activity.domains.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                // A fresh list replaces the previous one on every read, so entries from earlier
                // reads are dropped.
                activity.recentMeetings = new ArrayList<>();
                try {
                    com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>> typeIndicator = new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>() {
                    };
                    com.google.firebase.database.DataSnapshot.ChildIterable children = (com.google.firebase.database.DataSnapshot.ChildIterable) snapshot.getChildren();
                    com.google.firebase.database.DataSnapshot.ChildIterable.ChildIterator iterator = new com.google.firebase.database.DataSnapshot.ChildIterable.ChildIterator(children);
                    // Children are added in the order the snapshot yields them, so index 0 below
                    // is the first child of domains.
                    while (iterator.hasNext()) {
                        HashMap<String, Object> entry = ((com.google.firebase.database.DataSnapshot) iterator.next()).getValue(typeIndicator);
                        activity.recentMeetings.add(entry);
                    }
                } catch (Exception e) {
                    // An exception stops the loop but keeps the entries added before it, and the
                    // code below then works with that partial list.
                    e.printStackTrace();
                }
                // With nothing read, nothing is loaded: New Meeting keeps asking to wait.
                if (activity.recentMeetings.isEmpty()) {
                    activity.showLoader(false);
                    return;
                }
                // Only the first child is used. A missing field makes toString() throw
                // NullPointerException.
                activity.prefs.edit().putString("domain", activity.recentMeetings.get((int) (0)).get("domain 1").toString()).commit();
                activity.prefs.edit().putString("replace", activity.recentMeetings.get((int) (0)).get("replace 1").toString()).commit();
                activity.prefs.edit().putString("type", activity.recentMeetings.get((int) (0)).get("generationType").toString()).commit();
                activity.prefs.edit().putString("title", activity.recentMeetings.get((int) (0)).get("title").toString()).commit();
                activity.prefs.edit().putString("description", activity.recentMeetings.get((int) (0)).get("description").toString()).commit();
                activity.prefs.edit().putString("img url", activity.recentMeetings.get((int) (0)).get("imageURL").toString()).commit();
                activity.dimAmount = 1;
                Log.e("domain", activity.recentMeetings.get((int) (0)).get("domain 1").toString());
                // Stored in the shared tipTask field and run once, 1500 ms later. The body is
                // posted to the UI thread because it touches views and preferences and starts an
                // activity.
                activity.tipTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // scrollOffset acts as a gate: 0 means free, and 1 means a
                                // resolution ran within the last 1500 ms. If several reads
                                // schedule this task close together, only the first to run does
                                // the work, and the rest find 1 and return.
                                if (activity.scrollOffset == 0) {
                                    activity.scrollOffset = 1;
                                    // With an empty linkData none of the branches run, so the
                                    // loader is not hidden here and only the reset task below is
                                    // scheduled.
                                    if (!activity.linkData.equals("")) {
                                        // The three pairs are tried in order, and the first
                                        // replace string contained in linkData wins. Example:
                                        // replace 1 = "pre-", domain 1 = "dom-" and linkData =
                                        // "pre-123" give meeting code "123" and meeting link
                                        // "dom-123".
                                        if (activity.linkData.contains(activity.recentMeetings.get((int) (0)).get("replace 1").toString())) {
                                            activity.prefs.edit().putString("join button text", "Ask to Join").commit();
                                            // String.replace removes every occurrence of the
                                            // replace string, not only a leading one, so
                                            // "pre-1pre-2" would give the code "12".
                                            activity.prefs.edit().putString("meeting code", activity.linkData.replace(activity.recentMeetings.get((int) (0)).get("replace 1").toString(), "")).commit();
                                            activity.prefs.edit().putString("meeting link", activity.recentMeetings.get((int) (0)).get("domain 1").toString().concat(activity.linkData.replace(activity.recentMeetings.get((int) (0)).get("replace 1").toString(), ""))).commit();
                                            activity.prefs.edit().putString("link sharing", "true").commit();
                                            // The shared launchIntent gets its target class set
                                            // each time, so any extras already on it are passed
                                            // along to MeetingActivity.
                                            activity.launchIntent.setClass(activity.getApplicationContext(), MeetingActivity.class);
                                            activity.startActivity(activity.launchIntent);
                                            activity.showLoader(false);
                                        } else {
                                            // Reached only when replace 1 is absent from linkData;
                                            // the steps match those above, using the second pair.
                                            if (activity.linkData.contains(activity.recentMeetings.get((int) (0)).get("replace 2").toString())) {
                                                activity.prefs.edit().putString("join button text", "Ask to Join").commit();
                                                activity.prefs.edit().putString("meeting code", activity.linkData.replace(activity.recentMeetings.get((int) (0)).get("replace 2").toString(), "")).commit();
                                                activity.prefs.edit().putString("meeting link", activity.recentMeetings.get((int) (0)).get("domain 2").toString().concat(activity.linkData.replace(activity.recentMeetings.get((int) (0)).get("replace 2").toString(), ""))).commit();
                                                activity.prefs.edit().putString("link sharing", "true").commit();
                                                activity.launchIntent.setClass(activity.getApplicationContext(), MeetingActivity.class);
                                                activity.startActivity(activity.launchIntent);
                                                activity.showLoader(false);
                                            } else {
                                                // Last pair; when it also fails, the link error
                                                // dialog is built.
                                                if (activity.linkData.contains(activity.recentMeetings.get((int) (0)).get("replace 3").toString())) {
                                                    activity.prefs.edit().putString("join button text", "Ask to Join").commit();
                                                    activity.prefs.edit().putString("meeting code", activity.linkData.replace(activity.recentMeetings.get((int) (0)).get("replace 3").toString(), "")).commit();
                                                    activity.prefs.edit().putString("meeting link", activity.recentMeetings.get((int) (0)).get("domain 3").toString().concat(activity.linkData.replace(activity.recentMeetings.get((int) (0)).get("replace 3").toString(), ""))).commit();
                                                    activity.prefs.edit().putString("link sharing", "true").commit();
                                                    activity.launchIntent.setClass(activity.getApplicationContext(), MeetingActivity.class);
                                                    activity.startActivity(activity.launchIntent);
                                                    activity.showLoader(false);
                                                } else {
                                                    // The loader is hidden first, then the shared
                                                    // dialogBuilder is reconfigured; its title, message
                                                    // and button replace whatever an earlier use set.
                                                    activity.showLoader(false);
                                                    activity.dialogBuilder.setTitle("Link Error");
                                                    activity.dialogBuilder.setMessage("Unable to resolve : ".concat(activity.linkData));
                                                    // Only the positive button is set. Pressing it
                                                    // builds a report and writes it to the database,
                                                    // while other ways of closing the dialog send
                                                    // nothing.
                                                    activity.dialogBuilder.setPositiveButton("SEND REPORT", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // A new calendar and map are taken on each press, so
                                                            // each report carries the press time, the linkData
                                                            // and the current user's email and uid.
                                                            activity.calendar = Calendar.getInstance();
                                                            activity.dataMap = new HashMap<>();
                                                            activity.dataMap.put("link data", activity.linkData);
                                                            activity.dataMap.put("user email", FirebaseAuth.getInstance().currentUser.getEmail());
                                                            activity.dataMap.put("user id", FirebaseAuth.getInstance().currentUser.getUid());
                                                            // The reported on value joins the patterns
                                                            // dd.MM.yyyy and hh:mm aa with " at ", giving a
                                                            // 12-hour clock with an AM/PM marker in the device's
                                                            // default locale.
                                                            activity.dataMap.put("reported on", new SimpleDateFormat("dd.MM.yyyy").format(activity.calendar.getTime()).concat(" at ".concat(new SimpleDateFormat("hh:mm aa").format(activity.calendar.getTime()))));
                                                            com.google.firebase.database.Query reportsRef = activity.errorReports;
                                                            // The key's time comes from the database's server
                                                            // clock for this repo, in milliseconds, rather than
                                                            // the device clock.
                                                            long now = reportsRef.repo.serverClock.millis();
                                                            String pushId;
                                                            // Builds a time-ordered key: 8 time characters followed by 12 random ones
                                                            synchronized (com.google.firebase.database.core.utilities.PushIdGenerator.class) {
                                                                // Locking on PushIdGenerator guards its static
                                                                // lastPushTime and lastRandChars, which this code
                                                                // shares with that class, so both update them under
                                                                // the same lock.
                                                                boolean sameTime = now == com.google.firebase.database.core.utilities.PushIdGenerator.lastPushTime;
                                                                com.google.firebase.database.core.utilities.PushIdGenerator.lastPushTime = now;
                                                                char[] timeChars = new char[8];
                                                                StringBuilder builder = new StringBuilder(20);
                                                                // Writes the time as 8 base-64 digits, least
                                                                // significant last, each an index into the
                                                                // 64-character alphabet. Example: now = 65 gives
                                                                // index 1 in the last two places (65 % 64 = 1, 65 /
                                                                // 64 = 1) and index 0 in the six places before them.
                                                                for (int i = 7; i >= 0; i--) {
                                                                    timeChars[i] = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
                                                                            .charAt((int) (now % 64L));
                                                                    now /= 64L;
                                                                }
                                                                // After 8 divisions by 64, now is 0 only if the time
                                                                // was below 64^8 = 2^48 ms; the assert checks that
                                                                // it fit.
                                                                com.google.firebase.database.core.utilities.Utilities.hardAssert(now == 0L, "");
                                                                builder.append(timeChars);
                                                                // Within the same millisecond the 12 stored random
                                                                // digits are increased by one like a base-64
                                                                // counter, so the new key sorts after the last one.
                                                                // Example: ending digits 5, 63 become 6, 0, and the
                                                                // carry moves left until it finds a digit below 63;
                                                                // if all 12 digits are 63, they all wrap to 0.
                                                                if (sameTime) {
                                                                    // Same millisecond as the last key: increment the random part
                                                                    for (int i = 11; i >= 0; i--) {
                                                                        int[] randomChars = com.google.firebase.database.core.utilities.PushIdGenerator.lastRandChars;
                                                                        if (randomChars[i] != 63) {
                                                                            randomChars[i]++;
                                                                            break;
                                                                        }
                                                                        randomChars[i] = 0;
                                                                    }
                                                                } else {
                                                                    // A new millisecond gets 12 fresh random digits,
                                                                    // each from 0 to 63, which are kept for the next
                                                                    // call.
                                                                    for (int i = 0; i < 12; i++) {
                                                                        com.google.firebase.database.core.utilities.PushIdGenerator.lastRandChars[i] = com.google.firebase.database.core.utilities.PushIdGenerator.randGen.nextInt(64);
                                                                    }
                                                                }
                                                                for (int i = 0; i < 12; i++) {
                                                                    builder.append("-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
                                                                            .charAt(com.google.firebase.database.core.utilities.PushIdGenerator.lastRandChars[i]));
                                                                }
                                                                // The builder received exactly 8 time characters and
                                                                // 12 random ones, so this length check holds by
                                                                // construction.
                                                                com.google.firebase.database.core.utilities.Utilities.hardAssert(builder.length() == 20, "");
                                                                pushId = builder.toString();
                                                            }
                                                            // The report is written as a new child named by that
                                                            // key under errorReports, through a reference built
                                                            // on the same repo and path.
                                                            com.google.firebase.database.snapshot.ChildKey childKey = com.google.firebase.database.snapshot.ChildKey.fromString(pushId);
                                                            new com.google.firebase.database.DatabaseReference(reportsRef.repo, reportsRef.path.child(childKey)).setValue(activity.dataMap);
                                                            activity.dataMap.clear();
                                                            // The toast appears as soon as setValue is called.
                                                            // No completion listener is attached, so it does not
                                                            // wait for the write to finish.
                                                            UiUtils.showToast(activity.getApplicationContext(), "Report Sent Successfully !");
                                                        }
                                                    });
                                                    activity.dialogBuilder.create().show();
                                                }
                                            }
                                        }
                                    }
                                    // Replaces the shared tipTask with a task that reopens the
                                    // gate by setting scrollOffset back to 0.
                                    activity.tipTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.scrollOffset = 0;
                                                }
                                            });
                                        }
                                    };
                                    // 1500 ms after a resolution, scrollOffset returns to 0, and a
                                    // later read can resolve linkData again.
                                    activity.timer.schedule(activity.tipTask, 1500);
                                }
                            }
                        });
                    }
                };
                // Each read schedules its own task on the shared timer 1500 ms out; the gate above
                // keeps them from resolving twice within that window.
                activity.timer.schedule(activity.tipTask, 1500);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {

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
    }

}
