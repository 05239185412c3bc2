package com.teldafen.mobile.meipai.preview

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Preview-mode cover image (预览模式封面图组件). */
class PreviewCoverComponent : Component<MvpPresenter<MvpView>, MvpView>()

/** Preview-mode close/back button (预览模式关闭返回按钮). */
class PreviewTopComponent : Component<MvpPresenter<MvpView>, MvpView>()
