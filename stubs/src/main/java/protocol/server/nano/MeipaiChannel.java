// Stand-in for the server's live-room channel messages (heartbeat, video info, statistic, banner, follow, multi-login).
package protocol.server.nano;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class MeipaiChannel {
    public static final class HeartBeatReq implements IEntProtocol { public long sid; public long ssid; public long uid; }
    public static final class HeartBeatResp { public int result; }
    public static final class VideoInfoReq implements IEntProtocol { public long sid; public long ssid; }
    /** The room's live info: act id and anchor uid (0: no anchor). */
    public static final class VideoInfoResp { public int result; public String actid = ""; public long uid; }
    public static final class IntoLiveRoomReq implements IEntProtocol { public long sid; public long ssid; public long uid; }
    public static final class IntoLiveRoomResp { public int result; }
    public static final class BannerBroadcast { public String content = ""; }
    /** uid followed anchorUid. */
    public static final class FollowBroadcast { public long uid; public long anchorUid; }
    /** The account uid logged in on another device. */
    public static final class MultiLoginBroadcast { public long uid; }
}
