/*
 * Turns a dynamic-link lookup result into the home activity's linkData. It takes the deep link as
 * a string, or "" when there is none, and also picks up a link saved under the "link data"
 * preference. When the user is logged in, linkData is set from the link. When the user is not
 * logged in, it stops the meeting-data listener, saves the link, and moves on to LoginActivity.
 */
package app.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import java.util.Objects;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.LoginActivity;

public class DynamicLinkSuccessListener implements OnSuccessListener {

    public final HomeActivity activity;	


    public DynamicLinkSuccessListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override public void onSuccess(Object result) {
        PendingDynamicLinkData l = (PendingDynamicLinkData)result;

        String link;
        // With no result, or one with no link, the link stays "", so only a pending saved link can
        // apply.
        if (l != null) {
            DynamicLinkData data = l.dynamicLinkData;
            Uri uri = null;
            if (data != null && data.deepLink != null) {
                uri = Uri.parse(data.deepLink);
            }
            link = uri == null ? "" : uri.toString();
        }
        else {
            link = "";
        }
        // linkData is reset first so that a value from an earlier call cannot survive when neither
        // a saved nor a fresh link exists.
        activity.linkData = "";

        if (!activity.prefs.getString("link data","").equals("")) {
            activity.showLoader(true);
            activity.linkData = activity.prefs.getString("link data","");

            // commit writes the cleared preference synchronously, so a saved link is used only
            // once.
            activity.prefs.edit().putString("link data","").commit();
        }

        if (!link.equals("")) {
            activity.showLoader(true);
            if (activity.prefs.getString("logged in","").equals("true")) {
                // A fresh link overrides the saved one. For example, with saved link A and
                // incoming link B, linkData ends as B.
                activity.linkData = link;
            }
            else {
                // Stop listening for meeting data before leaving
                Objects.requireNonNull(activity.dataListener, "listener must not be null");
                activity.domains.removeEventRegistration(new com.google.firebase.database.core.ChildEventRegistration(activity.domains.repo, activity.dataListener, activity.domains.getSpec()));

                // The link is kept under "link data", where a later call of this listener finds it
                // in the saved-link branch above.
                activity.prefs.edit().putString("link data",link).commit();

                activity.showLoader(false);
                activity.launchIntent.setClass(activity.getApplicationContext(),LoginActivity.class);
                activity.startActivity(activity.launchIntent);
                UiUtils.showToast(activity.getApplicationContext(),"Please Login to Join your Meeting !");
                // Finishing removes the home activity from the back stack, so pressing Back from
                // the login screen does not return to it.
                activity.finish();
            }
        }

        if (link.equals("")) {

        }
    }
}
