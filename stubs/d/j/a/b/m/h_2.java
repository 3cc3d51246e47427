// Stand-in for the task (d.j.a.b.m.h_2): an already finished result or failure, handed to the
// listeners on the main thread.
package d.j.a.b.m;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class h_2 {

    private final Object result;
    private final Exception failure;

    public h_2(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Adds a success listener. */
    public h_2 f(Activity activity, final e_2 listener) {
        if (failure == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.c(result));
        }
        return this;
    }

    /** Adds a failure listener. */
    public h_2 c(Activity activity, final d_2 listener) {
        if (failure != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
