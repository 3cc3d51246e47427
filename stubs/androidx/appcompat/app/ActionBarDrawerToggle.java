// Stand-in for the drawer toggle (androidx.appcompat.app.ActionBarDrawerToggle): a drawer listener
// that turns the arrow drawable and swaps the toolbar navigation icon's description as the drawer
// opens and closes.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    public ToolbarCompatDelegate mActivityImpl;
    public DrawerLayout mDrawerLayout;
    public androidx.appcompat.graphics.drawable.DrawerArrowDrawable mSlider;
    public int mOpenDrawerContentDescRes;
    public int mCloseDrawerContentDescRes;
    public boolean mWarnedForDisplayHomeAsUp;

    /**
     * Unlike the library class, this constructor sets no click listener on the toolbar's
     * navigation button, so tapping that button neither opens nor closes the drawer.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, androidx.appcompat.widget.Toolbar toolbar, int openRes, int closeRes) {
        mActivityImpl = new ToolbarCompatDelegate(toolbar);
        mDrawerLayout = drawer;
        mSlider = new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(activity);
        mOpenDrawerContentDescRes = openRes;
        mCloseDrawerContentDescRes = closeRes;
    }

    public static class ToolbarCompatDelegate {
        private final androidx.appcompat.widget.Toolbar toolbar;

        ToolbarCompatDelegate(androidx.appcompat.widget.Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null;
        }

        public void setActionBarUpIndicator(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }

    public void setPosition(float position) {
        mSlider.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        setPosition(1.0F);
        mActivityImpl.setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        setPosition(0.0F);
        mActivityImpl.setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
    }
}
