// Stand-in for the host app's media (video player) core interface.
package com.yymobile.core.media;

import android.graphics.Bitmap;

public interface IMediaCore {
    Bitmap getVideoScreenshot(int micPos);
}
