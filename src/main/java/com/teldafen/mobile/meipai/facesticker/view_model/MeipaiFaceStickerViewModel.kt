/*
 * Loads the sticker configuration once per instance and publishes it as pages for every sticker
 * page of the activity, with an extra empty page in front. mPageSelected is the shared slot for
 * the current page.
 */
package com.teldafen.mobile.meipai.facesticker.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.utils.CommonParamUtil

/** The sticker groups and the selected page, shared by an activity's sticker pages. */
class MeipaiFaceStickerViewModel : ViewModel() {

    companion object {
        const val TAG = "MeipaiFaceStickerViewModel"
        private const val stickerUrl = "http://static.cdn.example/sticker.json?id=5135"
    }

    /** Page 0, the recently used stickers, is an empty group put before the configured groups. */
    val mEmotionList = MutableLiveData<List<MeipaiFaceStickerGroupEntity>>()
    /**
     * Nothing in this class writes it, so it starts with no value until a page sets one.
     */
    val mPageSelected = MutableLiveData<Int>()

    /** The sticker configuration (a JSON array of groups) is loaded once, when the view model is made. */
    init {
        // Example: a response with three groups yields four pages, with the empty one at index 0;
        // a null parse result gives only that empty page. On error only a log line is written and
        // mEmotionList keeps no value.
        RequestManager.instance().submitStringQueryRequest(
                stickerUrl,
                CommonParamUtil.fillCommonParam(),
                ResponseListener<String> { response ->
                    mEmotionList.value = listOf(MeipaiFaceStickerGroupEntity()) +
                            JsonParser.parseJsonList(response, MeipaiFaceStickerGroupEntity::class.java).orEmpty()
                },
                ResponseErrorListener { error ->
                    MLog.error(TAG, "-- request sticker config error, which is $error")
                })
    }
}
