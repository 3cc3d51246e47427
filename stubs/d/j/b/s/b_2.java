// Stand-in for the dynamic links service (d.j.b.s.b_2): the link server is not rebuilt; the link
// that opened the app is the intent's data. An http(s) link succeeds with it as the deep link, no
// data succeeds with null, any other data fails.
package d.j.b.s;

import android.content.Intent;
import android.net.Uri;

public class b_2 {

    private static b_2 instance;

    public static synchronized b_2 c() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** The pending link of the intent. */
    public com.google.android.gms.tasks.Task b(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return new com.google.android.gms.tasks.Task(null, null);
        }
        if (data.isHierarchical() && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
            return new com.google.android.gms.tasks.Task(new c_2(new d.j.b.s.d.a_2(intent.getDataString())), null);
        }
        return new com.google.android.gms.tasks.Task(null, new IllegalArgumentException("Not a valid link: " + intent.getDataString()));
    }
}
