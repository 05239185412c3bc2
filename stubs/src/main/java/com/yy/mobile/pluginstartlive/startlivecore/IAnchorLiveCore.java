// Stand-in for the host app's anchor (start live) core interface.
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IAnchorLiveCore {
    /** The anchor's current live, or null when not live. */
    AnchorInfo getCurrentAnchorInfo();

    class AnchorInfo {
        public String actid = "";

        @Override
        public String toString() {
            return "AnchorInfo{actid=" + actid + "}";
        }
    }
}
