// Stand-in for the router fork's postcard: a route path to go to.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.util.log.MLog;

public final class Postcard {
    private final String mPath;

    public Postcard(String path) { mPath = path; }

    /** Starts the activity routed to the path; an unknown path is only logged. */
    public void navigation(Context context) {
        // Starts the intent as it is, whereas ARouter adds FLAG_ACTIVITY_NEW_TASK when the context
        // is not an activity.
        Class<?> target = ARouter.getInstance().getRoute(mPath);
        if (target == null) MLog.info("ARouter", "no route for %s", mPath);
        else context.startActivity(new Intent(context, target));
    }
}
