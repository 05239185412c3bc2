// Stand-in for the server's anchor task protocol messages (protobuf-nano style).
package com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano;

public final class MeiPaiAnchorTask {

    /** Pushed when an anchor's task level changes. */
    public static final class TaskBroadcast {
        public long anchorUid;
        public int anchorLevel;
    }
}
