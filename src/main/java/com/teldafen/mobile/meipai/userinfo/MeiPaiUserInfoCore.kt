/*
 * Fetches MeiPai user profiles in three shapes (basic, personal card, chat) over the ent core's
 * protobuf channel, and keeps each shape in its own per-uid LRU cache stamped with the time it was
 * stored. Every public typed request goes through request, which first applies the cache strategy.
 * On a miss it collapses concurrent network requests that share a uid and class key: the first
 * caller sends the request, and later callers park emitters in waittingRequest. When the response
 * arrives, the request method writes the cache, removes the key and hands the same result or error
 * to every parked emitter. The two HTTP methods near the end skip both the caches and this
 * de-duplication.
 */
package com.teldafen.mobile.meipai.userinfo

import android.annotation.SuppressLint
import android.util.LruCache
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPUserInfo
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.utils.CommonParamUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * 美拍用户的基本信息(包括头像，昵称，等级)的拉取。通过这个缓存获取的简单的用户信息，可能是有缓存的
 * 超过10s的缓存就会重新拉取。
 */
@SuppressLint("CheckResult")
object MeiPaiUserInfoCore {

    /**
     * The timestamp is System.currentTimeMillis() at the moment of caching, and TimeLimitedCache
     * measures an entry's age against it.
     */
    private data class PairUser<D : MPUserInfo>(val user: D, val timeStamp: Long)

    /*
    *  美拍各处展示的用户的信息缓存
    * */
    private val basicInfoCache = LruCache<Long, PairUser<MPBasicUserInfo>>(20)
    /**
     * LruCache is not given a sizeOf here, so each entry counts as 1 and the limit is 20 uids; the
     * least recently used uid is evicted first.
     */
    private val personalCardUserInfo = LruCache<Long, PairUser<MPPersonalCardUserInfo>>(20)
    private val chatUserInfo = LruCache<Long, PairUser<MPChatUserInfo>>(10)

    /**
     * 正在请求的请求列表
     * K : 请求串的id(targetUid_{@class MPUserInfo#toString})
     * V : 请求的emitter数组
     */
    private val waittingRequest: MutableMap<String, MutableList<SingleEmitter<MPUserInfo>>> = mutableMapOf()

    const val TAG = "MeiPaiUserInfoCore"

    /**
     * Runs once, when the object is first accessed. The broadcast subscription only logs and its
     * Disposable is not kept.
     */
    init {
        ICoreManagerBase.getEntCore()
            .registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
            .subscribe(Consumer<MeiPaiAnchorTask.TaskBroadcast> {
                MLog.info(TAG, "receive task broadcast")
            }, RxUtils.errorConsumer(TAG))
    }

    /**
     * 开放api，获取用户信息
     * @param uid target目标uid
     * @param cls {@class MPUserInfo#::class.java}
     * @param strategy 缓存策略
     */
    fun <T : MPUserInfo> request(
        uid: Long,
        cls: Class<T>,
        strategy: MeiPaiUserInfoCore.CacheStrategy = MeiPaiUserInfoCore.CacheStrategy.TimeLimitedCache
    ): Single<T> {

        // Zero and negative uids fail before any cache read or map entry, so they never create a
        // waiting key.
        if (uid <= 0L) {
            return Single.error(IllegalArgumentException("queryUid should not be $uid"))
        }

        // Null for any class other than the three known ones. Every cache lookup then yields null,
        // so the call falls through to the unknown-class error below.
        val cache = getCache(cls)

        MLog.info(TAG, "request user info: uid = $uid, strategy = $strategy, cls = ${cls.simpleName}")

        // 根据缓存策略判断，获取数据
        when (strategy) {
            // Both strategies read the cache without an age check. On a miss only CacheOnly fails;
            // CacheFirst drops through to the network path.
            CacheStrategy.CacheOnly,
            CacheStrategy.CacheFirst -> {
                val pair = cache?.get(uid)
                if (pair != null) {
                    MLog.info(TAG, "request UserId = $uid in cache")
                    return Single.just(pair.user)
                } else if (strategy == CacheStrategy.CacheOnly) {
                    MLog.info(TAG, "No such cache for uid = $uid")
                    return Single.error(RuntimeException("No such cache for uid = $uid"))
                }
            }
            CacheStrategy.TimeLimitedCache -> {
                // Example: an entry stored at 1,000,000 ms is served until 1,009,999 ms (age 9,999
                // < 10,000) and refetched from 1,010,000 ms on. With no entry, oldTimeStamp is -1,
                // and the pair != null check rejects it as well.
                val timeStamp = System.currentTimeMillis()
                val pair = cache?.get(uid)
                val oldTimeStamp = pair?.timeStamp ?: -1L
                if (timeStamp - oldTimeStamp < 10 * 1000 && pair != null) {
                    MLog.info(TAG, "request UserId = $uid in cache")
                    return Single.just(pair.user)
                }
            }
            else -> {
                // 直接请求
            }
        }

        // 如果在map中，直接丢入队列等待，否则就生成key，开始请求，然后返回请求
        val key = generateKey(uid, cls)
        // Checking the key and creating it under one lock ensures only one caller per key becomes
        // the sender.
        synchronized(this) {
            if (waittingRequest.containsKey(key)) {
                MLog.info(TAG, "request into queue to wait")
                // A caller that subscribes after that request has ended asks again.
                return Single.create<T> {
                    // The emitter is only added when the returned Single is subscribed. If the key
                    // is gone by then, request runs again with the same strategy and may now be
                    // served from the cache. That inner subscription's Disposable is bound to this
                    // emitter.
                    if (!putEmitterIntoMap(key, it as SingleEmitter<MPUserInfo>)) {
                        it.setDisposable(request(uid, cls, strategy).subscribe(it::onSuccess, it::onError))
                    }
                }
            } else {
                MLog.info(TAG, "first request to send")
                // The key exists from this call onward, before the returned Single is subscribed,
                // and waiters join its empty list until the sender's result removes it.
                creaetKeyInMap(key)
            }
        }

        // Dispatch is by exact Class equality, so a subclass of one of the three types reaches the
        // else branch.
        return when {
            cls == MPPersonalCardUserInfo::class.java -> {
                requestInfoCardPB(uid) as Single<T>
            }
            cls == MPChatUserInfo::class.java -> {
                requestUserScreenInfoPB(uid) as Single<T>
            }
            cls == MPBasicUserInfo::class.java -> {
                requestAnchorBaseInfoPB(uid) as Single<T>
            }
            else -> {
                // Removes the key just created, so any callers already waiting get the same error
                // as this caller.
                val error = RuntimeException("unknown userInfo class to request!")
                removeEmitterFromMap(key) { it.onError(error) }
                Single.error(error)
            }

        }
    }

    /**
     * Class.toString() adds a "class " prefix. For uid 123 and MPChatUserInfo the key is
     * "123_class com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo". The same uid with
     * another class gets its own request.
     */
    internal fun generateKey(targetUid: Long, cls: Class<*>): String {
        return "${targetUid}_${cls}"
    }


    /**
     * 请求资料卡的MeiPaiUserInfo（含关注状态）
     * 获取到数据后写入缓存并抛出
     */
    internal fun requestInfoCardPB(
        targetUid: Long
    ): Single<MPPersonalCardUserInfo> {
        val req = MeiPaiUserInfo.InfoCardReq().apply {
            queryUid = targetUid
            // anchorUid is the current top mic id, not the queried user.
            anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
        }
        // The follow status is fetched first and the info card is sent only after it succeeds. A
        // failure in either call reaches doOnError below.
        return MeipaiSubscribeCore.requestFollowStatus(targetUid).flatMap { subscribeStatus ->
            ICoreManagerBase.getEntCore().sendAsSingle(
                MeiPaiUserInfo.InfoCardResp::class.java,
                req
            ).map {
                subscribeStatus to it
            }
        }.map {
            val infoCard = it.second
            val status = it.first
            // A non-zero state is thrown inside map, so it travels the error path and is delivered
            // to waiters too.
            if (infoCard.result.state != 0) {
                MLog.error(TAG, "requestInfoCardPB: rsp error. msg = ${infoCard.result.msg}")
                throw RuntimeException("requestInfoCardPB rsp error. msg = ${infoCard.result.msg}")
            }
            MPPersonalCardUserInfo(
                infoCard.mpuid,
                infoCard.nickname,
                infoCard.avatar,
                infoCard.anchorLevel,
                infoCard.anchorLevelIcon,
                if (status) 1 else 0,
                infoCard.avatarFrame,
                infoCard.sex,
                infoCard.fans,
                infoCard.city,
                infoCard.userLevel,
                infoCard.userLevelIcon,
                infoCard.signature,
                infoCard.medalList.map {
                    MPMedal(it.id, it.icon)
                }).apply {
                uid = targetUid
                personalCardUserInfo.put(targetUid, PairUser(this, System.currentTimeMillis()))
            }
        }.doOnSuccess { info ->
            removeEmitterFromMap(generateKey(targetUid, MPPersonalCardUserInfo::class.java)) {
                it.onSuccess(info)
            }
        }.doOnError { throwable ->
            removeEmitterFromMap(generateKey(targetUid, MPPersonalCardUserInfo::class.java)) {
                it.onError(throwable)
            }
        }.doOnDispose {
            // Runs when the sender's subscription is disposed. If the waiter list exists and is
            // empty, the key is removed, so the next call sends afresh. Otherwise, with waiters
            // present or the key already gone (list null), a new request is sent, and its
            // doOnSuccess and doOnError serve any waiters still under this key.
            MLog.info(TAG, "requestInfoCardPB doOnDispose")
            val list = waittingRequest[generateKey(targetUid, MPPersonalCardUserInfo::class.java)]
            if (list != null && list.size == 0) {
                removeEmitterFromMap(generateKey(targetUid, MPPersonalCardUserInfo::class.java)) {
                    it.onError(RuntimeException("the first request is dead, you need to do another request"))
                }
            } else {
                MLog.info(TAG, "requestAnchorBaseInfoPB need to request one more")
                requestInfoCardPB(targetUid).subscribe({}, {
                    MLog.error(TAG, "requestInfoCardPB rerequest error $it")
                })
            }
        }
    }


    /**
     * MP独立房间的基础用户数据
     */
    internal fun requestUserScreenInfoPB(
        targetUid: Long
    ): Single<MPChatUserInfo> {
        val req = MeiPaiUserInfo.UserScreenInfoReq().apply {
            // Same lifecycle as requestInfoCardPB, minus the follow-status step: map to the
            // entity, cache it, then notify and clear waiters.
            anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
            queryUid = targetUid
        }
        return ICoreManagerBase.getEntCore().sendAsSingle(
            MeiPaiUserInfo.UserScreenInfoResp::class.java,
            req
        ).map { screenInfo ->
            if (screenInfo.result.state != 0) {
                MLog.error(TAG, "requestUserScreenInfoPB rsp error. msg = ${screenInfo.result.msg}")
                throw RuntimeException("requestUserScreenInfoPB rsp error. msg = ${screenInfo.result.msg}")
            }
            MPChatUserInfo(
                screenInfo.mpuid,
                screenInfo.nickname,
                screenInfo.avatar,
                screenInfo.userLevel,
                screenInfo.userLevelIcon,
                screenInfo.medalList.map {
                    // Each response medal keeps only its id and icon.
                    MPMedal(it.id, it.icon)
                }).apply {
                uid = targetUid
                // Caching happens before waiters are notified, as in requestInfoCardPB.
                chatUserInfo.put(targetUid, PairUser(this, System.currentTimeMillis()))
            }
        }.doOnSuccess { info ->
            removeEmitterFromMap(generateKey(targetUid, MPChatUserInfo::class.java)) {
                it.onSuccess(info)
            }
        }.doOnError { throwable ->
            removeEmitterFromMap(generateKey(targetUid, MPChatUserInfo::class.java)) {
                it.onError(throwable)
            }
        }.doOnDispose {
            // Same dispose handling as in requestInfoCardPB, keyed on MPChatUserInfo.
            MLog.info(TAG, "requestUserScreenInfoPB doOnDispose")
            val list = waittingRequest[generateKey(targetUid, MPChatUserInfo::class.java)]
            if (list != null && list.size == 0) {
                removeEmitterFromMap(generateKey(targetUid, MPChatUserInfo::class.java)) {
                    it.onError(RuntimeException("the first request is dead, you need to do another request"))
                }
            } else {
                MLog.info(TAG, "requestAnchorBaseInfoPB need to request one more")
                requestUserScreenInfoPB(targetUid).subscribe({}, {
                    MLog.error(TAG, "requestUserScreenInfoPB rerequest error $it")
                })
            }
        }
    }


    /**
     * 获取到主播的基础信息
     * @param targetUid 目标对象的uid
     */
    internal fun requestAnchorBaseInfoPB(
        targetUid: Long
    ): Single<MPBasicUserInfo> {
        val req = MeiPaiUserInfo.AnchorBaseInfoReq().apply {
            // Unlike the other two requests, anchorUid here is the queried user itself and
            // queryUid is not set.
            anchorUid = targetUid
        }
        return ICoreManagerBase.getEntCore().sendAsSingle(
            MeiPaiUserInfo.AnchorBaseInfoResp::class.java,
            req
        ).map {
            if (it.result.state != 0) {
                MLog.error(TAG, "requestAnchorBaseInfoPB rsp error. msg = ${it.result.msg}")
                throw RuntimeException("requestAnchorBaseInfoPB rsp error. msg = ${it.result.msg}")
            }
            MPBasicUserInfo(
                it.mpuid,
                it.nickname,
                it.avatar,
                it.popularity,
                it.times,
                it.anchorLevel,
                it.anchorLevelIcon).apply {
                uid = targetUid
                // The entity's uid and cache key are the requested uid; the response mpuid goes
                // into the constructor.
                basicInfoCache.put(targetUid, PairUser(this, System.currentTimeMillis()))
            }
        }.doOnSuccess{ info ->
            removeEmitterFromMap(generateKey(targetUid, MPBasicUserInfo::class.java)) {
                it.onSuccess(info)
            }
        }.doOnError{ throwable ->
            removeEmitterFromMap(generateKey(targetUid, MPBasicUserInfo::class.java)) {
                it.onError(throwable)
            }
        }.doOnDispose {
            // Same dispose handling as in requestInfoCardPB, keyed on MPBasicUserInfo.
            MLog.info(TAG, "requestAnchorBaseInfoPB doOnDispose")
            val list = waittingRequest[generateKey(targetUid, MPBasicUserInfo::class.java)]
            if (list != null && list.size == 0) {
                removeEmitterFromMap(generateKey(targetUid, MPBasicUserInfo::class.java)) {
                    it.onError(RuntimeException("the first request is dead, you need to do another request. this is a serious problem"))
                }
            } else {
                MLog.info(TAG, "requestAnchorBaseInfoPB need to request one more")
                requestAnchorBaseInfoPB(targetUid).subscribe({}, {
                    MLog.error(TAG, "requestAnchorBaseInfoPB rerequest error $it")
                })
            }
        }
    }


    /**
     * 存单个emitter到map组中
     * 如果key在map中，直接放入并返回true；不在（请求已结束）则不放入，返回false
     */
    internal fun putEmitterIntoMap(
        key: String,
        emitter: SingleEmitter<MPUserInfo>
    ): Boolean {
        return synchronized(this) {
            // A missing key yields false via the elvis operator; otherwise the list's add result
            // is returned.
            waittingRequest[key]?.add(emitter) ?: false
        }
    }

    /**
     * 给waittingRequest里创建key
     */
    private fun creaetKeyInMap(key: String) {
        // Called only inside the synchronized block in request, so the check and the insert happen
        // under the lock.
        if (!waittingRequest.containsKey(key)) {
            waittingRequest[key] = ArrayList()
        }
    }

    /**
     * 从列表没有返回的数组里，移除对应key的所有emitter接口，并注意保证原子操作
     *
     * 保证后续对相通的key的查询，不再走同一个emitter组
     *
     * @param emitterAction 处理组emitter的回调
     */
    internal fun removeEmitterFromMap(
        key: String,
        emitterAction: (SingleEmitter<MPUserInfo>) -> Unit
    ) {
        MLog.info(TAG, "before ${waittingRequest}, key = ${key}")
        // Only the removal is done under the lock, and the emitter callbacks run after it. A null
        // or empty list means no callback runs.
        val list = synchronized(this) {
            waittingRequest.remove(key)
        }
        MLog.info(TAG, "after ${waittingRequest}, key = ${key}")
        list?.run {
            forEach(emitterAction)
        }

    }

    /**
     * 请求获取 {@class MPBasicUserInfo} 的open接口，会优先考虑缓存，
     * @param forceFromNet 默认false。true的时候，强制从网络获取，
     */
    fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPBasicUserInfo> {
        // forceFromNet maps to NetworkOnly, which skips the cache read but still joins an
        // in-flight request for the same key.
        return request(
            uid,
            MPBasicUserInfo::class.java,
            if (forceFromNet) {
                CacheStrategy.NetworkOnly
            } else {
                CacheStrategy.TimeLimitedCache
            })
    }

    fun requestMPUid(uid: Long): Single<MPChatUserInfo> {
        // Goes straight to HTTP with type 5 and queryUid. It does not read or write chatUserInfo
        // and does not use waittingRequest.
        return Single.create<MPChatUserInfo> { emitter ->
            val param = CommonParamUtil.fillCommonParam().apply {
                put("type", "5")
                put("queryUid", uid.toString())
            }
            RequestManager.instance().submitStringQueryRequest(
                USER_INFO_REQUEST_URL,
                param,
                ResponseListener<String> {
                    val response = try { JSONObject(it) } catch (e: JSONException) { emitter.onError(e); return@ResponseListener }
                    // opt returns the raw JSON value, and the comparison uses equals against Int
                    // 0. A numeric 0 passes, while a string "0" or a missing code takes the error
                    // branch.
                    val code = response.opt("code")
                    if (code != 0) {
                        emitter.onError(RuntimeException("requestMPUid code != 0, code = $code"))
                        return@ResponseListener
                    }
                    val data = JsonParser.parseJsonObject(
                        response.optJSONObject("data").toString(),
                        MPChatUserInfo::class.java
                    ).apply {
                        // The uid is overwritten with the queried uid whenever parsing produced an
                        // object.
                        this?.uid = uid
                    }
                    if (data != null) {
                        emitter.onSuccess(data)
                    } else {
                        MLog.error(TAG, "requestMPUid error: parser data error")
                        emitter.onError(RuntimeException("requestMPUid error: parser data error"))
                    }
                },
                ResponseErrorListener {
                    MLog.error(TAG, "requestMPUid: error = $it")
                    emitter.onError(it)
                }
            )
        }
    }

    /**
     * Passes the caller's strategy through unchanged.
     */
    fun requestMPBasicUserInfo(uid: Long, strategy: CacheStrategy): Single<MPBasicUserInfo> {
        return request(uid, MPBasicUserInfo::class.java, strategy)
    }

    /**
     * 同步接口，从缓存中获取基础信息，没有缓存时返回null
     */
    fun getMPBasicUserInfoFromCache(uid: Long): MPBasicUserInfo? {
        // Returns an entry of any age, since there is no timestamp check, and the read marks the
        // uid as recently used.
        return basicInfoCache[uid]?.user
    }

    /**
     * 请求获取 {@class MPPersonalCardUserInfo} 的open接口
     * 优先考虑缓存，短时间内只会采取网络请求一次
     * @param uid
     * @param forceFromNet 默认false 表示是否强制从网络请求
     */
    fun requestMPPersonalCardUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPPersonalCardUserInfo> {
        return request(uid, MPPersonalCardUserInfo::class.java,
            if (forceFromNet) {
                CacheStrategy.NetworkOnly
            } else {
                CacheStrategy.TimeLimitedCache
            })
    }

    fun requestMPPersonalCardUserInfo(uid: Long, strategy: CacheStrategy): Single<MPPersonalCardUserInfo> {
        return request(uid, MPPersonalCardUserInfo::class.java, strategy)
    }

    /**
     * 请求获取{@class MPChatUserInfo} 的open接口
     * @param uid 用户uid
     * @param forceFromNet 默认false 表示是否强制从网络请求
     */
    fun requestChatUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPChatUserInfo> {
        return request(uid, MPChatUserInfo::class.java,
            if (forceFromNet) {
                CacheStrategy.NetworkOnly
            } else {
                CacheStrategy.TimeLimitedCache
            })
    }

    fun requestChatUserInfo(uid: Long, strategy: CacheStrategy): Single<MPChatUserInfo> {
        return request(uid, MPChatUserInfo::class.java, strategy)
    }

    fun requestListOfSimpleUserInfo(
        uids: List<Long>
    ): Single<List<MPSimpleUserInfo>> {
        // Example: uids [1, 2, 3] are sent as "1,2,3". Nothing is cached and nothing is
        // de-duplicated.
        return Single.create<List<MPSimpleUserInfo>> { emitter ->
            val param = CommonParamUtil.fillCommonParam().apply {
                put("uids", uids.joinToString(","))
            }
            RequestManager.instance().submitStringQueryRequest(
                LIST_USER_INFO_REQUEST_URL,
                param,
                ResponseListener<String> {
                    val response = try { JSONObject(it) } catch (e: JSONException) { emitter.onError(e); return@ResponseListener }
                    val code = response.opt("code")
                    if (code != 0) {
                        emitter.onError(RuntimeException("requestListOfSimpleUserInfo code != 0, code = $code"))
                        return@ResponseListener
                    }
                    val result = ArrayList<MPSimpleUserInfo>()
                    // A missing data array gives a successful empty list.
                    val array = response.optJSONArray("data")
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            // Items that are not objects or fail to parse are skipped, so the
                            // result can be shorter than uids and is not guaranteed to follow
                            // their order.
                            val item = array.optJSONObject(i) ?: continue
                            JsonParser.parseJsonObject(item.toString(), MPSimpleUserInfo::class.java)?.let {
                                result.add(it)
                            }
                        }
                    }
                    emitter.onSuccess(result)
                },
                ResponseErrorListener {
                    MLog.error(TAG, "requestListOfSimpleUserInfo: error = $it")
                    emitter.onError(it)
                }
            )
        }
    }

    fun updateSubscribeStatusInCache(uid: Long, newStatus: Int) {
        // Entries are changed in place and their timestamps are kept, so they stay fresh for
        // TimeLimitedCache. chatUserInfo is not touched.
        basicInfoCache[uid]?.run {
            user.subscribeStatus = newStatus
        }
        personalCardUserInfo[uid]?.run {
            user.subscribeStatus = newStatus
            val oldFansNum = user.fans
            // A status of 0 decrements the fan count and any other value increments it. Example:
            // fans 10 with newStatus 1 becomes 11, and with 0 becomes 9.
            user.fans = if (newStatus == 0) {
                oldFansNum - 1
            } else {
                oldFansNum + 1
            }
        }
    }

    /**
     * Only the caches are cleared. In-flight requests and their waiting keys remain and will write
     * their results when they arrive.
     */
    fun clearCache() {
        MLog.info(TAG, "clearCache!!!")
        basicInfoCache.evictAll()
        personalCardUserInfo.evictAll()
        chatUserInfo.evictAll()
    }

    /**
     * Removes the uid from all three caches.
     */
    fun clearCacheUid(uid: Long) {
        basicInfoCache.remove(uid)
        personalCardUserInfo.remove(uid)
        chatUserInfo.remove(uid)
    }


    /**
     * 辅助方式，获取类型对应的cache
     * @param cls 不可控的class
     * @return 对应的cache记录，未知类型返回null
     */
    private fun <T : MPUserInfo> getCache(cls: Class<T>): LruCache<Long, PairUser<T>>? {
        // Each branch returns the cache whose value type matches cls, which is what makes the
        // unchecked cast line up with T.
        return when {
            cls == MPBasicUserInfo::class.java -> {
                basicInfoCache as LruCache<Long, PairUser<T>>
            }
            cls == MPPersonalCardUserInfo::class.java -> {
                personalCardUserInfo as LruCache<Long, PairUser<T>>
            }
            cls == MPChatUserInfo::class.java -> {
                chatUserInfo as LruCache<Long, PairUser<T>>
            }
            else -> {
                null
            }
        }
    }

    /**
     * 定义四种缓存策略
     * CacheOnly - 只取缓存，如果没有立刻返回错误
     * NetworkOnly - 请求网络
     * TimeLimitedCache - 有限时间缓存时间内取缓存，否则拉取新的
     * CacheFirst - 有缓存就用，没缓存才从网络拉取
     */
    enum class CacheStrategy {
        CacheOnly,
        NetworkOnly,
        TimeLimitedCache,
        CacheFirst
    }

    /**
     * The environment is read once when the object is initialized, so a later change to the
     * setting does not switch hosts.
     */
    private val USER_INFO_REQUEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "http://test.service.example/anchor/info"
    else
        "http://service.example/anchor/info"

    /**
     * Chosen the same way as USER_INFO_REQUEST_URL, once at object initialization.
     */
    private val LIST_USER_INFO_REQUEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "http://test.service.example/user/listSimpleInfo"
    else
        "http://service.example/user/listSimpleInfo"

}
