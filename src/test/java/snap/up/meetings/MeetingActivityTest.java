/*
 * Tests MeetingActivity under Robolectric: the screen filled from saved preferences, from which
 * the user joins a meet.jit.si room. start() writes the preferences a guest's or a host's join
 * flow leaves, grants the camera and storage permissions when asked, and builds the activity
 * fully. The other helpers click and then drain the main looper, look for text in the content
 * view, fetch the newest bottom sheet, read an ImageView's drawable resource, and drive the share
 * sheet through all three of its actions. The tests cover the header, the permission request, the
 * host's invite dialog, the shared text in both link sharing modes, the mic and camera toggles,
 * the settings sheet and the options passed to JitsiMeetActivity.
 */
package snap.up.meetings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    /**
     * The three permissions the screen asks for; granted before start the views are set up at
     * once, otherwise only once onRequestPermissionsResult answers.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Prefs as JoinActivity (guest) or NewMeetingActivity (host) leave them, then the screen. */
    private MeetingActivity start(String joinText, String linkSharing, boolean granted) {
        // The stored code carries the "Snap-Up-" prefix, so the share tests can tell whether it is
        // kept or dropped; link sharing "true" plays a guest and "false" the host, and commit()
        // writes before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("s", 0).edit()
                .putString("meeting code", "Snap-Up-abcd1234")
                .putString("meeting link", "https://snapupp.page.link/abcd1234")
                .putString("link sharing", linkSharing).putString("join button text", joinText).commit();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        }
        // An explicit Intent to MeetingActivity; setup() runs create through resume.
        return Robolectric.buildActivity(MeetingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingActivity.class)).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click lets posted work, such as a sheet opening or closing, finish
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(MeetingActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view in the content view whose text contains the given
        // text, ignoring case; the tests use it for the screen's messages.
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static Dialog sheet(int id) {
        // Checks that the newest dialog is a showing material BottomSheetDialog containing the
        // given view, then returns it so the test can click that view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(id));
        return dialog;
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, so icons can be compared with R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens the share sheet from the share control and sends with WhatsApp, Copy and Share. */
    private static String[] shareAll(MeetingActivity activity) {
        // sent[0] gets the WhatsApp URI, sent[1] the clipboard text and sent[2] the chooser's
        // text; the sheet is opened anew for each action.
        String[] sent = new String[3];
        click(activity.findViewById(R.id.share));
        click(sheet(R.id.whatsapp).findViewById(R.id.whatsapp));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("whatsapp://send?text="));
        sent[0] = view.getDataString();
        // Choosing WhatsApp dismisses the sheet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.share));
        click(sheet(R.id.copy).findViewById(R.id.copy));
        sent[1] = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(shows(activity, "Copied to Clipboard"));

        click(activity.findViewById(R.id.share));
        click(sheet(R.id.share_others).findViewById(R.id.share_others));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, and that intent's
        // EXTRA_TEXT is the invitation.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        sent[2] = send.getStringExtra(Intent.EXTRA_TEXT);
        return sent;
    }

    // Job 1 (permissions granted: set up at once), guest: no invite dialog.
    @Test
    public void showsMeetingCodeJoinTextAndSavedPhoto() throws Exception {
        // A 7 by 5 PNG in the cache directory; the width of 7 checked on the profile picture shows
        // the saved photo was loaded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", photo);
        RuntimeEnvironment.getApplication().getSharedPreferences("s", 0).edit()
                .putString("photo path", photo.getPath()).commit();
        MeetingActivity activity = start("Ask to Join", "true", true);

        assertEquals("Invitation ID : Snap-Up-abcd1234",
                ((TextView) activity.findViewById(R.id.invitation_id)).getText().toString());
        assertEquals("Ask to Join", ((TextView) activity.findViewById(R.id.join_button)).getText().toString());
        assertEquals(7, ((BitmapDrawable) activity.profilePic.getDrawable()).getBitmap().getWidth());
        // The guest gets no alert dialog at all, unlike the host in the invite test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Permissions missing: the views are set up from the request's answer, even a refusal.
    @Test
    public void setsUpAfterPermissionAnswerEvenWhenDenied() {
        MeetingActivity activity = start("Ask to Join", "true", false);
        // Without the grants, the screen asks with request code 1000 and the invitation text keeps
        // only its label.
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("Invitation ID : ", activity.invitationIdText.getText().toString());

        // Three -1 results, PERMISSION_DENIED for each, still fill the views.
        activity.onRequestPermissionsResult(1000, PERMS, new int[]{-1, -1, -1});
        assertEquals("Invitation ID : Snap-Up-abcd1234", activity.invitationIdText.getText().toString());
        assertEquals("Ask to Join", activity.joinButton.getText().toString());
    }

    // Job 2: the host is asked to invite; SEND INVITATION opens the share sheet.
    @Test
    public void hostIsAskedToSendInvitation() {
        // Host preferences, join text "Join" and link sharing "false", bring up the Invite People
        // alert at start.
        MeetingActivity activity = start("Join", "false", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invite People", shadowOf(dialog).getTitle().toString());

        // The positive button opens the share sheet, found through its WhatsApp row.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        sheet(R.id.whatsapp);
    }

    // Job 3, link sharing "true": the link and the code without "Snap-Up-".
    @Test
    public void sharesLinkAndShortCode() {
        // Every channel carries the guest text: the page.link link and the code with its prefix
        // dropped, "abcd1234" from "Snap-Up-abcd1234".
        for (String text : shareAll(start("Ask to Join", "true", true))) {
            assertTrue(text, text.contains("click this link: https://snapupp.page.link/abcd1234"));
            assertTrue(text, text.contains("enter this code: abcd1234"));
            assertFalse(text, text.contains("Snap-Up-"));
        }
    }

    // Job 3, link sharing "false": the full code and the meet.jit.si link.
    @Test
    public void sharesCodeAndDesktopLink() {
        // The host text keeps the full code and points to meet.jit.si/Snap-Up-abcd1234 in place of
        // the page.link link.
        for (String text : shareAll(start("Join", "false", true))) {
            assertTrue(text, text.contains("copy this code: Snap-Up-abcd1234"));
            assertTrue(text, text.contains("meet.jit.si/Snap-Up-abcd1234"));
            assertFalse(text, text.contains("snapupp.page.link"));
        }
    }

    // Job 3: with no app to take the WhatsApp invitation, the user is told and the sheet closes.
    @Test
    public void invitationWithoutAppIsReported() {
        MeetingActivity activity = start("Ask to Join", "true", true);
        // With checkActivities(true), starting an intent that no activity resolves fails, so the
        // WhatsApp view intent finds no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.share));
        Dialog dialog = sheet(R.id.whatsapp);
        click(dialog.findViewById(R.id.whatsapp));
        // The failure is reported by toast, and the sheet is dismissed all the same.
        assertEquals("No app found to send the invitation !", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    // Job 4: both start off; each click toggles the icon, the state and preview (mic * 2 + video).
    @Test
    public void micAndCameraToggle() {
        MeetingActivity activity = start("Ask to Join", "true", true);
        assertEquals(R.drawable.mic_off, icon(activity.micButton));
        assertEquals(R.drawable.camera_off, icon(activity.videoButton));
        // 1 means off for both, so preview starts at 1 × 2 + 1 = 3.
        assertEquals(3, activity.preview, 0);

        click(activity.findViewById(R.id.mic));
        assertEquals(R.drawable.mic_on, icon(activity.micButton));
        // Mic on sets mic to 0, so preview drops to 0 × 2 + 1 = 1.
        assertEquals(0, activity.mic, 0);
        assertEquals(1, activity.preview, 0);

        click(activity.findViewById(R.id.video));
        assertEquals(R.drawable.camera_on, icon(activity.videoButton));
        assertEquals(0, activity.video, 0);
        // Camera on sets video to 0, giving 0 × 2 + 0 = 0; the message shows and the profile
        // picture hides while the camera is on.
        assertEquals(0, activity.preview, 0);
        assertTrue(shows(activity, "Camera will turn on after you join"));
        assertEquals(View.GONE, activity.profilePic.getVisibility());

        click(activity.findViewById(R.id.mic));
        assertEquals(R.drawable.mic_off, icon(activity.micButton));
        // Mic off again gives 1 × 2 + 0 = 2.
        assertEquals(2, activity.preview, 0);

        click(activity.findViewById(R.id.video));
        assertEquals(R.drawable.camera_off, icon(activity.videoButton));
        assertEquals(1, activity.video, 0);
        // Camera off sets video back to 1, giving 1 × 2 + 1 = 3, and the picture shows again.
        assertEquals(3, activity.preview, 0);
        assertEquals(View.VISIBLE, activity.profilePic.getVisibility());
    }

    // Job 5: the check follows the chosen option; every option closes the sheet.
    @Test
    public void settingsSheet() {
        MeetingActivity activity = start("Ask to Join", "true", true);
        click(activity.findViewById(R.id.settings));
        Dialog dialog = sheet(R.id.speaker);
        // At first the check is on speaker and not on mute.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.speaker_check).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.mute_check).getVisibility());
        // Choosing mute closes the sheet; when it is reopened, the check has moved to mute.
        click(dialog.findViewById(R.id.mute));
        assertFalse(dialog.isShowing());

        click(activity.findViewById(R.id.settings));
        dialog = sheet(R.id.speaker);
        assertEquals(View.GONE, dialog.findViewById(R.id.speaker_check).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mute_check).getVisibility());
        // Choosing speaker moves the check back, closes the sheet and leaves scale at 1.
        click(dialog.findViewById(R.id.speaker));
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.scale, 0);

        click(activity.findViewById(R.id.settings));
        dialog = sheet(R.id.reverse_cam);
        // Reverse camera changes nothing on screen but a message until the meeting is joined.
        click(dialog.findViewById(R.id.reverse_cam));
        assertFalse(dialog.isShowing());
        assertTrue(shows(activity, "Camera will reverse after you join"));

        click(activity.findViewById(R.id.settings));
        dialog = sheet(R.id.close);
        // Close also dismisses the sheet.
        click(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
    }

    // Job 6: joins this room on meet.jit.si, muted as the mic and camera buttons are set.
    @Test
    public void joinOpensMeetingWithMicAndCameraState() {
        MeetingActivity activity = start("Ask to Join", "true", true);
        // Mic turned on, camera left off.
        click(activity.findViewById(R.id.mic));
        click(activity.findViewById(R.id.join_button));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JitsiMeetActivity.class.getName(), started.getComponent().getClassName());
        JitsiMeetConferenceOptions options =
                (JitsiMeetConferenceOptions) started.getSerializableExtra("JitsiMeetConferenceOptions");
        // The room is the stored code with its prefix and the server is meet.jit.si; audio is
        // unmuted because the mic is on, and video muted because the camera is off.
        assertEquals("Snap-Up-abcd1234", options.getRoom());
        assertEquals("https://meet.jit.si/", options.getServerURL().toString());
        assertFalse(options.getAudioMuted());
        assertTrue(options.getVideoMuted());
    }
}
