// Stand-in for the host's live-room channel parameter type.
package com.duowan.mobile.basemedia.watchlive.template;

public interface IChannelBaseParam {
}
