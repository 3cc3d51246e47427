/*
 * Robolectric tests of HomeActivity, each starting it through start or build and then driving it
 * with clicks, fed callbacks and the main looper. All screens share the preferences file "s",
 * seeded in setUp so the default is a logged-in user with a stored photo and the first-run tips
 * already seen. Tests edit it before starting to reach other paths. The screen's timers run in
 * real time, so until polls with sleeps, while animations run on the main looper's clock, moved by
 * idle and idleFor.
 */
package snap.up.meetings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Granted by start before the activity is built; build leaves them out to reach the permission
     * request.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Store page that the rate entry and the rating dialog must open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=snap.up.meetings";

    /**
     * Every activity built, so that tearDown can stop all of their timers.
     */
    final List<HomeActivity> homes = new ArrayList<>();
    SharedPreferences prefs;
    File photo;

    @Before
    public void setUp() throws Exception {
        // Downloads in the external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A real 4 x 4 PNG, so that decoding it gives a bitmap whose source path Robolectric
        // records.
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Default state: logged in, first-run tips already seen and a stored photo path, so start
        // opens the plain home screen showing that photo.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("s", 0);
        prefs.edit().putString("logged in", "true").putString("first time run", "true")
                .putString("photo path", photo.getPath()).commit();
    }

    @After
    public void tearDown() {
        // no timer task of this test runs after it
        for (HomeActivity home : homes) {
            home.timer.cancel();
        }
    }

    /**
     * Builds the screen with storage permissions granted, so setup completes at once.
     */
    HomeActivity start(String link) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return build(link);
    }

    /**
     * A non-null link starts the screen as ACTION_VIEW with that data, as an opened meeting link
     * would. setup() runs create, start and resume.
     */
    HomeActivity build(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        homes.add(home);
        return home;
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock in steps, so that each step gets its animation frame. */
    static void idleFor(long ms) {
        // For example, 300 ms is six 50 ms steps, and each step can run a frame.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets real time pass (the screen's timers) until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Gives up after 240 rounds of 50 ms, about 12 s of sleeping, and then fails on the final
        // assertion.
        for (int n = 0; n < 240 && !condition.call(); n++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Short class name of the next activity the screen started, such as ".JoinActivity", or null.
     * Each call consumes one started intent.
     */
    static String next(HomeActivity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getComponent().getShortClassName();
    }

    /**
     * Colour of a button's fill, read from the GradientDrawable in layer 0 of its RippleDrawable
     * background; any other background fails with ClassCastException.
     */
    static int fill(View button) {
        return ((GradientDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)).getColor().getDefaultColor();
    }

    /**
     * Path of the file that the profile picture's bitmap was decoded from, as Robolectric records
     * it.
     */
    static String shownPath(HomeActivity home) {
        return shadowOf(((BitmapDrawable) home.profile_pic.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    /**
     * A granted start builds the whole screen: coloured buttons, three dynamic shortcuts, the
     * stored photo and the pager inside base.
     */
    @Test
    public void screenBuilds() {
        HomeActivity home = start(null);
        assertEquals(Color.parseColor("#1a73e9"), fill(home.btn_new_meeting));
        assertEquals(Color.WHITE, fill(home.btn_join_meeting));
        assertEquals(3, home.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        assertEquals(photo.getPath(), shownPath(home));
        assertSame(home.base, home.pager.getParent());
        assertTrue(home.layout1.isShown());
        home.pager.setCurrentItem(1);
        // 300 ms covers the 200 ms dot slide, so page 1 leaves the marker exactly one step along.
        idleFor(300);
        assertTrue(home.layout2.isShown() && !home.layout1.isShown());
        float step = home.findViewById(R.id.dot2).getX() - home.findViewById(R.id.dot1).getX();
        assertTrue(step > 0);
        assertEquals(step, home.activeDot.getTranslationX(), 0.01);
        home.menuButton.performClick();
        assertTrue(home.drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open only closes the drawer; the activity stays.
        home.onBackPressed();
        assertFalse(home.drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
    }

    /**
     * With only a photo URL stored, the screen loads it into the hidden view. No sooner than 5 s
     * after start, it saves a copy as a numbered PNG in Downloads, stores that path and shows the
     * copy.
     */
    @Test
    public void photoUrlIsSavedUnderDownloadsAndShown() throws Exception {
        prefs.edit().remove("photo path").putString("photo", Uri.fromFile(photo).toString()).commit();
        long t0 = System.currentTimeMillis();
        final HomeActivity home = start(null);
        until(() -> home.hidden_profile_pic.getDrawable() != null);
        until(() -> !prefs.getString("photo path", "").isEmpty());
        assertTrue(System.currentTimeMillis() - t0 >= 5000);
        String path = prefs.getString("photo path", "");
        // Names are "snap" followed by five digits, for example snap04817.png.
        assertTrue(path, path.matches(".*/Download/snap\\d{5}\\.png") && new File(path).exists());
        assertEquals(path, shownPath(home));
    }

    /**
     * Without the permissions the screen only asks for them, with request code 1000. The pager
     * exists only after the answer, and setup completes even when both permissions are denied.
     */
    @Test
    public void setupWaitsForThePermissionAnswer() {
        HomeActivity home = build(null);
        assertNull(home.pager);
        assertEquals(1000, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(home.base, home.pager.getParent());
    }

    /**
     * Without "first time run", the screen shows three tips in turn, for new meeting, join and the
     * profile picture, at least 4 s apart. It sets the flag at once so the tips do not come back.
     */
    @Test
    public void firstRunShowsThreeTips() throws Exception {
        prefs.edit().remove("first time run").commit();
        // animation frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        long t0 = System.currentTimeMillis();
        final HomeActivity home = start(null);
        assertEquals("true", prefs.getString("first time run", ""));
        tapTip(home, home.btn_new_meeting);
        until(() -> tip(home) != null);
        assertTrue(System.currentTimeMillis() - t0 >= 4000);
        tapTip(home, home.btn_join_meeting);
        until(() -> tip(home) != null);
        assertTrue(System.currentTimeMillis() - t0 >= 8000);
        tapTip(home, home.profile_pic);
    }

    /**
     * The tip is the topmost child of the decor view, or null while none is shown.
     */
    static HomeActivity.TapTargetView tip(HomeActivity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof HomeActivity.TapTargetView ? (HomeActivity.TapTargetView) top : null;
    }

    /** The tip over the target expands, pulses, and leaves when the target is tapped. */
    static void tapTip(HomeActivity home, View target) {
        HomeActivity.TapTargetView tip = tip(home);
        assertSame(target, ((HomeActivity.ViewTapTarget) tip.target).targetView);
        idleFor(400);
        // 400 ms in, the circle is still growing. After another 400 ms it has reached maxRadius
        // and is pulsing.
        assertTrue(tip.expandAnimator.isRunning() && tip.circleRadius > 0 && tip.circleRadius < tip.maxRadius);
        idleFor(400);
        assertEquals(tip.maxRadius, tip.circleRadius, 0.5);
        assertTrue(tip.pulseAnimator.isRunning());
        float x = tip.targetBounds.centerX(), y = tip.targetBounds.centerY();
        // A tap is a down and an up at the centre of the target's bounds.
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(500);
        assertNull(tip.getParent());
    }

    /**
     * The new-meeting button depends on the domain data. Once the data is loaded (dimAmount 1,
     * domain values cached in prefs), a tap shows the loader for at least 500 ms and opens
     * NewMeetingActivity. Without the data, a tap ends in a toast and opens nothing.
     */
    @Test
    public void newMeetingWaitsForTheDomains() throws Exception {
        final HomeActivity home = start(null);
        assertEquals(1, home.dimAmount, 0);
        String cached = "";
        // Joins six cached keys with "|" so that one assertion compares them all.
        for (String key : "domain,replace,type,title,description,img url".split(",")) {
            cached += prefs.getString(key, "") + "|";
        }
        assertEquals("https://snapupp.page.link/|https://snapupp.page.link/|random|Snap Up Meetings|"
                + "Instant video meetings|https://snapupp.page.link/logo.png|", cached);
        long t0 = System.currentTimeMillis();
        home.btn_new_meeting.performClick();
        assertTrue(home.loader.isShowing());
        until(() -> !home.loader.isShowing());
        assertTrue(System.currentTimeMillis() - t0 >= 500);
        assertEquals(".NewMeetingActivity", next(home));
        // as before the data has come, and so after a read of the domains that finds none
        home.dimAmount = 0;
        // Points the domain read at a node with no data, then replays the data listener's "main"
        // child.
        home.domains = home.database.getReference("no domains");
        home.dataListener.onChildAdded(new com.google.firebase.database.DataSnapshot("main", null), null);
        idle();
        // A read that finds nothing leaves dimAmount at 0.
        assertEquals(0, home.dimAmount, 0);
        home.btn_new_meeting.performClick();
        until(() -> !home.loader.isShowing());
        assertEquals("Please Wait, Connecting to server !", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
    }

    /**
     * A dynamic-link result with no data, or with data but no link, leaves linkData empty and
     * opens nothing.
     */
    @Test
    public void resultWithoutLinkOpensNothing() {
        HomeActivity home = start(null);
        new app.listeners.DynamicLinkSuccessListener(home).onSuccess(new com.google.firebase.dynamiclinks.PendingDynamicLinkData(null));
        new app.listeners.DynamicLinkSuccessListener(home).onSuccess(new com.google.firebase.dynamiclinks.PendingDynamicLinkData(new com.google.firebase.dynamiclinks.internal.DynamicLinkData(null)));
        assertEquals("", home.linkData);
        assertNull(next(home));
    }

    /**
     * Join needs no loaded data and opens JoinActivity at once.
     */
    @Test
    public void joinOpensJoinScreen() {
        HomeActivity home = start(null);
        home.btn_join_meeting.performClick();
        assertEquals(".JoinActivity", next(home));
    }

    /**
     * Each drawer entry starts its own intent. Feedback opens a custom tab with a session and a
     * mail action button, rate opens the store page, share opens a chooser around shareText, and
     * license opens LicenseActivity.
     */
    @Test
    public void drawerItems() {
        HomeActivity home = start(null);
        home.menuButton.performClick();
        home.drawer.findViewById(R.id.feedback).performClick();
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://help.example/help.html", tab.getAction() + " " + tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // The custom tab's action button carries a PendingIntent whose saved intent holds the mail
        // address.
        PendingIntent mail = tab.getBundleExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE")
                .getParcelable("android.support.customtabs.customaction.PENDING_INTENT");
        assertEquals("mailto:feedback@mail.example", shadowOf(mail).getSavedIntent().getDataString());
        home.drawer.findViewById(R.id.rate).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        home.drawer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + home.shareText, chooser.getAction() + share.getStringExtra(Intent.EXTRA_TEXT));
        home.drawer.findViewById(R.id.license).performClick();
        assertEquals(".LicenseActivity", next(home));
    }

    /**
     * With openCount at 20 and rate asker true, the next launch shows the rating dialog. Each star
     * sets its own label and colour, and button1 turns the asker off and opens the store page.
     */
    @Test
    public void ratingDialogOnThe21stLaunch() {
        prefs.edit().putString("openCount", "20").putString("rate asker", "true").commit();
        HomeActivity home = start(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        String[] labels = {"Hate it !", "Average !", "It's Good !", "It's Lovely !", "It's Excellent, Loved It !!"};
        int[] colours = {0xffc62828, 0xffe65100, 0xff8bc34a, 0xff4caf50, 0xff03a9f4};
        TextView comments = dialog.findViewById(R.id.comments);
        // Stars are clicked in order from 1 to 5, each checked against the label and ARGB colour
        // at the same index.
        for (int n = 0; n < 5; n++) {
            dialog.findViewById(stars[n]).performClick();
            assertEquals(labels[n], comments.getText().toString());
            assertEquals(colours[n], comments.getCurrentTextColor());
        }
        dialog.findViewById(R.id.button1).performClick();
        assertEquals("false", prefs.getString("rate asker", ""));
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Each launch adds one to openCount. The first launch also sets rate asker to true, and the
     * launch that reaches 20 shows no dialog yet.
     */
    @Test
    public void launchesAreCountedUpTo20() {
        start(null);
        assertEquals("1 true", prefs.getString("openCount", "") + " " + prefs.getString("rate asker", ""));
        start(null);
        assertEquals("2", prefs.getString("openCount", ""));
        prefs.edit().putString("openCount", "19").commit();
        start(null);
        assertEquals("20", prefs.getString("openCount", ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The sheet shows the signed-in email. Licenses closes the sheet and opens LicenseActivity;
     * logout signs out, stores "logged in" as false, opens LoginActivity and finishes home.
     */
    @Test
    public void profileSheet() {
        FirebaseAuth.getInstance().signInWithAccount(new Intent().putExtra("email", "home@example.com"));
        HomeActivity home = start(null);
        home.profile_pic.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("home@example.com", ((TextView) sheet.findViewById(R.id.email)).getText().toString());
        sheet.findViewById(R.id.licenses).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(".LicenseActivity", next(home));
        home.profile_pic.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        assertNull(FirebaseAuth.getInstance().currentUser);
        assertEquals("false", prefs.getString("logged in", ""));
        assertEquals(".LoginActivity", next(home));
        assertTrue(home.isFinishing());
    }

    /** Home, logged in, started with the link: the code and link of the meeting it opens. */
    String meetingFor(String link) throws Exception {
        long t0 = System.currentTimeMillis();
        final HomeActivity home = start(link);
        // The link is handled once scrollOffset reaches 1, which is no sooner than 1.5 s after
        // start.
        until(() -> home.scrollOffset == 1);
        assertTrue(System.currentTimeMillis() - t0 >= 1500);
        assertEquals(".MeetingActivity", next(home));
        // A meeting opened from a link is joined with link sharing on and the button reading "Ask
        // to Join".
        assertEquals("true Ask to Join", prefs.getString("link sharing", "") + " " + prefs.getString("join button text", ""));
        return prefs.getString("meeting code", "") + " " + prefs.getString("meeting link", "");
    }

    /**
     * A link on the first domain keeps its code and domain; the http form of a paired domain
     * becomes the https domain; a link on the conference server keeps that server.
     */
    @Test
    public void meetingLinksResolveByTheDomainPairs() throws Exception {
        assertEquals("abc123 https://snapupp.page.link/abc123", meetingFor("https://snapupp.page.link/abc123"));
        assertEquals("pair2 https://snapupp.page.link/pair2", meetingFor("http://snapupp.page.link/pair2"));
        assertEquals("room3 https://meet.jit.si/room3", meetingFor("https://meet.jit.si/room3"));
    }

    @Test
    public void unresolvedLinkSendsAReport() throws Exception {
        FirebaseAuth.getInstance().signInWithAccount(new Intent().putExtra("email", "rep@example.com"));
        // The time suffix makes the link unique, so reports left in the database by earlier runs
        // cannot match it.
        final String link = "https://example.org/x" + System.nanoTime();
        final HomeActivity home = start(link);
        until(() -> home.scrollOffset == 1);
        assertNull(next(home));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Link Error", shadowOf(dialog).getTitle().toString());
        // The positive button sends the report and confirms it with a toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Report Sent Successfully !", ShadowToast.getTextOfLatestToast());
        final List<String> found = new ArrayList<>();
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("error reports").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                for (com.google.firebase.database.DataSnapshot report : snapshot.getChildren()) {
                    HashMap<String, Object> map = report.getValue(new com.google.firebase.database.GenericTypeIndicator<HashMap<String, Object>>() {});
                    if (link.equals(map.get("link data"))) {
                        // Collects the key length, email, user id and time of each report for this
                        // link.
                        found.add(report.getKey().length() + " " + map.get("user email") + " " + map.get("user id") + " " + map.get("reported on"));
                    }
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {}
        });
        idle();
        // Expects exactly one report, with a 20-character key, the reporter's email and uid, and a
        // time in the form dd.MM.yyyy at HH:mm followed by one more word.
        String user = "20 rep@example.com " + FirebaseAuth.getInstance().currentUser.getUid();
        assertTrue(found.toString(), found.size() == 1 && found.get(0).matches(user + " \\d\\d\\.\\d\\d\\.\\d{4} at \\d\\d:\\d\\d \\S+"));
    }

    /**
     * A link opened while logged out is stored under "link data", and the login screen replaces
     * home. The next start after login opens that meeting and clears the stored link.
     */
    @Test
    public void linkWaitsForLogin() throws Exception {
        prefs.edit().remove("logged in").commit();
        String link = "https://snapupp.page.link/later1";
        HomeActivity home = start(link);
        // The link is kept before anything else happens, so it survives the trip through login.
        assertEquals(link, prefs.getString("link data", ""));
        assertEquals("Please Login to Join your Meeting !", ShadowToast.getTextOfLatestToast());
        assertEquals(".LoginActivity", next(home));
        assertTrue(home.isFinishing());
        prefs.edit().putString("logged in", "true").commit();
        assertEquals("later1 https://snapupp.page.link/later1", meetingFor(null));
        assertEquals("", prefs.getString("link data", ""));
    }
}
