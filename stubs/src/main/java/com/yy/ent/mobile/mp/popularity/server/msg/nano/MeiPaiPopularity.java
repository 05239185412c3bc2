// Stand-in for the server's popularity protocol messages (protobuf-nano style).
package com.yy.ent.mobile.mp.popularity.server.msg.nano;

public final class MeiPaiPopularity {

    /** Pushed to the room when the anchor's popularity or person-times change. */
    public static final class PopularityBroadcast {
        public long popularity;
        public long times;
    }
}
