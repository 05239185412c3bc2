package com.teldafen.mobile.meipai.banner

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/** Mixed image/text banner (图文混排). */
class MeiPaiBannerInfoComponent : Component<MvpPresenter<MvpView>, MvpView>()
