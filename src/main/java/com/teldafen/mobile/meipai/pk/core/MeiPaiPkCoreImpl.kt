/*
 * Keeps the room's PK status, fed by two sources: the server's PkStatusBroadcast, heard from
 * construction on, and the reply to reqPkLoad. Both are handled on the main thread by update.
 * update copies the protocol status into a fresh PkStatusInfo, pushes it to pkStatusUpdates, and
 * posts EventPKFightingOver when the fight's time runs out.
 */
package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import protocol.server.nano.MeipaiPk

/**
 * Keeps the PK status from the server's status broadcasts and from the answers to reqPkLoad.
 */
@DartsRegister(dependent = IMeiPaiPkCore::class)
class MeiPaiPkCoreImpl : IMeiPaiPkCore {

    companion object {
        const val TAG = "MeiPaiPkCoreImpl"
    }

    /**
     * Each update replaces this with a new object instead of changing it, so a reference a
     * subscriber holds keeps the old values.
     */
    override var pkStatusInfo = PkStatusInfo()
        private set

    override val isInMeiPaiPkTemplate: Boolean
        get() = pkStatusInfo.type in 4..6

    /**
     * A PublishSubject replays nothing, so late subscribers read pkStatusInfo for the current
     * state.
     */
    private val updates = PublishSubject.create<PkStatusInfo>()

    override val pkStatusUpdates: Observable<PkStatusInfo>
        get() = updates

    init {
        ICoreManagerBase.getEntCore().registerBroadcast(MeipaiPk.PkStatusBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { update(it.status) }, RxUtils.errorConsumer(TAG))
    }

    override fun reqPkLoad() {
        val channel = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        val req = MeipaiPk.PkLoadReq().apply {
            // Sends the signed-in uid with the current channel's sid and ssid, which are 0 when
            // there is no channel.
            uid = LoginUtil.getUid()
            sid = channel?.topSid ?: 0
            ssid = channel?.subSid ?: 0
        }
        ICoreManagerBase.getEntCore().sendAsSingle(MeipaiPk.PkLoadResp::class.java, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { update(it.status) }, RxUtils.errorConsumer(TAG))
    }

    /** Keeps [status] and tells the presenters; the first update whose fight time ran out also posts EventPKFightingOver. */
    private fun update(status: MeipaiPk.PkStatus) {
        // Read before pkStatusInfo is replaced, so the change into the over state can be detected.
        val fightWasOver = isFightOver(pkStatusInfo)
        pkStatusInfo = PkStatusInfo().apply {
            type = status.type
            endResult = status.endResult
            winArUrl = status.winArUrl
            loseArUrl = status.loseArUrl
            leftTime = status.leftTime
            punishmentTime = status.punishmentTime
            needChangeColor = status.needChangeColor
            aheadStop = status.aheadStop
            rstatus = status.rstatus
            rightUid = status.rightUid
            rtopcid = status.rtopcid
            rsubcid = status.rsubcid
        }
        MLog.info(TAG, "update: type = %d, leftTime = %d", status.type, status.leftTime)
        updates.onNext(pkStatusInfo)
        // Fires only on that change. For example, type 5 with leftTime 3 followed by type 5 with
        // leftTime 0 posts once, and a further type 5 with leftTime 0 posts nothing.
        if (isFightOver(pkStatusInfo) && !fightWasOver) {
            RxBus.getDefault().post(EventPKFightingOver())
        }
    }

    private fun isFightOver(info: PkStatusInfo) = info.type == 5 && info.leftTime <= 0
}
