// Stand-in for the pager adapter (androidx.viewpager.widget.PagerAdapter): the pages that the view
// pager ViewPager shows.
package androidx.viewpager.widget;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    // Takes the page made for position off the container.
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    // Makes the page for position and adds its view to the container.
    public abstract Object instantiateItem(ViewGroup container, int position);

    // The number of pages.
    public abstract int getCount();

    // Whether view is the page object's view.
    public abstract boolean isViewFromObject(View view, Object object);

    // The adapter's saved state.
    public abstract Parcelable saveState();
}
