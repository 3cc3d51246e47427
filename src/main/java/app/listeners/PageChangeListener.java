/*
 * Slides the active-page dot under HomeActivity's pager to the selected page, using the animator
 * that the activity shares.
 */
package app.listeners;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.R;

public class PageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public final HomeActivity activity;

    public PageChangeListener(HomeActivity instance) {
        activity = instance;
    }

    @Override
    public void onPageSelected(int position) {
        // The marker dot slides over the dot of the selected page.
        float step = activity.findViewById(R.id.dot2).getX() - activity.findViewById(R.id.dot1).getX();
        // The dots are taken to be evenly spaced, so page n sits n steps from the first: with dots
        // 24 px apart, page 2 moves the marker to 48. Cancelling first stops a slide still under
        // way before its target changes.
        activity.animator.cancel();
        activity.animator.setTarget(activity.activeDot);
        activity.animator.setPropertyName("translationX");
        activity.animator.setFloatValues(position * step);
        activity.animator.setDuration(200);
        activity.animator.start();
    }

}
