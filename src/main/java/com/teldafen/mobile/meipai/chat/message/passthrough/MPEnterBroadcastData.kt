package com.teldafen.mobile.meipai.chat.message.passthrough

/** The enter request: own nickname and device fields. */
data class MPEnterBroadcastReqData(
        val nickname: String,
        val mac: String?,
        val imei: String?,
        val source: String?,
        val version: String?
)

/** One user who entered the room. */
data class MPEnterBroadcastRspData(val uid: Long = 0, val nickname: String = "")

/** What the server pushes to the room (and answers the sender) for the enter request. */
class EnterBroadcastRsp(val list: List<MPEnterBroadcastRspData> = emptyList())
