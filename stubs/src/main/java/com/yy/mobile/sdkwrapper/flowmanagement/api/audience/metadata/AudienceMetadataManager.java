// Stand-in for the host media SDK's stream metadata (arena live flag).
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

public class AudienceMetadataManager {
    private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();
    private boolean mArenaLive;

    public static AudienceMetadataManager getInstance() { return INSTANCE; }
    public boolean isArenaLive() { return mArenaLive; }

    /** Host/test. */
    public void setArenaLive(boolean arenaLive) { mArenaLive = arenaLive; }
}
