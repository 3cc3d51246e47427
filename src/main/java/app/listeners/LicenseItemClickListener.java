package app.listeners;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import snap.up.meetings.LicenseActivity;

public class LicenseItemClickListener implements AdapterView.OnItemClickListener {

    public final LicenseActivity activity;

    public LicenseItemClickListener(LicenseActivity instance) {
        activity = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.intent.setAction(android.content.Intent.ACTION_VIEW);
        // Opens a web search for the license name at the tapped position, encoded as the query.
        // The activity's shared intent is reused for every tap.
        activity.intent.setData(Uri.parse("https://www.google.com/search?q=".concat(Uri.encode(activity.licenses.get((int)position)))));
        activity.startActivity(activity.intent);
    }

}
