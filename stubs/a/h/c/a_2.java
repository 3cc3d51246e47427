// Stand-in for the context-compat permission check (a.h.c.a_2): hands on to checkSelfPermission.
package a.h.c;

import android.content.Context;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
