// Stand-in for the server's room audience-list protocol messages (protobuf-nano style).
package protocol.server.nano;

public final class MeipaiAudienceList {

    public static final class RoomUser {
        public long uid;
        public String avatar = "";
        public int consumeTop;
        public int guardType;
    }

    /** Pushed with the room's current audience, first ones first. */
    public static final class NotiyRoomUserList {
        public RoomUser[] users = new RoomUser[0];
    }
}
