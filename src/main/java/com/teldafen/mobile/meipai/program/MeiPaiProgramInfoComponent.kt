/*
 * Shows the live-room program header, which is shared by the audience side and the anchor side. It
 * covers the anchor's name, avatar and level badge, the popularity and visit counts, the follow
 * button, the guard badges and a horizontal strip of audience avatars. All display updates come
 * from LiveData fields of an activity-scoped MeiPaiProgramInfoViewModel. These are observed in
 * subscribeUI, and onResume re-requests anchor info, follow status and guard info. The isAudience
 * flag switches behaviour: on the anchor side, the exit button and the back key go through
 * AnchorLiveViewModule. There, an interceptor added in initView holds the exit behind a
 * confirmation dialog until onDestroyView removes it.
 */
package com.teldafen.mobile.meipai.program

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.teldafen.mobile.meipai.program.adapter.MeipaiWatchPersonAdapter
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.entity.TypeOfWatchList
import com.teldafen.mobile.meipai.program.entity.WatchPersonEntity
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.util.log.MLog

/**
 * isAudience is read only while the view is being created, in initView and subscribeUI. Changing
 * it later does not redo the follow-button set-up or the mIsFromStartLive flag.
 */
class MeiPaiProgramInfoComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val TAG = "MeiPaiProgramInfoComponent"
    }

    /**
     * Stays null until subscribeUI runs. Because it is scoped to the host activity, other
     * fragments of that activity get the same instance, and its LiveData may already hold values
     * when observed.
     */
    private var mViewModel : MeiPaiProgramInfoViewModel? = null

    /**
     * Created in initView; setAudienceList never passes it more than 20 entries.
     */
    private var mWatchPersonAdapter : MeipaiWatchPersonAdapter? = null
    /**
     * Holds the exact interceptor instance added to the module's list, so onDestroyView can remove
     * that same object. It stays null when the context or module was missing at set-up.
     */
    private var mExitInterceptor: ExitInterceptor? = null
    /**
     * Defaults to true, so without injection the component acts as the audience side.
     */
    @Autowired(name = "isAudience", desc = "true表示观众端组件，false表示开播端组件")
    var isAudience: Boolean = true

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so layout parameters on the XML root are not applied; the host
        // attaches the returned view.
        return inflater.inflate(R.layout.meipai_fragment_program_info, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // view is non-null here because onCreateView has just returned the inflated layout.
        this.view!!.findViewById<ImageView>(R.id.mBtnExitPortrait).setOnClickListener {
            // 开播端处理退出事件
            if (!isAudience) {
                onAnchorExit()
            } else {
                // The audience side does not close anything itself; it only posts the pre-leave
                // event with true on PluginBus for its receivers.
                PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
            }

        }
        // initView must run before subscribeUI. An observer in subscribeUI may fire at once with a
        // value already held by the shared view model, and it needs the adapter to exist.
        initView()
        subscribeUI()
    }

    override fun onResume() {
        super.onResume()
        MLog.info(TAG,"-- onResume")
        // Runs on every resume, including the first one, so guard info is queried both here and in
        // subscribeUI at start-up. Results arrive through the observers set up in subscribeUI.
        mViewModel?.requestAnchorInfo()
        mViewModel?.requestFollowStatus()
        mViewModel?.queryUserGuardInfo()
    }

    override fun onDestroyView() {
        // Removes the instance saved by initAnchorDefaultExitInterceptor. Nothing is removed if it
        // was never added or the context is gone.
        mExitInterceptor?.let { i -> context?.let { AnchorLiveViewModule.get(it)?.mExitInterceptors?.remove(i) } }
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // 开播端对返回事件做特殊处理
        if (!isAudience) {
            onAnchorExit()
            // Returning true consumes the back key, so the host does not close; leaving goes only
            // through onAnchorExit.
            return true
        }
        return super.onBackPressed()
    }

    private fun initView() {
        // Starts with an empty list, so the strip stays blank until an audience list arrives.
        mWatchPersonAdapter = MeipaiWatchPersonAdapter()
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.adapter = mWatchPersonAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        mWatchPersonAdapter?.setData(mutableListOf())

        // All three guard views open the same guard list dialog. anchorId is read at click time,
        // so it reflects whatever the view model holds then and may be null.
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.anchorId)
        }

        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.anchorId)
        }

        view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.anchorId)
        }

        view!!.findViewById<ImageView>(R.id.mImgFollow).setOnClickListener {
            // Following requires login. After subscribeAnchor, the button's visibility is driven
            // by the follow-state observers in subscribeUI.
            if (LoginUtil.isLogined()) {
                mViewModel?.subscribeAnchor()
            } else {
                LoginUtil.showLoginDialog(activity)
            }
        }
        // 开播端关注按钮隐藏
        if (!isAudience) {
            view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
        }

        // Registered here so the anchor-side exit is already intercepted by the time the view is
        // usable.
        initAnchorDefaultExitInterceptor()
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun subscribeUI(){
        val factory = InjectorUtils.provideProgramInfoViewModelFactory()
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        // Scoping to the activity is what makes the view model shared.
        mViewModel = ViewModelProviders.of(context as FragmentActivity, factory)
                .get(MeiPaiProgramInfoViewModel::class.java)

        // 开播端直接标记是开播端
        mViewModel?.mIsFromStartLive = !isAudience

        // Each observer is bound to this component's lifecycle, so values are delivered only while
        // it is started. A value already held is delivered on start.
        mViewModel?.mAnchorInfo?.observe(this, Observer {
            MLog.info(TAG, "-- subscribeUI anchorInfo = $it")

            setAnchorInfo(it)
        })

        mViewModel?.mAnchorFollowStatus?.observe(this, Observer {
            // true hides the button. false or null shows it only on the audience side, so the
            // anchor side keeps it hidden.
            if (it == true) {
                view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.GONE
            } else {
                // 只有观众端显示关注按钮
                if (isAudience) {
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
                }
            }
        })

        mViewModel?.mAudienceList?.observe(this, Observer {
            MLog.info(TAG, "-- subscribeUI audienceList = $it")

            setAudienceList(it)
        })

        mViewModel?.mPopularityAndTimes?.observe(this, Observer {
            MLog.info(TAG, "-- subscribeUI popularity = ${it?.popularity}, times = ${it?.times}")

            setPopularity(it)
        })

        // A null value leaves the button as it is; true hides it and false shows it.
        mViewModel?.mIsSubscribe?.observe(this, Observer {
            MLog.info(TAG, "-- subscribeUI isSubscribe = $it")

            if (it != null) {
                if(it){
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.GONE
                }else {
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
                }
            }
       })

        // Uses the same rule as mIsSubscribe, but for the separate event LiveData.
        mViewModel?.mEventIsSubscribe?.observe(this, Observer {
            if (it != null) {
                if(it){
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.GONE
                }else {
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
                }
            }
       })

        // There are three outcomes. If show is true and a picture URL exists, the plain guard icon
        // is made invisible while the second icon and the round image stay visible and the picture
        // loads. If show is true with no URL, only the plain icon is visible. If show is false,
        // all three are gone. A null value changes nothing.
        mViewModel?.mGuardInfo?.observe(this, Observer {
            MLog.info(TAG, "-- subscribeUI mGuardInfo = $it")

            if (it != null) {
                if (it.show) {
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility = View.VISIBLE
                    view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility = View.VISIBLE

                        // With a null or empty picUrl, or no activity to load the image against,
                        // this takes the no-picture branch.
                        if (it.picUrl.isNullOrEmpty().not() && activity != null) {
                                MLog.info(TAG, "-- subscribeUI mGuardInfo enter if")
                                view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility = View.INVISIBLE
                                view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility = View.VISIBLE
                                view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility = View.VISIBLE
                                // The same small default avatar is used as both placeholder and
                                // error image.
                                Glide.with(activity!!)
                                        .load(it.picUrl)
                                        .apply(RequestOptions
                                                .placeholderOf(R.drawable.meipai_default_avatar_small)
                                                .error(R.drawable.meipai_default_avatar_small))
                                        .into(view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle))
                        } else {
                            MLog.info(TAG, "-- subscribeUI mGuardInfo enter else")
                            view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility = View.VISIBLE
                            view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility = View.INVISIBLE
                            view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility = View.INVISIBLE
                        }
                } else {
                    MLog.info(TAG, "-- subscribeUI mGuardInfo enter final else")
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility = View.GONE
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility = View.GONE
                    view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility = View.GONE
                }
            }
       })

        //show expire tip dialog
        mViewModel?.mIsExpireTip?.observe(this, Observer {
            // Comparing with true skips both null and false; only true shows the dialog.
            if (true == it) {
                showExpireTipDialog()
            }
        })

        mViewModel?.mAnchorLevel?.observe(this, Observer {
            MLog.info(TAG, "-- subscribe anchorLevel = $it")
            // A null level is ignored; other values go through the same badge rules used for
            // anchor info.
            if (it != null) {
                setAnchorLevel(it)
            }
        })

        mViewModel?.mCleanAnchorInfo?.observe(this, Observer {
            MLog.info(TAG, "-- subscribe cleanAnchorName = $it")
            // Only true clears; false and null leave the header as it is.
            if (true == it) {
                cleanAnchorInfo()
            }
        })

        // Called after every observer is registered, so the replies land in them.
        mViewModel?.requestPreAudienceList()
        mViewModel?.queryUserGuardInfo()
    }

    /**
     * Resets the avatar to the default drawable, clears the name and hides the guard views. The
     * level badge and the counts are left unchanged.
     */
    private fun cleanAnchorInfo() {
        view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorCover).setImageResource(R.drawable.meipai_default_avatar_small)
        val txtName = view!!.findViewById<TextView>(R.id.mTxtAnchorName)
        txtName.text = ""
        MLog.info(TAG, "-- cleanAnchorInfo")
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility = View.GONE
        view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility = View.GONE
    }

    /**
     * Null info is ignored. The popularity carried by anchor info is shown only while the view
     * model reports no popularity broadcast yet. If the view model is null, the comparison with
     * false fails and the counts are not touched.
     */
    private fun setAnchorInfo(info: MPBasicUserInfo?) {
        if (info != null) {
            val txtName = view!!.findViewById<TextView>(R.id.mTxtAnchorName)
            txtName.text = info.nickname
            if (mViewModel?.mHasReceivePopularityBroadcast == false) {
                MLog.info(TAG, "-- setAnchorInfo popularity = ${info.popularity}, times = ${info.times}")
                setPopularity(PopularityEntity(info.popularity, info.times))
            }

            // Glide.with(this) ties the request to this fragment's lifecycle.
            Glide.with(this)
                    .load(info.avatar)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.meipai_default_avatar_small)
                            .error(R.drawable.meipai_default_avatar_small)
                    )
                    .into(view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorCover))

            // The avatar and name listeners are replaced on each update, so they always open the
            // personal card for the latest uid.
            view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorCover).setOnClickListener { _ ->
                MeipaiPersonalCardBuilder(info.uid)
                        .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                        .withChildFragmentManager(this.childFragmentManager)
                        .show()
            }

            view!!.findViewById<TextView>(R.id.mTxtAnchorName).setOnClickListener { _ ->
                MeipaiPersonalCardBuilder(info.uid)
                        .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                        .withChildFragmentManager(this.childFragmentManager)
                        .show()
            }
            // The level is taken from the same info, so the badge matches the anchor shown.
            setAnchorLevel(info.anchorLevel)
        }
    }

    /**
     * Picks the badge image by range and shows the number as text. For example, 25 falls in 11..30
     * and shows the grade_30 image with "25". 0 or any negative value hides the whole badge
     * layout.
     */
    private fun setAnchorLevel(level: Int) {
        MLog.info(TAG, "-- setAnchorLevel level = $level")
        when (level) {
            in 1..10 -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_10)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            in 11..30 -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_30)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            in 31..50 -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_50)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            in 51..Int.MAX_VALUE -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel).setImageResource(R.drawable.meipai_icon_anchor_grade_final)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            else -> view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility = View.GONE
        }
    }

    /**
     * A null list leaves the current strip alone, while an empty list clears it. Entries keep
     * their order, and each becomes a NORMAL WatchPersonEntity with the same avatar, uid,
     * consumeTop and guardType. The list is cut to its first 20, so 35 audience entries show 20.
     */
    private fun setAudienceList(list: List<AudienceEntity>?) {
        MLog.info(TAG, "-- setAudienceList list = $list")

        if (list != null) {
            val audienceList = mutableListOf<WatchPersonEntity>()
            list.forEach {
                audienceList.add(WatchPersonEntity(TypeOfWatchList.NORMAL, it.avatar, it.uid, it.consumeTop, it.guardType))
            }
            if (audienceList.size > 20) {
                mWatchPersonAdapter?.setData(audienceList.subList(0, 20))
            } else {
                mWatchPersonAdapter?.setData(audienceList)
            }
        }
    }

    /**
     * The dialog needs the anchor's nickname. If anchor info is already present, the dialog is
     * shown now. Otherwise a one-shot observer waits for the first non-null value, removes itself
     * and then shows the dialog, while null values keep it waiting.
     */
    private fun showExpireTipDialog() {
        mViewModel?.also {
            val value = it.mAnchorInfo.value
            if (value != null) {
                showExpireTipDialog(value)
            } else {
                it.mAnchorInfo.observe(this, object : Observer<MPBasicUserInfo> {
                    override fun onChanged(info: MPBasicUserInfo?) {
                        if (info != null) {
                            it.mAnchorInfo.removeObserver(this)
                            showExpireTipDialog(info)
                        }
                    }
                })
            }
        }
    }

    /**
     * The format string gets the nickname, the user's guard name and the nickname again. The guard
     * name falls back to an empty string when no guard info is held. Pressing OK clears the view
     * model's guardInfomation.
     */
    private fun showExpireTipDialog(anchorInfo: MPBasicUserInfo?) {
        anchorInfo?.apply {
            val format = getString(R.string.meipai_guard_expire_tip)
            val userName = mViewModel?.guardInfomation?.myGuardInfo?.name ?: ""
            val message = String.format(format, nickname, userName, nickname)
            val meipaiOkDialog = MeipaiOkDialog.create("", message, object : OkDialogListener {
                override fun onOk() {
                    mViewModel?.guardInfomation = null
                }
            })
            meipaiOkDialog.show(childFragmentManager, "")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setPopularity(entity: PopularityEntity?) {
        MLog.info(TAG, "-- setPopularity entity = $entity")
        if (entity != null) {
            val txtNum = view!!.findViewById<TextView>(R.id.mTxtOnlineNum)
            // From 100000 up, the value is shown in units of 10000 with two decimals plus the 万
            // suffix; for example, 123456 gives "人气 12.35万". Below that, the raw number is shown.
            if (entity.popularity >= 100000) {
                txtNum.text = "人气 ${String.format("%.2f", entity.popularity.toDouble() / 10000)}万"
            } else {
                txtNum.text = "人气 ${entity.popularity}"
            }

            val txtTimes = view!!.findViewById<TextView>(R.id.mTxtPersonTime)
            // Same threshold and rounding as popularity, but without the prefix; for example,
            // 100000 gives "10.00万".
            if (entity.times >= 100000) {
                txtTimes.text = "${String.format("%.2f", entity.times.toDouble() / 10000)}万"
            } else {
                txtTimes.text = "${entity.times}"
            }
        }
    }

    /**
     * Hands the exit to the module's onAnchorExit with this component's fragment manager and
     * context. If the context, fragment manager or module is null, nothing happens.
     */
    private fun onAnchorExit() {
        context?.also { c ->
            fragmentManager?.also { m ->
                AnchorLiveViewModule.get(c)?.apply {
                    onAnchorExit(m, c)
                }
            }
        }
    }

    private fun initAnchorDefaultExitInterceptor() {
        context?.also { c ->
            AnchorLiveViewModule.get(c)?.apply {
                // Every exit on the anchor side is held back by this interceptor, because
                // intercept always returns true. The real exit runs only when the user presses OK
                // in the confirmation dialog. Nothing is added if the module or its interceptor
                // list is null. onDestroyView takes it out again.
                mExitInterceptors?.add(object : ExitInterceptor{
                    override var level: Int = 0

                    override fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean {
                        // The dialog holds the original onExit callback, so exiting is deferred
                        // rather than dropped.
                        onShowAnchorExitDialog(onExit)
                        return true
                    }
                }.also { mExitInterceptor = it })
            }
        }
    }

    /**
     * Shown on this component's own fragment manager, not the child one. Nothing is shown if that
     * manager or the dialog core is null.
     */
    private fun onShowAnchorExitDialog(onExit: () -> Unit) {
        fragmentManager?.also { f ->
            getCore(IUnionDialogCore::class.java)?.run {
                showOkCancelDialog(
                        f, "",
                        "你的粉丝正在赶来的路上，确定要结束直播吗？",
                        "结束", "继续直播",
                        true, true,
                        object : OkCancelDialogListener {
                            // Cancel only logs, so the exit stays held and the live session goes
                            // on.
                            override fun onCancel() {
                                MLog.info(TAG, "onAnchorExit: click cancel")
                            }

                            override fun onOk() {
                                // Runs the exit that intercept held back, which is the only path
                                // from this dialog to actually leaving.
                                onExit()
                            }
                        }
                )
            }
        }
    }
}
