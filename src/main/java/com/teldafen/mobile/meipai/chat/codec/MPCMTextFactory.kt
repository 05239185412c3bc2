/*
 * Builds chat message texts that mix plain text with numbered placeholders for icons and user
 * names. A private builder appends a placeholder marker to the text each time it records an icon
 * or a user, numbering both from one shared counter, so the markers and the icon and user entries
 * come out in the same order. The first create fetches the sender's chat user info and then hands
 * a fresh builder to the callback on the main thread, using a name from the user caches if the
 * request fails. The second create runs the callback at once and returns the built text.
 * Registered image creators are offered through one wrapper.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.annotation.SuppressLint
import android.support.annotation.ColorInt

import com.teldafen.mobile.meipai.chat.codec.img.MPCMImageCreator
import com.teldafen.mobile.meipai.chat.codec.img.MPCMImageCreatorWrapper
import com.teldafen.mobile.meipai.chat.message.bean.MPCMIcon
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.teldafen.mobile.meipai.chat.model.MeiPaiMedalChangeModule
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.CopyOnWriteArrayList

object MPCMTextFactory {

    private const val TAG = "MPCMTextFactory"

    /**
     * Builder for one message, and it is never reused. Icons and users draw placeholder numbers
     * from the same counter.
     */
    private class Creator(
        override val sender: MPChatUserInfo
    ) : MPCMTextCreator {

        val users = mutableListOf<MPCMUserInfo>()

        private val plainText = StringBuilder()

        val icons = mutableListOf<MPCMIcon>()

        /**
         * Next placeholder number, taken and then incremented for each icon or user that is
         * actually added. For example, a level badge gets 0, one medal gets 1 and the nickname
         * gets 2.
         */
        var placeHolderIndex = 0

        private var backgroundColor: Int? = null

        private var textColor: Int? = null

        override fun addIcon(image: String, clickAction: String?) {

            addIcon("#", image, clickAction)
        }

        /**
         * A blank background adds nothing and uses up no number. Blank text is replaced by "#" so
         * that the marker always has text.
         */
        override fun addIcon(text: String, background: String, clickAction: String?) {

            if (background.isNotBlank()) {
                val textHolder = if (text.isNotBlank()) {
                    text
                } else {
                    // chat error format  , please  use placeholder or no empty text
                    "#"
                }

                val icon = MPCMIcon(
                    image = background,
                    placeHolder = placeHolderIndex++,
                    clickAction = clickAction
                )

                icons.add(icon)
                plainText.append(MeiPaiChannelMessageCodec.placeHolder(textHolder)).append(" ")
            }
        }

        private fun addUserLevel(level:Int) {

            // Zero or negative levels get no badge.
            if (level <= 0) {
                return
            }
            // Level 1 maps to user_level_1, 2–15 to user_level_2, 16–25 to user_level_3, 26–40 to
            // user_level_4 and 41 or more to user_level_5. For example, level 20 shows "Lv20" on
            // user_level_3.
            val name = when {
                level < 2 -> {
                    "user_level_1"
                }
                level in 2..15 -> {
                    "user_level_2"
                }
                level in 16..25 -> {
                    "user_level_3"
                }
                level in 26..40 -> {
                    "user_level_4"
                }
                else -> {
                    "user_level_5"
                }
            }
            addIcon(text = "Lv$level", background = "local://image/user_level?name=$name")
        }

        /**
         * Pieces are added in this order: level badge, then each medal that has an icon, then the
         * name. A null nickname becomes "用户" followed by the uid.
         */
        override fun addNickName(user: MPChatUserInfo, clickAction: String?) {

            //铭牌等级
            addUserLevel(user.userLevel)
            //勋章
            user.medalList.forEach { medal ->
                medal.icon?.let {
                    addIcon(it)
                }
            }

            addNickName(
                uid = user.uid,
                nickName = user.nickname ?: "用户${user.uid}",
                clickAction = clickAction
            )
        }

        override fun addNickName(uid: Long, nickName: String, clickAction: String?) {

            // A zero or negative uid adds nothing and uses up no number.
            if (uid <= 0) {
                return
            }

            val user = MPCMUserInfo(
                uid = uid,
                name = nickName,
                placeHolder = placeHolderIndex++,
                clickAction = clickAction
            )

            users.add(user)

            // A user marker takes no text argument, unlike an icon marker.
            plainText.append(MeiPaiChannelMessageCodec.placeHolder()).append(" ")
        }

        override fun addPlainText(text: String) {
            plainText.append(text)
        }

        override fun backgroundColor(color: Int) {
            this.backgroundColor = color
        }

        override fun textColor(color: Int) {
            this.textColor = color
        }

        /**
         * Colors that were never set stay null in the result.
         */
        override fun build(): MPCMText {

            return MPCMText(
                users = users,
                plainText = plainText.toString(),
                icons = icons,
                textColor = parseColor(textColor),
                backgroundColor = parseColor(backgroundColor)
            )
        }

        override fun <T> build(onFinish: (MPCMText) -> T): T {

            return onFinish(build())
        }

        private fun parseColor(@ColorInt color: Int?): String? {

            // Null stays null. Always eight digits in ARGB order: 0xFFFF0000 becomes "#ffff0000"
            // and a transparent 0x00FF0000 "#00ff0000".
            return color?.let { String.format("#%08x", it) }

        }
    }

    private val imageCreators = CopyOnWriteArrayList<MPCMImageCreator>()

    /**
     * Each read makes a new wrapper over the list of registered creators.
     */
    val imageCreator: MPCMImageCreator
        get() = MPCMImageCreatorWrapper(imageCreators)

    fun registerImageCreator(creator: MPCMImageCreator) {

        imageCreators.add(creator)
    }

    @SuppressLint("CheckResult")
    @JvmOverloads
    fun create(
        senderUid: UId = LoginUtil.getUid(),
        creator: (MPCMTextCreator) -> Unit
    ) {

        // A positive uid goes through the asynchronous lookup. Otherwise the callback runs
        // immediately with an empty sender.
        if (senderUid > 0) {

            // Because of the && short-circuit, the medal change flag is only queried and cleared
            // when the sender is the logged-in user.
            val clearMedalUnMountCache =
                    LoginUtil.getUid() == senderUid && MeiPaiMedalChangeModule.queryAndClear()

            // Request errors first go to UserInfoFallback. Only errors that still get through
            // reach the error consumer. Both consumers run on the main thread.
            ICoreManagerBase
                .getCore(NewMeipaiUserInfoCore::class.java)
                .requestChatUserInfo(senderUid, clearMedalUnMountCache)
                .onErrorResumeNext(UserInfoFallback(senderUid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoConsumer(creator), Consumer { error: Throwable ->
                    MLog.error(TAG, error)
                    // getCacheUserInfo never returns null, so the callback still runs with a
                    // cache-named sender.
                    val userInfo: MPChatUserInfo? = getCacheUserInfo(senderUid)
                    userInfo?.apply {
                        creator(Creator(this))
                    }
                })
        } else {
            creator(Creator(MPChatUserInfo()))
            // chat error sender uid <= 0
        }
    }

    /**
     * The callback runs on the caller's thread, and build() runs only after the callback returns.
     */
    fun create(
        sender: MPChatUserInfo,
        creator: (MPCMTextCreator) -> Unit
    ): MPCMText {

        val builder = Creator(sender)
        creator(builder)
        return builder.build()
    }

    internal fun getCacheUserInfo(userUid: UId): MPChatUserInfo? {
        // For the logged-in user the name comes from the cached login info, or from the account
        // name if there is none. For others it comes from the user cache by uid. A missing name
        // becomes "".
        val name = if (LoginUtil.getUid() == userUid) {
            val cacheInfo = ICoreManagerBase.getUserCore().cacheLoginUserInfo
            if (cacheInfo == null) LoginUtil.getAccountName() else cacheInfo.nickName
        } else {
            ICoreManagerBase.getUserCore().getCacheUserInfoByUid(userUid)?.nickName
        } ?: ""
        return MPChatUserInfo(nickname = name).also { it.uid = userUid }
    }

}
