// Stand-in for the host media SDK's video play states.
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public enum VideoPlayStatus {
    LOADING, PLAYING, STOP
}
