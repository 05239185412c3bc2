// Stand-in for the host media SDK's info on the stream whose play state changed.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoPlayInfo {
    public int micPos;
    public boolean isMixLayout;

    public VideoPlayInfo(int micPos, boolean isMixLayout) {
        this.micPos = micPos;
        this.isMixLayout = isMixLayout;
    }
}
