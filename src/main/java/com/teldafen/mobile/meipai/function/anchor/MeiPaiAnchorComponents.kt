package com.teldafen.mobile.meipai.function.anchor

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Anchor's other buttons (主播其他按钮). */
class MeiPaiAnchorInteractiveComponent : Component<MvpPresenter<MvpView>, MvpView>()

/** Top live-duration info (顶部时长信息). */
class MeiPaiAnchorDurationComponent : Component<MvpPresenter<MvpView>, MvpView>()

/** Top tips animation (顶部tips动画). */
class MeiPaiAnchorTipsComponent : Component<MvpPresenter<MvpView>, MvpView>()
