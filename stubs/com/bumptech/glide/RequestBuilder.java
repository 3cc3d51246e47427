// Stand-in for the image loader's request (com.bumptech.glide.RequestBuilder): loads the image at a
// Uri (http/https, other schemes through the ContentResolver, plain file paths) off the main thread
// and sets it on an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final Executor executor = Executors.newCachedThreadPool();
    private final Context context;
    private final Uri uri;

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void into(final ImageView view) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap;
                    try (InputStream in = open()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap == null) {
                        throw new java.io.IOException("cannot decode " + uri);
                    }
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
                catch (Exception ex) {
                    Log.e("ImageLoader", "Cannot load " + uri, ex);
                }
            }
        });
    }

    private InputStream open() throws Exception {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        if (scheme == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
