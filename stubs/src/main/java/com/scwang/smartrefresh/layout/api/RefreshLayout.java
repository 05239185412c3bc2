// Stand-in for SmartRefreshLayout 1.0.x's refresh layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
