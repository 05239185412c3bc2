package com.teldafen.mobile.meipai.gift

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Anchor effects layer (主播动效). */
class GiftAnimationModule : Component<MvpPresenter<MvpView>, MvpView>()

/** Top animation layer (顶部动画层). */
class GiftAnimationTopModule : Component<MvpPresenter<MvpView>, MvpView>()
