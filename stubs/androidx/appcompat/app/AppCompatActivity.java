// Stand-in for the app-compat activity (androidx.appcompat.app.AppCompatActivity): a plain
// android.app.Activity whose delegate makes a Toolbar the action bar and whose action-bar wrapper
// hands on to the framework ActionBar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    private androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Each call makes a new delegate, whereas AppCompat keeps one per activity.
     */
    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate();
    }

    /**
     * Likewise, each call makes a new wrapper.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public class AppCompatDelegate {
        public void setSupportActionBar(androidx.appcompat.widget.Toolbar t) {
            toolbar = t;
            setActionBar(t);
        }
    }

    public class ActionBar {
        private final android.app.ActionBar bar;

        ActionBar(android.app.ActionBar bar) {
            this.bar = bar;
        }

        public void setDisplayHomeAsUpEnabled(boolean enabled) {
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(enabled);
            }
        }

        public void setHomeButtonEnabled(boolean enabled) {
            if (bar != null) {
                bar.setHomeButtonEnabled(enabled);
            }
        }

        public void hide() {
            if (bar != null) {
                bar.hide();
            }
            if (toolbar != null) {
                toolbar.setVisibility(android.view.View.GONE);
            }
        }
    }
}
