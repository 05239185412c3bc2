// Stand-in for the host's live-room swipe listener (swiping to the next or previous room).
package com.duowan.mobile.basemedia.watchlive.activity;

public interface SwipeListener {
    void onSwipe(boolean toNext);
}
