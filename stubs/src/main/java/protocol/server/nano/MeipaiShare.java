// Stand-in for the server's share report messages.
package protocol.server.nano;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class MeipaiShare {
    /** action 1 dialog shown, 2 share success, 3 share cancel, 4 dialog closed. */
    public static final class ShareReportReq implements IEntProtocol {
        public int action; public long uid; public long sid; public long ssid; public long anchorUid;
        public String platforms = ""; public String page = "";
    }
    public static final class ShareReportResp { public int result; }
}
