// Stand-in for the server's user-info protocol messages (protobuf-nano style).
package com.yy.ent.mobile.mp.room.info.dto.pb.nano;

import com.yymobile.core.ent.protos.IEntProtocol;

/**
 * Plain field holders: unlike generated protobuf-nano messages, which extend MessageNano and can
 * serialize and parse themselves, these classes carry no encoding or decoding code, so nothing
 * here reads or writes the wire format.
 */
public final class MeiPaiUserInfo {

    /** state 0 means success; msg tells the failure. */
    public static final class Result {
        public int state;
        public String msg = "";
    }

    public static final class Medal {
        public long id;
        public String icon = "";
    }

    public static final class InfoCardReq implements IEntProtocol {
        public long queryUid;
        public long anchorUid;
    }

    public static final class InfoCardResp {
        public Result result;
        public long mpuid;
        public String nickname = "";
        public String avatar = "";
        public int anchorLevel;
        public String anchorLevelIcon = "";
        public String avatarFrame = "";
        public int sex;
        public int fans;
        public String city = "";
        public int userLevel;
        public String userLevelIcon = "";
        public String signature = "";
        public Medal[] medalList = new Medal[0];
    }

    public static final class UserScreenInfoReq implements IEntProtocol {
        public long anchorUid;
        public long queryUid;
    }

    public static final class UserScreenInfoResp {
        public Result result;
        public long mpuid;
        public String nickname = "";
        public String avatar = "";
        public int userLevel;
        public String userLevelIcon = "";
        public Medal[] medalList = new Medal[0];
    }

    public static final class AnchorBaseInfoReq implements IEntProtocol {
        public long anchorUid;
    }

    public static final class AnchorBaseInfoResp {
        public Result result;
        public long mpuid;
        public String nickname = "";
        public String avatar = "";
        public long popularity;
        public long times;
        public int anchorLevel;
        public String anchorLevelIcon = "";
    }

    public static final class FollowStatusReq implements IEntProtocol {
        public long targetUid;
    }

    /** data 1 means the signed-in user follows targetUid. */
    public static final class FollowStatusResp {
        public Result result;
        public int data;
    }
}
