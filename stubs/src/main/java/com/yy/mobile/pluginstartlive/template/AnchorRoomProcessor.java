// Stand-in for the host's anchor room processor (as ViewingRoomProcessor, without the audience video layer).
package com.yy.mobile.pluginstartlive.template;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;

public class AnchorRoomProcessor extends ViewingRoomProcessor {
    private static final AnchorRoomProcessor INSTANCE = new AnchorRoomProcessor();

    private AnchorRoomProcessor() { super(false); }
    public static AnchorRoomProcessor getInstance() { return INSTANCE; }
}
