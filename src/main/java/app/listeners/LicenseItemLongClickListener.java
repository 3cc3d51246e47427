/*
 * Consumes long presses on license list items without doing anything.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import snap.up.meetings.LicenseActivity;

public class LicenseItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public LicenseItemLongClickListener(LicenseActivity instance) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long press as handled, so it is not passed on.
        return true;
    }

}
