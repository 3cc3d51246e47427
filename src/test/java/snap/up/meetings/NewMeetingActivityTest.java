/*
 * Robolectric tests of the new-meeting screen, driven through the same preference file that
 * NewMeetingActivity reads and writes. Stored meetings are seeded as "meeting n ..." keys with
 * their count under "total meetings", and results are read back from those keys and from the
 * intents the screen starts. open() sets the link domain, runs the full start of the screen and
 * waits for it. back() replays a return from another screen so the list can be checked after it
 * refreshes. rows() and text() lay out the ListView before reading it, and idle() waits in real
 * time before running the main looper.
 */
package snap.up.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMeetingActivityTest {

    private static final String DOMAIN = "https://snapupp.page.link/";
    /**
     * Today's date as day.month.year. The tests use it as a preference key that marks whether the
     * stored count belongs to the current day.
     */
    private static final String TODAY = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

    /**
     * The tests seed and check values that the screens themselves write, so this must be the
     * screens' own file; mode 0 is Context.MODE_PRIVATE.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("s", 0);

    @Test
    public void opensWithLoaderAndListsStoredMeetings() throws Exception {
        ActivityController<NewMeetingActivity> screen = open();
        NewMeetingActivity activity = screen.get();
        // The loader dialog is shown while the screen starts; by the time open() returns, the load
        // has finished and hidden it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(activity.loader.isShowing());
        // The test expects two entries in meetings while the list shows no rows and the empty view
        // stays visible.
        assertEquals(2, activity.meetings.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, rows(activity));

        // These meetings are stored while the screen is already open and appear only after back(),
        // so the list is rebuilt on return and not only in create.
        store(0, "aaaa1111", "true");
        store(1, "bbbb2222", "false");
        prefs.edit().putString("total meetings", "2").commit();
        back(screen);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(2, rows(activity));
        // Row 1 is the second stored meeting, and its id, date and time come straight from the
        // keys that store() wrote.
        assertEquals("bbbb2222", text(activity, 1, R.id.meeting_id));
        assertEquals("01.01.2024", text(activity, 1, R.id.meeting_date));
        assertEquals("10:00 AM", text(activity, 1, R.id.meeting_time));
    }

    @Test
    public void failedLoadClosesScreen() {
        NewMeetingActivity activity = Robolectric.buildActivity(NewMeetingActivity.class).create().get();
        // The reference is replaced after create() but before the looper runs, so this relies on
        // the load reading meetingsRef only in work that runs after that. The replacement is built
        // on the original's repo and path.
        activity.meetingsRef = new com.google.firebase.database.DatabaseReference(activity.meetingsRef.repo, activity.meetingsRef.path) {
            @Override
            public void addListenerForSingleValueEvent(com.google.firebase.database.ValueEventListener listener) {
                // Cancelling at once sends the screen down its failure path: the test expects the
                // loader hidden, a toast, and the screen finishing.
                listener.onCancelled(new com.google.firebase.database.DatabaseError(-3));
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loader.isShowing());
        assertEquals("Unable to load meetings. Please try again !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createOpensNewMeetingAsHostAndListsItOnReturn() throws Exception {
        store(0, "dddd4444", "false");
        // Today's flag is set and the count is 1, so the day counts as current and the new meeting
        // takes index 1 instead of starting again at 0.
        prefs.edit().putString(TODAY, "true").putString("total meetings", "1").commit();
        ActivityController<NewMeetingActivity> screen = open();
        NewMeetingActivity activity = screen.get();
        activity.findViewById(R.id.new_meeting).performClick();
        // The count goes from 1 to 2, and the new meeting's keys use the old count, 1, as their
        // index.
        assertEquals("2", prefs.getString("total meetings", ""));
        String code = prefs.getString("meeting 1 id", "");
        // The code is eight lowercase letters or digits; passing it as the message prints it if
        // the match fails.
        assertTrue(code, code.matches("[a-z0-9]{8}"));
        assertEquals(TODAY, prefs.getString("meeting 1 date", ""));
        assertTrue(prefs.getString("meeting 1 time", "").matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals(DOMAIN + code, prefs.getString("meeting 1 link", ""));
        // A new meeting is stored with link sharing off, and the same values are handed on when
        // MeetingActivity opens.
        assertEquals("false", prefs.getString("meeting 1 link sharing", ""));
        assertOpensMeeting(activity, code, DOMAIN + code, "false");

        back(screen);
        // On return, the meeting created here shows as row 1, after the one stored before.
        assertEquals(2, rows(activity));
        assertEquals(code, text(activity, 1, R.id.meeting_id));
    }

    @Test
    public void tappingMeetingOpensItAfterDelayAndLongPressDoesNothing() throws Exception {
        store(0, "cccc3333", "true");
        prefs.edit().putString("total meetings", "1").commit();
        NewMeetingActivity activity = open().get();
        ListView list = activity.listView;
        assertEquals(1, rows(activity));
        // The long-press listener returns true, so it consumes the press without starting
        // anything.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        // A tap shows the loader at once but starts nothing yet.
        assertTrue(activity.loader.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After 1700 ms of real time the delayed open has run: the loader is hidden, and the
        // stored link-sharing value "true" is handed on.
        idle(1700);
        assertFalse(activity.loader.isShowing());
        assertOpensMeeting(activity, "cccc3333", DOMAIN + "cccc3333", "true");
    }

    @Test
    public void firstRunTourHighlightsCreateButtonOnceAndTapDismissesIt() throws Exception {
        // With this flag set to "true", the screen shows the tour and writes "false", so a later
        // start finds the tour already done.
        prefs.edit().putString("first time run", "true").commit();
        NewMeetingActivity activity = open().get();
        assertEquals("false", prefs.getString("first time run", ""));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertEquals(1, tours(decor));
        // The tour view is the last child added to the decor view.
        HomeActivity.TapTargetView tour = (HomeActivity.TapTargetView) decor.getChildAt(decor.getChildCount() - 1);
        // idleFor advances the looper's own clock by 600 ms, so posted layout work can place the
        // target before its bounds are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int[] at = new int[2];
        activity.newMeetingButton.getLocationOnScreen(at);
        // The target is centred on the create button: the button's left edge on screen plus half
        // its width.
        assertEquals(at[0] + activity.newMeetingButton.getWidth() / 2, tour.targetBounds.centerX());
        // Tapping the centre of the target dismisses the tour, and 400 ms more lets it remove
        // itself from the decor view.
        tap(tour, tour.targetBounds.centerX(), tour.targetBounds.centerY());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, tours(decor));
        assertTrue(tour.dismissed);
    }

    @Test
    public void dailyCountRestartsOnNewDayAndStopsAt100() throws Exception {
        // A flag for another day, together with a count of 7, marks the stored count as belonging
        // to an earlier day.
        prefs.edit().putString("01.01.2000", "true").putString("total meetings", "7").commit();
        NewMeetingActivity activity = open().get();
        idle(100);
        View create = activity.findViewById(R.id.new_meeting);
        create.performClick();
        // The old count is dropped: today's first meeting is stored at index 0, the count becomes
        // 1, and today's flag is set.
        assertEquals("1", prefs.getString("total meetings", ""));
        assertEquals("true", prefs.getString(TODAY, ""));
        assertTrue(prefs.getString("meeting 0 id", "").matches("[a-z0-9]{8}"));

        // From a count of 99, one more meeting takes index 99 and brings the count to 100, the
        // limit.
        prefs.edit().putString("total meetings", "99").commit();
        create.performClick();
        assertEquals("100", prefs.getString("total meetings", ""));
        assertEquals(prefs.getString("meeting 99 id", ""), prefs.getString("meeting code", ""));
        assertEquals(MeetingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clearing the started intent makes the assertNull below see only what the third click
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        // At 100 the click is refused: the count stays at 100, a toast explains why, and nothing
        // opens.
        create.performClick();
        assertEquals("100", prefs.getString("total meetings", ""));
        assertEquals("You have created maximum number of meetings ! Only 100 meetings are allowed per day !",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void meetingsCreatedHereAreFoundByJoinScreen() throws Exception {
        ActivityController<NewMeetingActivity> screen = open();
        screen.get().findViewById(R.id.new_meeting).performClick();
        back(screen);
        screen.get().findViewById(R.id.new_meeting).performClick();
        // Two meetings are created, with a return in between. The first one's code is then looked
        // up from JoinActivity.
        String first = prefs.getString("meeting 0 id", "");
        shadowOf(screen.get()).clearNextStartedActivities();

        JoinActivity join = Robolectric.buildActivity(JoinActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), JoinActivity.class)).setup().get();
        idle(100);
        join.codeInput.setText(first);
        join.join_button.performClick();
        // 2200 ms of real time lets the join lookup finish before the result is read.
        idle(2200);
        // No error on the code field means the code was found. The join then hands on the code and
        // its link through the same keys the new-meeting screen uses.
        assertNull(join.codeInput.getError());
        assertEquals(MeetingActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        assertEquals(first, prefs.getString("meeting code", ""));
        assertEquals(DOMAIN + first, prefs.getString("meeting link", ""));
    }

    /** Opens the screen as HomeActivity does once the domains have loaded, and lets its list fill. */
    private ActivityController<NewMeetingActivity> open() throws Exception {
        // The domain must be set before setup, because new meeting links are built as this domain
        // plus the code.
        prefs.edit().putString("domain", DOMAIN).commit();
        // setup() takes the screen through create, start and resume and makes it visible; the wait
        // after it lets the meeting load finish.
        ActivityController<NewMeetingActivity> screen = Robolectric.buildActivity(NewMeetingActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), NewMeetingActivity.class)).setup();
        idle(100);
        return screen;
    }

    /** Leaves the screen and comes back to it, as Android does when the opened screen closes. */
    private static void back(ActivityController<NewMeetingActivity> screen) throws Exception {
        // Follows the lifecycle order Android uses when a covering screen closes, so any refresh
        // tied to restart or resume runs.
        screen.pause().stop().restart().resume();
        idle(100);
    }

    private void store(int n, String id, String sharing) {
        String key = "meeting " + n;
        // Writes the five keys that make up one stored meeting, with a fixed date and time and a
        // link made of the domain plus the id.
        prefs.edit().putString(key + " id", id).putString(key + " date", "01.01.2024").putString(key + " time", "10:00 AM")
                .putString(key + " link", DOMAIN + id).putString(key + " link sharing", sharing).commit();
    }

    private void assertOpensMeeting(Activity from, String code, String link, String sharing) {
        // Takes and removes the next started intent, so each start can be checked only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MeetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, prefs.getString("meeting code", ""));
        assertEquals(link, prefs.getString("meeting link", ""));
        assertEquals(sharing, prefs.getString("link sharing", ""));
        assertEquals("Join", prefs.getString("join button text", ""));
    }

    private static int rows(NewMeetingActivity activity) {
        // The shadow lays out the list's rows so that getChildCount and getChildAt can see them.
        // Without an adapter there is nothing to count, which gives 0.
        shadowOf(activity.listView).populateItems();
        return activity.listView.getAdapter() == null ? 0 : activity.listView.getChildCount();
    }

    private static String text(NewMeetingActivity activity, int row, int id) {
        // row is an index among the laid-out child views.
        return ((TextView) activity.listView.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int tours(ViewGroup decor) {
        int count = 0;
        for (int n = 0; n < decor.getChildCount(); n++) {
            // Counts only the direct children of the decor view, which is where the tour view is
            // added.
            count += decor.getChildAt(n) instanceof HomeActivity.TapTargetView ? 1 : 0;
        }
        return count;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap. The coordinates are in the
        // view's own frame because the event is dispatched straight to it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) throws InterruptedException {
        // Thread.sleep lets real time pass, so the screens' timers and other threads can run.
        // idle() then runs what is due on the main looper; the tour test uses idleFor to advance
        // the looper's own clock instead.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
