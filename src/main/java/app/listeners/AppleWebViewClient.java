package app.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.TimerTask;

import snap.up.meetings.AppleSigninActivity;

public class AppleWebViewClient extends WebViewClient {

    public final AppleSigninActivity activity;

    public AppleWebViewClient(AppleSigninActivity instance) {
        super();
        activity = instance;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // The page has loaded, so its error toast is not shown.
        activity.pendingTask.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        // Every page start schedules an error toast 2000 ms later, which onPageFinished cancels.
        // The task is stored on the activity, replacing the previous reference.
        activity.pendingTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's thread, so the toast is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast(activity.getApplicationContext(), "An un-expected error occurred. Please try again ! (error: 0)");
                    }
                });
            }
        };
        activity.timer.schedule(activity.pendingTask, 2000);
        super.onPageStarted(view, url, icon);
    }

}
