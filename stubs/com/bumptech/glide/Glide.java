// Stand-in for the image loader (com.bumptech.glide.Glide): hands out the one RequestManager, whose
// RequestBuilder loads the image at a Uri off the main thread and sets it on an ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    private static RequestManager instance;

    public static synchronized RequestManager with(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }
}
