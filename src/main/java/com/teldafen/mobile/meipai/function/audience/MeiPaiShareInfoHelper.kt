/*
 * Builds the current channel's share info by fetching the owner's basic user info and mapping it
 * into a YYShareInfo.
 */
package com.teldafen.mobile.meipai.function.audience

import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single

object MeiPaiShareInfoHelper {

    /**
     * The share info of the current channel, titled with its owner's nickname and showing the
     * owner's avatar.
     */
    fun getShareInfo(): Single<YYShareInfo> {
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        val channel = channelCore.currentChannelInfo
        val ownerUid = channelCore.channelOwUid
        // Both channel ids fall back to 0 when there is no current channel info.
        return MeiPaiUserInfoCore.requestMPBasicUserInfo(ownerUid).map {
            YYShareInfo(channel?.topSid ?: 0, channel?.subSid ?: 0, ownerUid, it.nickname, it.avatar)
        }
    }
}
