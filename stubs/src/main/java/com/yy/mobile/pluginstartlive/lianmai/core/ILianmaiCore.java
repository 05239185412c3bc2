// Stand-in for the host app's anchor link-up (lianmai / cross-room) core interface.
package com.yy.mobile.pluginstartlive.lianmai.core;

import android.content.Context;

public interface ILianmaiCore {
    void startCross(long uid, long topCid, long subCid);

    void stopCross();

    LianmaiVideoLayoutData getLianmaiScale(Context context);

    class LianmaiVideoLayoutData {
        public int marginTop;
    }
}
