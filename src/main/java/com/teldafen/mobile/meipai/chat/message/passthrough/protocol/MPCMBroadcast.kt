package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.yymobile.core.ent.protos.IEntProtocol

/** The room a broadcast goes to. */
data class MPCMBroadcastData(val topSid: Long, val subSid: Long)

/** The wire request of a passed-through broadcast: the room and the broadcast's own data. */
data class MPCMBroadcastReq<T>(val data: MPCMBroadcastData, val reqData: T) : IEntProtocol
