// Stand-in for the image loader (d.d.a.e_2): loads the image at a Uri (http/https, other schemes
// through the ContentResolver, plain file paths) off the main thread and sets it on an ImageView.
package d.d.a;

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

public class e_2 {

    private static e_2 instance;
    private static final Executor executor = Executors.newCachedThreadPool();
    private final Context context;

    private e_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized e_2 e(Context context) {
        if (instance == null) {
            instance = new e_2(context);
        }
        return instance;
    }

    public Request d(Uri uri) {
        return new Request(uri);
    }

    public class Request {
        private final Uri uri;

        Request(Uri uri) {
            this.uri = uri;
        }

        public void i(final ImageView view) {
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
}
