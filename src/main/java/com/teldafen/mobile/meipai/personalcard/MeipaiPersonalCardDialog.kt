/*
 * Shows one user's card. newInstance packs the uid and the area name into the arguments.
 * onViewCreated requests the card info and binds it on the main thread. The follow button toggles
 * the follow state through MeipaiSubscribeCore and rebinds on success. mInfo holds the last loaded
 * info, and taps are ignored until it arrives. All requests go into mDisposable, which is cleared
 * when the view goes away.
 */
package com.teldafen.mobile.meipai.personalcard

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** A user's card: avatar, nickname, level, fans, signature and a follow / unfollow button. */
class MeipaiPersonalCardDialog : DialogFragment() {

    companion object {
        const val TAG = "MeipaiPersonalCardDialog"
        private const val UID = "uid"
        private const val AREA = "area"

        fun newInstance(uid: Long, area: MeipaiPersonalCardBuilder.FromWhereArea) = MeipaiPersonalCardDialog().apply {
            arguments = Bundle().apply {
                putLong(UID, uid)
                // The enum is stored by its name, and this dialog only logs it.
                putString(AREA, area.name)
            }
        }
    }

    private val mDisposable = CompositeDisposable()
    private var mInfo: MPPersonalCardUserInfo? = null
    /**
     * Read from the arguments on every use; missing arguments give uid 0.
     */
    private val mUid get() = arguments?.getLong(UID) ?: 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.meipai_dialog_personal_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "-- card uid = $mUid from ${arguments?.getString(AREA)}")
        view.findViewById<TextView>(R.id.mTxtCardFollow).setOnClickListener { onFollowClick() }
        mDisposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(mUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mInfo = it
                    bind(it)
                }, RxUtils.errorConsumer(TAG)))
    }

    private fun bind(info: MPPersonalCardUserInfo) {
        // A reply that arrives after the view is gone is ignored.
        val root = view ?: return
        root.findViewById<TextView>(R.id.mTxtCardName).text = info.nickname
        root.findViewById<TextView>(R.id.mTxtCardLevel).text = getString(R.string.meipai_card_level, info.anchorLevel)
        root.findViewById<TextView>(R.id.mTxtCardFans).text = getString(R.string.meipai_card_fans, info.fans)
        root.findViewById<TextView>(R.id.mTxtCardSignature).text = info.signature
        val follow = root.findViewById<TextView>(R.id.mTxtCardFollow)
        // subscribeStatus 1 means followed; any other value shows the follow label.
        follow.isSelected = info.subscribeStatus == 1
        follow.setText(if (follow.isSelected) R.string.meipai_card_unfollow else R.string.meipai_card_follow)
        Glide.with(this)
                .load(info.avatar)
                .apply(RequestOptions().placeholder(R.drawable.meipai_default_avatar_small).error(R.drawable.meipai_default_avatar_small))
                .into(root.findViewById<ImageView>(R.id.mImgCardAvatar))
    }

    /** Follows, or unfollows a followed user; a true answer means the change was made. */
    private fun onFollowClick() {
        val info = mInfo ?: return
        if (!LoginUtil.isLogined()) {
            // A signed-out user gets the login dialog, and no request is sent.
            LoginUtil.showLoginDialog(activity)
            return
        }
        // follow is fixed before the request, so the reply handler knows which way the request
        // went; for example, status 1 gives false and sends unSubscribe.
        val follow = info.subscribeStatus != 1
        mDisposable.add((if (follow) MeipaiSubscribeCore.subscribe(mUid) else MeipaiSubscribeCore.unSubscribe(mUid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ done ->
                    if (done) {
                        // The local info changes only on a true reply. It is then rebound so the
                        // label and the selected state flip together.
                        info.subscribeStatus = if (follow) 1 else 0
                        bind(info)
                    }
                }, { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() }))
    }

    override fun onDestroyView() {
        // clear, not dispose, so a recreated view can add requests again.
        mDisposable.clear()
        super.onDestroyView()
    }
}
