// Stand-in for the app-compat activity (a.b.c.g_2): a plain android.app.Activity whose delegate
// makes a Toolbar the action bar and whose action-bar wrapper hands on to the framework ActionBar.
package a.b.c;

import android.app.ActionBar;
import android.app.Activity;

public class g_2 extends Activity {

    private androidx.appcompat.widget.Toolbar toolbar;

    public Delegate e() {
        return new Delegate();
    }

    public Bar f() {
        return new Bar(getActionBar());
    }

    public class Delegate {
        public void y(androidx.appcompat.widget.Toolbar t) {
            toolbar = t;
            setActionBar(t);
        }
    }

    public class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void n(boolean enabled) {
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(enabled);
            }
        }

        public void q(boolean enabled) {
            if (bar != null) {
                bar.setHomeButtonEnabled(enabled);
            }
        }

        public void f() {
            if (bar != null) {
                bar.hide();
            }
            if (toolbar != null) {
                toolbar.setVisibility(android.view.View.GONE);
            }
        }
    }
}
