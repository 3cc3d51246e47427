// Stand-in for the dynamic links service (com.google.firebase.dynamiclinks.FirebaseDynamicLinks): the link server is not rebuilt; the link
// that opened the app is the intent's data. An http(s) link succeeds with it as the deep link, no
// data succeeds with null, any other data fails.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** The pending link of the intent. */
    public com.google.android.gms.tasks.Task getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return new com.google.android.gms.tasks.Task(null, null);
        }
        if (data.isHierarchical() && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
            return new com.google.android.gms.tasks.Task(new PendingDynamicLinkData(new com.google.firebase.dynamiclinks.internal.DynamicLinkData(intent.getDataString())), null);
        }
        return new com.google.android.gms.tasks.Task(null, new IllegalArgumentException("Not a valid link: " + intent.getDataString()));
    }
}
