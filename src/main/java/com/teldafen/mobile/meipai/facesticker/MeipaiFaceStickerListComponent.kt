/*
 * Shows one page of a face sticker picker as a six-column grid. The factory function stores the
 * page index in the fragment arguments. Once the view exists, initView reads that index and wires
 * the adapter, and subscribeUI then copies the grouped sticker lists from an activity-scoped view
 * model. Page 0 shows recently used stickers, built by matching a JSON list from preferences
 * against every group. Other pages show their own group, and a page reloads whenever the shared
 * selected-page value equals its index.
 */
package com.teldafen.mobile.meipai.facesticker

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.facesticker.adapter.MeipaiFaceStickerSubAdapter
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiStickerStoreInfo
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * MP贴纸列表子列表
 */
class MeipaiFaceStickerListComponent : Component<MvpPresenter<MvpView>,MvpView>() {


    private var mSubFaceAdapter: MeipaiFaceStickerSubAdapter? = null
    private var mViewModel: MeipaiFaceStickerViewModel? = null
    /**
     * Local copy of the view model's groups, filled once in subscribeUI; getCurrentSticker reads
     * it, so page 0 comes out empty if it is built before this copy is filled.
     */
    private var mEmotionList: MutableList<MeipaiFaceStickerGroupEntity> = mutableListOf()

    private var mStickerPos = 0


    companion object {

        const val TAG = "MeipaiFaceStickerListComponent"
        const val STICKER_POS = "sticker_pos"
        /**
         * The index goes into the fragment arguments, not a field, and initView reads it back.
         */
        fun instance(position: Int): MeipaiFaceStickerListComponent {
            val component = MeipaiFaceStickerListComponent()
            val bundle = Bundle()
            bundle.putInt(STICKER_POS, position)
            component.arguments = bundle
            return component
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_face_sticker_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView sets mStickerPos and mSubFaceAdapter, and subscribeUI uses both.
        initView()
        subscribeUI()
    }

    private fun initView() {
        // Missing arguments fall back to page 0, the recent-sticker page.
        mStickerPos = arguments?.getInt(STICKER_POS) ?: 0
        mSubFaceAdapter = MeipaiFaceStickerSubAdapter(context)
        val recyclerView: RecyclerView = view!!.findViewById(R.id.mRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(activity as Context, 6)
        recyclerView.adapter = mSubFaceAdapter
    }

    private fun subscribeUI() {
        val factory = InjectorUtils.provideMeipaiFaceStickerViewModelFactory()
        // Scoped to the activity, so every page shares one view model and one selected-page value;
        // the cast throws if the host is not a FragmentActivity.
        mViewModel = ViewModelProviders.of(context as FragmentActivity, factory).get(MeipaiFaceStickerViewModel::class.java)
        // Reads only the current value once; later changes to this LiveData are not observed here.
        val emotionList = mViewModel?.mEmotionList?.value
        MLog.info(TAG, "-- subscribeUI emotion behind list: $emotionList")
        emotionList?.apply {
            mEmotionList.clear()
            mEmotionList.addAll(this)
        }
        // An index past the group count loads nothing at first, e.g. position 5 with 3 groups
        // leaves the grid empty until that page is selected.
        if (mStickerPos == 0) {
            mSubFaceAdapter?.setData(getCurrentSticker())
        } else if (mStickerPos < mEmotionList.size) {
            mSubFaceAdapter?.setData(mEmotionList[mStickerPos].list)
        }
        mViewModel?.mPageSelected?.observe(this, object : Observer<Int> {
            override fun onChanged(pos: Int?) {
                MLog.info(TAG, "-- subscribeUI pos = $pos")
                // Only the selected page reloads its own list.
                pos?.takeIf { it == mStickerPos }?.apply {
                    // Unlike the first load, an out-of-range index here falls back to the
                    // recent-sticker list.
                    if (this == 0 || pos >= mEmotionList.size) {
                        mSubFaceAdapter?.setData(getCurrentSticker())
                    } else {
                        mSubFaceAdapter?.setData(mEmotionList[pos].list)
                    }
                }
            }
        })
    }


    /**
     * Walks every sticker of every group and keeps those whose id appears in the stored list,
     * copying the stored timestamp onto the sticker. An id found in two groups is kept once, from
     * the first group. A parse failure or an empty preference gives an empty result. For example,
     * 20 matches are sorted newest first and cut to 17.
     */
    private fun getCurrentSticker(): List<MPEmotionFilterConfigV2> {
        val listResult = mutableListOf<MPEmotionFilterConfigV2>()
        val jsonStr = CommonPref.instance().get("stickerList")
        if (!jsonStr.isNullOrEmpty()) {
            var infos: MutableList<MeipaiStickerStoreInfo>
            try {
                infos = JsonParser.parseJsonList(jsonStr, MeipaiStickerStoreInfo::class.java)
            } catch (e: Exception) {
                infos = mutableListOf()
                MLog.error(TAG, "-- getCurrentSticker error msg: ${e.message}")
            }
            MLog.info(TAG, "-- getCurrentSticker mEmotionList size = ${mEmotionList.size}")
            for (item in mEmotionList) {
                item.list?.forEach {
                    val pos = getPosByStoreInfos(infos, it.id)
                    if (pos >= 0) {
                        // Skips ids already collected, so each sticker appears once in the result.
                        if (!isStickerContainerId(listResult, infos[pos].id)) {
                            it.useTimeStamp = infos[pos].useTimeStamp
                            listResult.add(it)
                        }
                    }
                }
            }
        }
        MLog.info(TAG, "-- getCurrentSticker result = $listResult")
        // Most recently used stickers first, at most 17 of them
        return listResult.sortedByDescending { it.useTimeStamp }.take(17)
    }


    /**
     * Linear search that returns the first index with a matching id, or -1 when none matches.
     */
    private fun getPosByStoreInfos(infos: MutableList<MeipaiStickerStoreInfo>, id: Int): Int {
        MLog.info(TAG, "-- getPosByStoreInfos infos = $infos, id = $id")
        val size = infos.size
        for (i in 0 until size) {
            if (infos[i].id == id) {
                return i
            }
        }
        return -1
    }

    /**
     * True as soon as any collected sticker has checkId.
     */
    private fun isStickerContainerId(stickerInfos: MutableList<MPEmotionFilterConfigV2>, checkId: Int): Boolean {
        MLog.info(TAG, "-- isStickerContainerId stickerInfos = $stickerInfos, checkId = $checkId")
        stickerInfos.forEach {
            if (it.id == checkId) {
                return true
            }
        }
        return false
    }

}
