// Stand-in for the Google sign-in client (com.google.android.gms.auth.api.signin.GoogleSignInClient): the sign-in service is not rebuilt.
// Its sign-in intent opens the host's account picker (outside the app), whose result intent
// carries the chosen account (extras "email", "name", "photo") for FirebaseAuth.signInWithAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    /** The account picker's intent, carrying the server client id. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("server client id", options.serverClientId);
    }

    /** Signs out: the client keeps no account (the picker asks each time), so nothing is left to forget. */
    public void signOut() {
    }
}
