package com.teldafen.mobile.meipai.video

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Watermark (水印组件). */
class MeiPaiVideoWaterMarkComponent : Component<MvpPresenter<MvpView>, MvpView>()
