// Stand-in for the view pager (a.x.a.b_2): a FrameLayout that shows the adapter's page at the
// current item, tells the page-change listeners, and moves one page on a horizontal swipe.
package a.x.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class b_2 extends FrameLayout {

    private a_2 adapter;
    private int current;
    private Object page;
    private final List<i> listeners = new ArrayList<>();
    private float downX;

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface i {
        void onPageSelected(int position);
    }

    public void setAdapter(a_2 adapter) {
        if (this.adapter != null && page != null) {
            this.adapter.a(this, current, page);
        }
        this.adapter = adapter;
        page = null;
        current = 0;
        if (adapter != null && adapter.b() > 0) {
            page = adapter.d(this, 0);
        }
    }

    public a_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.b()) {
            return;
        }
        if (page != null) {
            adapter.a(this, current, page);
        }
        current = position;
        page = adapter.d(this, position);
        for (i l : new ArrayList<>(listeners)) {
            l.onPageSelected(position);
        }
    }

    public void b(i listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Take the gesture over once it is clearly horizontal.
            return Math.abs(ev.getX() - downX) > getWidth() / 8f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
