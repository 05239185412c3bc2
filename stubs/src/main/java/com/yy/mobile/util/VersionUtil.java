// Stand-in for the host app's version reader.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    public static Ver getLocalVer(Context context) {
        try {
            return new Ver(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return new Ver(null);
        }
    }

    public static class Ver {
        private final String versionName;

        public Ver(String versionName) {
            this.versionName = versionName == null ? "" : versionName;
        }

        /** The version name without a "-SNAPSHOT" suffix. */
        public String getVersionNameWithoutSnapshot() {
            return versionName.replace("-SNAPSHOT", "");
        }
    }
}
