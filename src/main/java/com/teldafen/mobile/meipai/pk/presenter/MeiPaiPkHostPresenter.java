/*
 * Host-side PK presenter that turns PK status updates from core into view, link and AR-effect
 * actions. For status types 4, 5 and 6 it switches the anchor scene to LIANMAI and shows a PK
 * video background once. It also starts or stops a cross link with the opponent from rstatus, and
 * plays a win or lose AR effect once when the result arrives (type 6). onClosePk undoes these
 * steps through the same flags, so repeated updates and closes do not repeat side effects. A
 * fighting-over bus event schedules a reload, a network tip and a forced close on mHandler, and
 * these are cancelled when a result or close arrives.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentHost;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentView;
import com.teldafen.mobile.meipai.pk.ui.dialog.PKCloseLiveExitIntercep;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.teldafen.mobile.meipai.pk.utils.PkArManager;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pluginstartlive.SceneBehave;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yymobile.core.ICoreManagerBase;

/**
 * 关于pk的主播端presenter
 */

public class MeiPaiPkHostPresenter extends MeiPaiPkBasePresenter {

    /**
     * True between startCross and stopCross, so repeated updates neither start a second cross nor
     * stop one that is not running.
     */
    private boolean isLianMai;
    /**
     * Set when a result AR effect starts, so further type 6 updates do not replay it; cleared when
     * the status leaves type 6.
     */
    private boolean isPlayAr;
    /**
     * True once the LIANMAI scene and PK background are in place; onClosePk uses it to restore the
     * NORMAL scene exactly once.
     */
    private boolean isOpenPk;

    public PKCloseLiveExitIntercep pkCloseLiveExitIntercep = null;

    public MeiPaiPkHostPresenter(@NonNull IPkComponentView pkComponentView) {
        super(pkComponentView);
        pkCloseLiveExitIntercep = new PKCloseLiveExitIntercep();
    }

    @Override
    protected void onPkStatusUpdate() {
        PkStatusInfo statusInfo = core.getPkStatusInfo();
        // Statuses outside 4, 5 and 6 are ignored here and leave all flags as they are.
        if (statusInfo.type == 4 ||
                statusInfo.type == 5 ||
                statusInfo.type == 6) {

            if (isPkGameTime(statusInfo)) {
                onHostPkStart(statusInfo);
            }

            if (statusInfo.type == 6) {
                // A result has arrived, so any reload, tip or forced close still pending from
                // onPKFightingOver is cancelled.
                mHandler.removeCallbacksAndMessages(null);
                if (statusInfo.endResult == 2) { //失败
                    if (!isPlayAr) {
                        isPlayAr = true;
                        PkArManager.getInstence().playPkArEffect(statusInfo.loseArUrl, statusInfo.leftTime);
                    }
                } else if (statusInfo.endResult == 1) {
                    if (!isPlayAr) {
                        isPlayAr = true;
                        PkArManager.getInstence().playPkArEffect(statusInfo.winArUrl, statusInfo.leftTime);
                    }
                }
            } else {
                // Leaving the result phase clears the effect and re-arms isPlayAr, so the next
                // type 6 can play its animation again.
                isPlayAr = false;
                PkArManager.getInstence().clearPkArEffect();
            }
        }
    }

    @Override
    protected void onEventCountDownFinished(PkStatusInfo statusInfo) {
        // When the countdown ends in type 4, the host side of the PK starts before the base class
        // handles the event.
        if (statusInfo.type == 4) {
            onHostPkStart(statusInfo);
        }
        super.onEventCountDownFinished(statusInfo);
    }

    @Override
    protected void onClosePk() {
       mHandler.removeCallbacksAndMessages(null);
       PkStatusInfo statusInfo = core.getPkStatusInfo();
        //关闭pk的时候根据上一次pk的状态
        if (lastType == 5 ||
                lastType == 6 ||
                lastType == 4) {
            //如果主播提前结束pk，播放对应的成功或者失败的动画
            if (statusInfo.isAheadStopInPk() || statusInfo.isAheadStopInResult()) {
                // After an early stop, the result animation is played with a fixed 30 instead of
                // leftTime, and isPlayAr is left as it was.
                if (statusInfo.endResult == 1) { //成功
                    PkArManager.getInstence().playPkArEffect(statusInfo.winArUrl, 30);
                } else if (statusInfo.endResult == 2) {
                    PkArManager.getInstence().playPkArEffect(statusInfo.loseArUrl, 30);
                }
            } else {
                PkArManager.getInstence().clearPkArEffect();
                isPlayAr = false;
            }
        }
        if (isLianMai) {
            ICoreManagerBase.getCore(ILianmaiCore.class).stopCross();
            isLianMai = false;
        }
        if (isOpenPk) {
            isOpenPk = false;
            mPkComponentView.setPkVideoBg(null);
            ((IPkComponentHost)mPkComponentView).changeAnchorLiveSceneBehave(SceneBehave.NORMAL);
        }
        super.onClosePk();
    }

    @BusEvent
    public void onPKFightingOver(EventPKFightingOver event) {
        // This runs only while the fight is in progress (type 5). Earlier tasks are cleared first,
        // so a repeated event restarts all three timers.
        if (core.getPkStatusInfo().type == 5) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each delayed task checks again that the status is still type 5, because an
                    // update may have arrived while it waited.
                    if (core.getPkStatusInfo().type == 5) {
                        core.reqPkLoad();
                    }
                }
            }, 1000L);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (core.getPkStatusInfo().type == 5 && mPkComponentView != null) {
                        mPkComponentView.showTips("由于您的网络异常,本局PK结果无法获取");
                    }
                }
            }, 5000L);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The forced close fires after punishmentTime seconds, for example 10 gives
                    // 10000 ms, unless a type 6 update or onClosePk clears it first.
                    onClosePk();
                }
            },core.getPkStatusInfo().punishmentTime * 1000);
        }
    }

    /**
     * 开启pk，如果连麦收到了用户开始连麦就需要走连麦逻辑，如果对方没有连麦则不用连麦
     */
    private void onHostPkStart(PkStatusInfo statusInfo) {
        if (!isOpenPk) {
            isOpenPk = true;
            ((IPkComponentHost) mPkComponentView).changeAnchorLiveSceneBehave(SceneBehave.LIANMAI);
            View view = LayoutInflater.from(BasicConfig.getInstance().getAppContext()).inflate(R.layout.meipai_pk_video_bg, null);
            // needChangeColor chooses the blue-red background; otherwise the layout's own
            // background is kept.
            if (statusInfo.needChangeColor) {
                view.setBackgroundResource(R.drawable.meipai_background_blue_red_normal);
            }

            mPkComponentView.setPkVideoBg(view);
        }
        // rstatus 1 starts a cross link to the opponent's rightUid, rtopcid and rsubcid; any other
        // value stops an active cross.
        if (statusInfo.rstatus == 1) { //连麦
            if (!isLianMai) {
                ICoreManagerBase.getCore(ILianmaiCore.class).startCross(statusInfo.rightUid, statusInfo.rtopcid, statusInfo.rsubcid);
                isLianMai = true;
            }
        } else {
            if (isLianMai) {
                ICoreManagerBase.getCore(ILianmaiCore.class).stopCross();
                isLianMai = false;
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and then reused across later bind and unbind cycles.
        if (mMeiPaiPkHostPresenterSniperEventBinder == null) {
            mMeiPaiPkHostPresenterSniperEventBinder = new MeiPaiPkHostPresenter$$EventBinder();
        }
        mMeiPaiPkHostPresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mMeiPaiPkHostPresenterSniperEventBinder != null) {
            mMeiPaiPkHostPresenterSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mMeiPaiPkHostPresenterSniperEventBinder;
}
