/*
 * Opens a bottom sheet from HomeActivity's profile picture. The sheet shows the signed-in email, a
 * licenses entry and a logout action that signs out and hands over to the login screen.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.HomeActivity;
import snap.up.meetings.LoginActivity;
import snap.up.meetings.R;

public class ProfileClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public ProfileClickListener(HomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        // A new sheet on every click, so it shows the account signed in now.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottom_profile, null);
        dialog.setContentView(sheetView);
        // A new sheet is inflated every time. With nobody signed in, the email line is left blank
        // instead of failing.
        FirebaseUser user = activity.firebaseAuth.currentUser;
        ((TextView) sheetView.findViewById(R.id.email)).setText(user != null ? user.getEmail() : "");
        sheetView.findViewById(R.id.licenses).setOnClickListener(new LicenseClickListener(activity, dialog));
        sheetView.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out of both Firebase and the Google sign-in client, then records "logged
                // in" as false, so later launches see a logged-out user.
                activity.firebaseAuth.signOut();
                activity.signInClient.signOut();
                activity.prefs.edit().putString("logged in", "false").commit();
                dialog.dismiss();
                activity.launchIntent.setClass(activity.getApplicationContext(), LoginActivity.class);
                activity.startActivity(activity.launchIntent);
                // Finishing HomeActivity keeps Back from returning to a screen whose user has just
                // signed out.
                activity.finish();
            }
        });
        dialog.show();
    }

}
