// Stand-in for the server's anchor PK messages (status broadcast, PK load).
package protocol.server.nano;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class MeipaiPk {
    /** type 4 countdown, 5 fight, 6 result, others no PK; endResult 1 win, 2 lose; aheadStop 1 in fight, 2 in result. */
    public static final class PkStatus {
        public int type; public int endResult; public String winArUrl = ""; public String loseArUrl = "";
        public int leftTime; public int punishmentTime; public boolean needChangeColor; public int aheadStop;
        public int rstatus; public long rightUid; public long rtopcid; public long rsubcid;
    }
    public static final class PkStatusBroadcast { public PkStatus status = new PkStatus(); }
    public static final class PkLoadReq implements IEntProtocol { public long uid; public long sid; public long ssid; }
    public static final class PkLoadResp { public PkStatus status = new PkStatus(); }
}
