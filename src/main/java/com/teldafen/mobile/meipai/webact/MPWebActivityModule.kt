package com.teldafen.mobile.meipai.webact

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Web-activity slot of the live-room templates. */
class MPWebActivityModule : Component<MvpPresenter<MvpView>, MvpView>()
