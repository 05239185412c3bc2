package com.teldafen.mobile.meipai.chat.ui

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Full-screen chat bar (全屏模式聊天栏组件). */
class MeiPaiChatComponent : Component<MvpPresenter<MvpView>, MvpView>()

/** Chat dynamic/emotion layer (聊天动态组件). */
class MeiPaiChatEmotionComponent : Component<MvpPresenter<MvpView>, MvpView>()
