/*
 * A plain mutable holder; the two helpers read aheadStop so callers need not compare its raw
 * codes.
 */
package com.teldafen.mobile.meipai.pk.ui.model;

/**
 * The PK state of the room, as the last status broadcast or PK load answer gave it.
 */
public class PkStatusInfo {
    /** 4 countdown, 5 fight, 6 result and punishment; any other value: no PK. */
    public int type;
    /** 1 win, 2 lose. */
    public int endResult;
    /**
     * The AR urls start empty, not null, so callers may read them without a null check until
     * something sets null.
     */
    public String winArUrl = "";
    public String loseArUrl = "";
    /** Seconds left in the current phase. */
    public int leftTime;
    public int punishmentTime;
    public boolean needChangeColor;
    /** 1 the anchor stopped early in the fight, 2 in the result phase. */
    public int aheadStop;
    /** 1: the right side takes part in the cross link. */
    public int rstatus;
    public long rightUid;
    public long rtopcid;
    public long rsubcid;

    /**
     * Any aheadStop other than 1 or 2 makes both helpers false.
     */
    public boolean isAheadStopInPk() {
        return aheadStop == 1;
    }

    public boolean isAheadStopInResult() {
        return aheadStop == 2;
    }
}
