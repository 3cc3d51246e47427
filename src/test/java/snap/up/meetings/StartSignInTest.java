/*
 * Robolectric tests of the first screens. launch() builds MainActivity from the launch intent and
 * returns the intent it starts after its splash wait. signInPage() moves LoginActivity to its
 * sign-in page, and pickAccount() answers the Google request through receiveResult. The tests then
 * read the preferences, FirebaseAuth's current user and the started intents to see where each path
 * leads. The Apple test drives the WebView client by hand and uses real-time waits to check when
 * the error toast does and does not appear.
 */
package snap.up.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tests of the launcher's splash, signing in with Google, and the Apple sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class StartSignInTest {

    /**
     * This is the file the screens use. Robolectric gives each test a fresh application, so a test
     * starts with the file empty and a "" default means the key was never written.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("s", 0);
    }

    /** Launches MainActivity as the launcher does and returns the screen it opens after the splash. */
    private static Intent launch() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("snap.up.meetings");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Nothing is started during setup; the splash opens the next screen only after its wait,
        // and finishes itself at that point.
        assertNull(shadowOf(main).getNextStartedActivity());
        idleAfter(2000);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    private static void idleAfter(long ms) throws Exception {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LoginActivity on its sign-in page, reached through "Get Started". */
    private static LoginActivity signInPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The pager starts on page 0, and Get Started moves it to page 1, the sign-in page.
        assertEquals(0, login.viewPager.getCurrentItem());
        login.findViewById(R.id.get_started).performClick();
        assertEquals(1, login.viewPager.getCurrentItem());
        return login;
    }

    /** Taps "Sign in with Google" and answers the host's account picker with the given result. */
    private static void pickAccount(LoginActivity login, int resultCode, Intent account) {
        login.findViewById(R.id.google_signin).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // Clearing the picker intent makes a later getNextStartedActivity see only what the result
        // starts.
        shadowOf(login).clearNextStartedActivities();
        shadowOf(login).receiveResult(picker, resultCode, account);
    }

    @Test
    public void splashOpensLoginOrHome() throws Exception {
        // With no "logged in" flag the splash opens LoginActivity, and with it set to "true" it
        // opens HomeActivity. Each launch() builds a fresh MainActivity, so the second run reads
        // the updated flag.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        prefs().edit().putString("logged in", "true").commit();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void googleSignInOpensHome() {
        LoginActivity login = signInPage();
        pickAccount(login, Activity.RESULT_OK, new Intent().putExtra("email", "ann@example.com")
                .putExtra("name", "Ann").putExtra("photo", "https://example.com/ann.png"));
        // A picked account leaves FirebaseAuth with a current user that carries the email and a
        // uid. It also sets the logged-in flag and the photo, opens HomeActivity and finishes the
        // login screen.
        FirebaseUser user = FirebaseAuth.getInstance().currentUser;
        assertEquals("ann@example.com", user.getEmail());
        assertNotNull(user.getUid());
        assertEquals("true", prefs().getString("logged in", ""));
        assertEquals("https://example.com/ann.png", prefs().getString("photo", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledGoogleSignInStaysOnLogin() {
        LoginActivity login = signInPage();
        // A cancelled pick carries no data intent.
        pickAccount(login, Activity.RESULT_CANCELED, null);
        assertEquals("Sign in cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("logged in", ""));
    }

    @Test
    public void appleSignInLoadsPageAndShowsErrorToast() throws Exception {
        LoginActivity login = signInPage();
        login.findViewById(R.id.apple_signin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The activity is built from the intent the login screen started, so it receives whatever
        // extras login added.
        AppleSigninActivity apple = Robolectric.buildActivity(AppleSigninActivity.class, next).setup().get();
        WebView web = apple.findViewById(R.id.webview1);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://appleid.apple.com/auth/authorize?"));
        // Robolectric's WebView does not call its client: report the page start as the WebView would.
        web.getWebViewClient().onPageStarted(web, url, null);
        // After a page start with no finish, there is no toast at 1000 ms but the error toast is
        // there by 2500 ms, so the error fires between the two.
        idleAfter(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        idleAfter(1500);
        assertEquals("An un-expected error occurred. Please try again ! (error: 0)", ShadowToast.getTextOfLatestToast());
        // A page that finishes loading shows no error.
        ShadowToast.reset();
        web.getWebViewClient().onPageStarted(web, url, null);
        web.getWebViewClient().onPageFinished(web, url);
        idleAfter(2500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
