// Stand-in for the host media SDK's list of the room's video streams.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

public class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();
    private long[] mUids = new long[0];

    public static VideoStreamCompat getInstance() { return INSTANCE; }

    /** Host/test: the anchor uid of each stream, the main stream first. */
    public void setStreamUids(long... uids) { mUids = uids; }
    public long getSecondVideoStreamUid() { return mUids.length > 1 ? mUids[1] : 0; }
    public int getVideoStreamListSize() { return mUids.length; }
}
