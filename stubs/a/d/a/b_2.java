// Stand-in for the custom-tab intent (a.d.a.b_2): opens a Uri with the prepared intent and the
// start-animation bundle.
package a.d.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class b_2 {

    public final Intent a;
    public final Bundle b;

    public b_2(Intent intent, Bundle startAnimationBundle) {
        a = intent;
        b = startAnimationBundle;
    }

    public void a(Context context, Uri uri) {
        a.setData(uri);
        context.startActivity(a, b);
    }
}
