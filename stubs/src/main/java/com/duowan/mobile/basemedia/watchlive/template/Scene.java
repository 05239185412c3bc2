// Stand-in for the host's live-room scene kinds.
package com.duowan.mobile.basemedia.watchlive.template;

public enum Scene {
    ENTERTAINMENT
}
