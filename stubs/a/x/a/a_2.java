// Stand-in for the pager adapter (a.x.a.a_2): the pages that the view pager a.x.a.b_2 shows.
package a.x.a;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    // Takes the page made for position off the container.
    public abstract void a(ViewGroup container, int position, Object object);

    // Makes the page for position and adds its view to the container.
    public abstract Object d(ViewGroup container, int position);

    // The number of pages.
    public abstract int b();

    // Whether view is the page object's view.
    public abstract boolean e(View view, Object object);

    // The adapter's saved state.
    public abstract Parcelable g();
}
