// Stand-in for SmartRefreshLayout 1.0.x's refresh header interface.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
