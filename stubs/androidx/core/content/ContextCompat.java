// Stand-in for the context-compat permission check (androidx.core.content.ContextCompat):
// hands on to checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
