/*
 * Drives JoinActivity under Robolectric through loading the meetings, joining by a typed code or
 * the Go action, the clipboard paste offer, the paste and back buttons, and the join button's
 * colour. Most tests build the screen fully through open(). The loading tests call only create(),
 * so the progress dialog can be seen before the main looper runs the queued read. Delayed
 * behaviour is timed with waitMs, which sleeps in real time and then drains the main looper, so
 * paired waits bracket each delay. Saved meeting data is read back through prefs().
 */
package snap.up.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The join screen: loading the meetings, joining by code, the clipboard offer and the controls. */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * Puts a plain-text clip with an empty label on the app-wide clipboard; tests call it before
     * the screen starts, or between pause and resume, so the activity's clipboard check sees the
     * new text.
     */
    private static void clipboard(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Builds the activity with an empty Intent; setup() carries it through create, start and
     * resume, so the load and the clipboard check have run before a test touches the screen.
     */
    private static JoinActivity open() {
        return Robolectric.buildActivity(JoinActivity.class, new Intent()).setup().get();
    }

    /**
     * Delayed work becomes visible only after the idle, so splitting a wait, e.g. 1500 then 700
     * ms, shows nothing happened by about 1.5 s and that it had happened by 2.2 s.
     */
    private static void waitMs(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the same "s" preferences file, mode 0, that holds the meeting code, the link and the
     * link sharing flag after a join.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("s", 0);
    }

    /** Job 1: the loader shows until the "meetings" data (created and link meetings) has loaded. */
    @Test
    public void loaderClosesWhenMeetingsLoaded() {
        // Only create() runs here, so the loading dialog is up and the meetings read has not been
        // delivered until the main looper is idled.
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, new Intent()).create().get();
        assertTrue(join.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(join.progressDialog.isShowing());
        // The list holds two entries, the created meeting first and the link meeting second, each
        // map giving its code under the key "meeting 0 id".
        assertEquals(2, join.meetingsListMap.size());
        assertEquals("abcd1234", join.meetingsListMap.get(0).get("meeting 0 id"));
        assertEquals("lnk12345", join.meetingsListMap.get(1).get("meeting 0 id"));
    }

    /** Job 1: when the meetings cannot be read, loading ends and the screen closes with a message. */
    @Test
    public void failedLoadClosesScreen() {
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, new Intent()).create().get();
        // Swaps in a reference on the same repo and path whose single-value read calls onCancelled
        // at once and never reaches the repo, so the load takes its failure path.
        join.meetings = new DatabaseReference(join.meetings.repo, join.meetings.path) {
            @Override
            public void addListenerForSingleValueEvent(ValueEventListener listener) {
                listener.onCancelled(new DatabaseError(-3));
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(join.progressDialog.isShowing());
        // One failure both dismisses the loader, shows this toast and finishes the activity.
        assertEquals("Unable to load meetings. Please try again !", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());
    }

    /** Job 2: a used created meeting's code, typed with a space, opens the meeting 2 s later. */
    @Test
    public void joinButtonOpensCreatedMeeting() throws Exception {
        JoinActivity join = open();
        // The space is typed on purpose: the click strips it, leaving "abcd1234" in the field
        // before any delay has passed.
        join.codeInput.setText("abcd 1234");
        join.findViewById(R.id.join_button).performClick();
        assertEquals("abcd1234", join.codeInput.getText().toString());
        // The progress dialog stays up while the join waits.
        assertTrue(join.progressDialog.isShowing());
        waitMs(1500);
        // Nothing has started at 1.5 s, yet MeetingActivity has by 2.2 s, which puts the join
        // delay between the two.
        assertNull(shadowOf(join).getNextStartedActivity());
        waitMs(700);
        assertEquals(MeetingActivity.class.getName(),
                shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        // A created meeting is stored under its bare code, while the link meeting in the next test
        // gets the "Snap-Up-" prefix; both store the same page.link link and link sharing "true".
        assertEquals("abcd1234", prefs().getString("meeting code", ""));
        assertEquals("https://snapupp.page.link/abcd1234", prefs().getString("meeting link", ""));
        assertEquals("true", prefs().getString("link sharing", ""));
        assertFalse(join.progressDialog.isShowing());
        assertTrue(join.isFinishing());
    }

    /** Job 2: the keyboard's Go action joins too; a link meeting is stored with its link. */
    @Test
    public void goActionOpensLinkMeeting() throws Exception {
        JoinActivity join = open();
        join.codeInput.setText("lnk12345");
        // Sends the Go action to the field directly, as the keyboard would; it leads to the same
        // join as the button.
        join.codeInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // A single 2.2 s wait covers the whole join delay.
        waitMs(2200);
        assertEquals(MeetingActivity.class.getName(),
                shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        // The link meeting's stored code gains the "Snap-Up-" prefix, while its link keeps the
        // bare code.
        assertEquals("Snap-Up-lnk12345", prefs().getString("meeting code", ""));
        assertEquals("https://snapupp.page.link/lnk12345", prefs().getString("meeting link", ""));
        assertEquals("true", prefs().getString("link sharing", ""));
        assertTrue(join.isFinishing());
    }

    /**
     * Job 2: a code whose meeting is not "used" and one of another length each
     * shake the field and show the error 1.5 s later; nothing opens.
     */
    @Test
    public void otherCodesShowError() throws Exception {
        JoinActivity join = open();
        // "qwer5678" has the right length of eight but its meeting is not "used"; "abcd123" has
        // only seven characters.
        for (String code : new String[] {"qwer5678", "abcd123"}) {
            // Each pass clears the last error and puts a fresh ObjectAnimator in place, so the
            // target and property checked below were set during this pass and not left over from
            // the last one.
            join.codeInput.setError(null);
            join.shake_error = new ObjectAnimator();
            join.codeInput.setText(code);
            join.findViewById(R.id.join_button).performClick();
            // No error at 1 s, but one by 1.7 s, so the error waits about 1.5 s.
            waitMs(1000);
            assertNull(code, join.codeInput.getError());
            waitMs(700);
            assertEquals(code, "Invalid Meeting Id", String.valueOf(join.codeInput.getError()));
            // The shake moves the code field along translationX.
            assertEquals(code, join.codeInput, join.shake_error.getTarget());
            assertEquals("translationX", join.shake_error.getPropertyName());
            assertFalse(code, join.progressDialog.isShowing());
        }
        // Neither code opened anything, and the screen stays open.
        assertNull(shadowOf(join).getNextStartedActivity());
        assertFalse(join.isFinishing());
    }

    /** Job 3: an 8-character clipboard text is offered on start; tapping the offer fills the field. */
    @Test
    public void clipboardCodeOfferedAndFilled() {
        // Set before the screen is built, so the start-up check finds it.
        clipboard("abcd1234");
        JoinActivity join = open();
        assertEquals(View.VISIBLE, join.paste_layout.getVisibility());
        assertEquals("Paste from Clipboard \"abcd1234\"", join.pasteText.getText().toString());
        // Tapping the offer row, not the paste button, puts the offered code in the field.
        join.paste_layout.performClick();
        assertEquals("abcd1234", join.codeInput.getText().toString());
    }

    /** Job 3: both link forms offer the code after the prefix; the offer follows the clipboard on resume. */
    @Test
    public void clipboardLinksOfferedOnResume() {
        // Text holding no code gives no offer, so the row is GONE.
        clipboard("no code here");
        ActivityController<JoinActivity> controller =
                Robolectric.buildActivity(JoinActivity.class, new Intent()).setup();
        JoinActivity join = controller.get();
        assertEquals(View.GONE, join.paste_layout.getVisibility());
        // Each case pairs a clipboard text with the code offered, or null where no offer should
        // show: a link with nothing after its prefix gives none, while the three-character tail
        // "abc" is still offered, so a link's tail is not held to eight characters.
        String[][] cases = {
            {"https://snapupp.page.link/lnk12345", "lnk12345"},
            {"https://meet.jit.si/qwer5678", "qwer5678"},
            {"https://meet.jit.si/abc", "abc"},
            {"https://meet.jit.si/", null},
            {"https://snapupp.page.link/", null},
        };
        for (String[] c : cases) {
            // The clipboard changes while paused and resume() runs the check again, so each case
            // sees only its own clip.
            controller.pause();
            clipboard(c[0]);
            controller.resume();
            assertEquals(c[0], c[1] == null ? View.GONE : View.VISIBLE, join.paste_layout.getVisibility());
            if (c[1] != null) {
                assertEquals("Paste from Clipboard \"" + c[1] + "\"", join.pasteText.getText().toString());
            }
        }
    }

    /** Job 4: the paste button puts the clipboard's text in the field; a clip with no text leaves it. */
    @Test
    public void pasteButtonPastesClipboard() {
        // Text with spaces and no code gives no offer, but the paste button still copies it as it
        // is.
        clipboard("hello there");
        ActivityController<JoinActivity> controller =
                Robolectric.buildActivity(JoinActivity.class, new Intent()).setup();
        JoinActivity join = controller.get();
        assertEquals(View.GONE, join.paste_layout.getVisibility());
        join.findViewById(R.id.paste_btn).performClick();
        assertEquals("hello there", join.codeInput.getText().toString());
        controller.pause();
        ((ClipboardManager) join.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://snap.up.meetings/photo")));
        controller.resume();
        // No offer shows for the URI clip, and the click below leaves the earlier text in place.
        assertEquals(View.GONE, join.paste_layout.getVisibility());
        join.findViewById(R.id.paste_btn).performClick();
        assertEquals("hello there", join.codeInput.getText().toString());
    }

    /** Job 5: the join button's text is white with a code typed and grey without. */
    @Test
    public void joinButtonFollowsCode() {
        JoinActivity join = open();
        join.codeInput.setText("a");
        // The colour follows each text change: one character gives white, and emptying the field
        // gives #757575.
        assertEquals(Color.WHITE, join.join_button.getCurrentTextColor());
        join.codeInput.setText("");
        assertEquals(Color.parseColor("#757575"), join.join_button.getCurrentTextColor());
    }

    /** Job 6: back closes the screen. */
    @Test
    public void backClosesScreen() {
        JoinActivity join = open();
        // The back button finishes the activity.
        join.findViewById(R.id.back_btn).performClick();
        assertTrue(join.isFinishing());
    }
}
