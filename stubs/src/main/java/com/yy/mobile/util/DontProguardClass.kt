// Stand-in for the host app's keep-from-shrinking marker.
package com.yy.mobile.util

annotation class DontProguardClass
