// Stand-in for the image loader's request manager (com.bumptech.glide.RequestManager): keeps the
// application context and starts a request for a Uri.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
