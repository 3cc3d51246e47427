// Stand-in for the Firebase app (com.google.firebase.FirebaseApp): the services are not rebuilt; initialising keeps the
// application context and gives the one instance.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public final Context applicationContext;

    private FirebaseApp(Context context) {
        applicationContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }
}
