// Stand-in for the host app's core manager: host cores, ent/channel/user cores and the plug-in's Darts cores.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiCore;
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCore;
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.dialog.IUnionDialogCore;
import com.yy.mobile.ui.dialog.UnionDialogCore;
import com.yymobile.core.channel.ChannelLinkCore;
import com.yymobile.core.channel.IChannelLinkCore;
import com.yymobile.core.ent.EntCore;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.MediaCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCore;

import java.util.HashMap;
import java.util.Map;

public class ICoreManagerBase {
    private static final Map<Class<?>, Object> hostCores = new HashMap<>();
    private static EntCore entCore = new EntCore();
    private static ChannelLinkCore channelLinkCore = new ChannelLinkCore();
    private static final UserCore userCore = new UserCore();

    /** A host core (one stand-in each), else the plug-in's core from DartsApi; null if none. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getCore(Class<T> cls) {
        Object core = hostCores.get(cls);
        if (core == null) {
            core = cls == IMediaCore.class ? new MediaCore()
                    : cls == IAnchorLiveCore.class ? new AnchorLiveCore()
                    : cls == ILianmaiCore.class ? new LianmaiCore()
                    : cls == IBasicFunctionCore.class ? new BasicFunctionCore()
                    : cls == IUnionDialogCore.class ? new UnionDialogCore() : null;
            if (core == null) {
                return DartsApi.getDarts(cls);
            }
            hostCores.put(cls, core);
        }
        return (T) core;
    }

    public static synchronized IEntCore getEntCore() {
        return entCore;
    }

    public static synchronized IChannelLinkCore getChannelLinkCore() {
        return channelLinkCore;
    }

    public static IUserCore getUserCore() {
        return userCore;
    }

    /** Tests: drops every core instance and its state (Darts factories stay). */
    public static synchronized void reset() {
        hostCores.clear();
        entCore = new EntCore();
        channelLinkCore = new ChannelLinkCore();
        DartsApi.reset();
    }
}
