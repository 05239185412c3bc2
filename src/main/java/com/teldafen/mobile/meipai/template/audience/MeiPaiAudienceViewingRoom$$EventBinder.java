/*
 * Subscribes a MeiPaiAudienceViewingRoom's four handlers to their event types and holds every
 * subscription in one CompositeDisposable, which unBindEvent empties. Each subscription logs
 * errors through RxUtils.errorConsumer(TAG). Under RxJava's rules, a handler that throws ends its
 * own subscription, so that event type stops reaching the room until the binder is bound again.
 */
package com.teldafen.mobile.meipai.template.audience;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Event binder for MeiPaiAudienceViewingRoom: each @BusEvent method gets its bus events, the
 * plug-in bus's synchronously, the default bus's on the main thread, until unBindEvent.
 */
public class MeiPaiAudienceViewingRoom$$EventBinder implements EventBinder {
    private static final String TAG = "MeiPaiAudienceViewingRoom$$EventBinder";

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void bindEvent(Object target) {
        // Any other target type makes this cast throw ClassCastException.
        MeiPaiAudienceViewingRoom room = (MeiPaiAudienceViewingRoom) target;
        disposables.add(PluginBus.get().register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class)
                .subscribe(room::onPreLeaveChannel, RxUtils.errorConsumer(TAG)));
        disposables.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(room::onJoinChannelSuccess, RxUtils.errorConsumer(TAG)));
        disposables.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(room::onLeaveCurrentChannel, RxUtils.errorConsumer(TAG)));
        disposables.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(room::onLoginAccountChange, RxUtils.errorConsumer(TAG)));
    }

    @Override
    public void unBindEvent() {
        // clear disposes all subscriptions but keeps the container usable, so a later bindEvent on
        // this binder still works. A second unBindEvent does nothing.
        disposables.clear();
    }
}
