// Stand-in for the task (com.google.android.gms.tasks.Task): an already finished result or failure, handed to the
// listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task {

    private final Object result;
    private final Exception failure;

    public Task(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Adds a success listener. */
    public Task addOnSuccessListener(Activity activity, final OnSuccessListener listener) {
        if (failure == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    /** Adds a failure listener. */
    public Task addOnFailureListener(Activity activity, final OnFailureListener listener) {
        if (failure != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
