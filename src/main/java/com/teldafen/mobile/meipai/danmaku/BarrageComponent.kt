package com.teldafen.mobile.meipai.danmaku

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Danmaku layer (弹幕组件). */
class BarrageComponent : Component<MvpPresenter<MvpView>, MvpView>()
