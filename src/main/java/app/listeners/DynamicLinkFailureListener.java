/*
 * Reports a failed dynamic-link lookup to the user as a short toast on the home activity's
 * application context. The toast text is "Link Error:" followed by the exception's message.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import snap.up.meetings.HomeActivity;

public class DynamicLinkFailureListener implements OnFailureListener {

    public final HomeActivity activity;	


    public DynamicLinkFailureListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override public void onFailure(Exception e) {
        String msg = e.getMessage();
        UiUtils.showToast(activity.getApplicationContext(),"Link Error:" + e.getMessage());
    }
}
