/*
 * Adapts a text-building lambda to an RxJava Consumer of user info; the value
 * MPCMTextFactory.create returns is not used here.
 */
package com.teldafen.mobile.meipai.chat.codec

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import io.reactivex.functions.Consumer

/**
 * Runs creator with a builder whose sender is the received info.
 */
class UserInfoConsumer(private val creator: (MPCMTextCreator) -> Unit) : Consumer<MPChatUserInfo> {

    override fun accept(sender: MPChatUserInfo) {
        MPCMTextFactory.create(sender, creator)
    }
}
