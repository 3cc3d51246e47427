// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): the sign-in service is not
// rebuilt; signing in takes the account that the host's account picker returned.
package com.google.firebase.auth;

import android.content.Intent;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The current user, null when signed out. */
    public FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Signs in the account in the account picker's result (extras "email", "name", "photo").
     * Returns the user, or null when there is no account.
     */
    public FirebaseUser signInWithAccount(Intent accountResult) {
        if (accountResult == null || accountResult.getStringExtra("email") == null) {
            return null;
        }
        currentUser = new FirebaseUser(accountResult.getStringExtra("email"), accountResult.getStringExtra("name"),
                accountResult.getStringExtra("photo"));
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
