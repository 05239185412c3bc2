// Stand-in for the host app's MVP view marker.
package com.yy.mobile.mvp;

public interface MvpView {
}
