// Stand-in for the app-compat Toolbar (androidx.appcompat.widget.Toolbar): the framework
// android.widget.Toolbar, which already has the navigation icon, its description and click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
