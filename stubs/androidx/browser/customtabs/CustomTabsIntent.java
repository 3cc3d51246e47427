// Stand-in for the custom-tab intent (androidx.browser.customtabs.CustomTabsIntent): opens a Uri with
// the prepared intent and the start-animation bundle.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CustomTabsIntent {

    public final Intent intent;
    public final Bundle startAnimationBundle;

    public CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public void launchUrl(Context context, Uri uri) {
        intent.setData(uri);
        context.startActivity(intent, startAnimationBundle);
    }
}
