// Stand-in for the drawer toggle (a.b.c.c_2): a drawer listener that turns the arrow drawable and
// swaps the toolbar navigation icon's description as the drawer opens and closes.
package a.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {

    public ToolbarDelegate a;
    public DrawerLayout b;
    public a.b.e.a.d_2 c;
    public int d;
    public int e;
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawer, androidx.appcompat.widget.Toolbar toolbar, int openRes, int closeRes) {
        a = new ToolbarDelegate(toolbar);
        b = drawer;
        c = new a.b.e.a.d_2(activity);
        d = openRes;
        e = closeRes;
    }

    public static class ToolbarDelegate {
        private final androidx.appcompat.widget.Toolbar toolbar;

        ToolbarDelegate(androidx.appcompat.widget.Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean b() {
            return toolbar.getNavigationIcon() != null;
        }

        public void a(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }

    public void e(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        e(1.0F);
        a.a(c, e);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        e(0.0F);
        a.a(c, d);
    }
}
