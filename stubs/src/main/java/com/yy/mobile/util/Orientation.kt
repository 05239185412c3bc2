// Stand-in for the host app's orientation extension.
package com.yy.mobile.util

import android.content.Context
import android.content.res.Configuration

/** True when the context is shown in portrait. */
fun Context?.isPortrait(): Boolean =
    this != null && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
