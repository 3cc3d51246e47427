// Stand-in for the Firebase app (d.j.b.d_2): the services are not rebuilt; initialising keeps the
// application context and gives the one instance.
package d.j.b;

import android.content.Context;

public class d_2 {

    private static d_2 instance;

    public final Context a;

    private d_2(Context context) {
        a = context;
    }

    public static synchronized d_2 g(Context context) {
        if (instance == null) {
            instance = new d_2(context.getApplicationContext());
        }
        return instance;
    }
}
