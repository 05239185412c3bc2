package com.teldafen.mobile.meipai.vacancy.ui

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Middle blank area (中间空白区域). */
class MeiPaiExtensibleVacancyComponent : Component<MvpPresenter<MvpView>, MvpView>()
