package com.teldafen.mobile.meipai.pk.ui

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** PK layer on the audience side (用于pk). */
class MeiPaiPkGuestComponent : Component<MvpPresenter<MvpView>, MvpView>()
