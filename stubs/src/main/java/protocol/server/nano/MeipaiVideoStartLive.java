// Stand-in for the server's live-finish and live-over protocol messages (protobuf-nano style).
package protocol.server.nano;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class MeipaiVideoStartLive {

    /** Pushed when a live ends, with its totals; duration is in seconds. */
    public static final class LiveFinishNotify {
        public long duration;
        public long popularity;
        public long times;
    }

    /** Asks for the totals of the live with this act id. */
    public static final class LiveOverDataReq implements IEntProtocol {
        public String actid = "";
    }

    public static final class LiveOverDataResp {
        public long duration;
        public long popularity;
        public long times;
    }
}
