// Stand-in for the material tab layout (d.j.a.c.p.b_2): a LinearLayout that keeps its tab gravity.
package d.j.a.c.p;

import android.content.Context;
import android.widget.LinearLayout;

public class b_2 extends LinearLayout {

    private int tabGravity;

    public b_2(Context context) {
        super(context);
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
    }
}
