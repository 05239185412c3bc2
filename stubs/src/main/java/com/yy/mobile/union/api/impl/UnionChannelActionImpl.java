// Stand-in for the host app's cross-app channel API implementation (its join builder).
package com.yy.mobile.union.api.impl;

import android.app.Activity;

import com.yy.mobile.baseapi.Union2YYChannelIntent;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLinkCore;

public class UnionChannelActionImpl {
    public static class ChannelIntentBuilderImpl implements Union2YYChannelIntent.ChannelIntentBuilder {
        private final long sid;
        private final long ssid;
        private int from;

        public ChannelIntentBuilderImpl(long sid, long ssid) {
            this.sid = sid;
            this.ssid = ssid;
        }

        @Override
        public ChannelIntentBuilderImpl from(int from) {
            this.from = from;
            return this;
        }

        /** Joins channel sid/ssid through the host's channel link core. */
        @Override
        public void joinChannel(Activity activity) {
            ((ChannelLinkCore) ICoreManagerBase.getChannelLinkCore()).joinChannel(new ChannelInfo(sid, ssid));
        }

        @Override
        public String toString() {
            return "ChannelIntentBuilder{sid=" + sid + ", ssid=" + ssid + ", from=" + from + "}";
        }
    }
}
