// Stand-in for the material tab layout (com.google.android.material.tabs.TabLayout): a LinearLayout
// that keeps its tab gravity.
package com.google.android.material.tabs;

import android.content.Context;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {

    private int tabGravity;

    public TabLayout(Context context) {
        super(context);
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
    }
}
