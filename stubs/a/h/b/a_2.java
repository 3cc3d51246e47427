// Stand-in for the activity-compat permission request (a.h.b.a_2): hands on to requestPermissions.
package a.h.b;

import android.app.Activity;

public class a_2 {

    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
