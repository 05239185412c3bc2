/*
 * Declares the builder that turns a sender plus icons, nicknames and plain text into one MPCMText,
 * and a helper that builds the enter line with it. The order of calls matters, since each icon or
 * nickname takes the next placeholder.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.support.annotation.ColorInt

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo

/** A host uid. */
typealias UId = Long

/**
 * Builder of one chat line: icons and users each take the next placeholder, in the order they are added.
 */
interface MPCMTextCreator {

    val sender: MPChatUserInfo

    fun addIcon(image: String, clickAction: String? = null)

    fun addIcon(text: String, background: String, clickAction: String? = null)

    /** Level badge, medals, then the nickname of user. */
    fun addNickName(user: MPChatUserInfo, clickAction: String? = null)

    fun addNickName(uid: Long, nickName: String, clickAction: String? = null)

    fun addPlainText(text: String)

    fun backgroundColor(@ColorInt color: Int)

    fun textColor(@ColorInt color: Int)

    fun build(): MPCMText

    /**
     * Builds the line and hands it to onFinish, returning whatever onFinish returns.
     */
    fun <T> build(onFinish: (MPCMText) -> T): T
}

/** "<nickname> 进入直播间", built. */
fun MPCMTextCreator.buildEnterChannel(): MPCMText {
    // The sender's nickname is added first, so it takes the first placeholder, ahead of the text.
    addNickName(sender)
    addPlainText("进入直播间")
    return build()
}
