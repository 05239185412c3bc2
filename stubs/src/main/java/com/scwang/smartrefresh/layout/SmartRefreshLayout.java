// Stand-in for SmartRefreshLayout 1.0.x: a pull-to-refresh layout whose header comes from the default creater.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;

    public SmartRefreshLayout(Context context) {
        super(context);
        // Unset creater: no header here; the library then makes its default one.
        if (sHeaderCreater != null) addView(sHeaderCreater.createRefreshHeader(context, this).getView());
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) { sHeaderCreater = creater; }
}
