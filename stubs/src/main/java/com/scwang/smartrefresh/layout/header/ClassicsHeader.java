// Stand-in for SmartRefreshLayout 1.0.x's classic text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        // Text stays fixed; the library's header changes it per state.
        setText("下拉刷新");
    }

    @Override
    public View getView() { return this; }
}
