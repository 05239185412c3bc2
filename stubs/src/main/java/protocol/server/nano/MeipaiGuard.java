// Stand-in for the server's guard (anchor guard team) protocol messages (protobuf-nano style).
package protocol.server.nano;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class MeipaiGuard {

    /** One guard of an anchor: the guarding user's name and picture. */
    public static final class GuardInfo {
        public String name = "";
        public String picUrl = "";
        public boolean expired;
    }

    /** The user's guard info for an anchor. */
    public static final class UserGuardInfoReq implements IEntProtocol {
        public long uid;
        public long anchorUid;
    }

    public static final class UserGuardInfoResp {
        /** The anchor has a guard team. */
        public boolean open;
        /** The user's guard of this anchor, null when the user never guarded it. */
        public GuardInfo myGuardInfo;
    }

    public static final class GuardListReq implements IEntProtocol {
        public long anchorUid;
    }

    public static final class GuardListResp {
        public GuardInfo[] guards = new GuardInfo[0];
    }
}
