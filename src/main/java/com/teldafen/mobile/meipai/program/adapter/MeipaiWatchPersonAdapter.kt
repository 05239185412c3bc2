/*
 * Shows a list of WatchPersonEntity as round avatars, one row each. setData replaces the whole
 * list and redraws every row.
 */
package com.teldafen.mobile.meipai.program.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.program.entity.WatchPersonEntity

/** The header's audience avatars, one per row. */
class MeipaiWatchPersonAdapter : RecyclerView.Adapter<MeipaiWatchPersonAdapter.Holder>() {

    /**
     * The adapter's own copy: later changes to the caller's list don't reach it.
     */
    private val mData = mutableListOf<WatchPersonEntity>()

    /** Copies the list, so a sub-list view of the caller's list may be passed. */
    fun setData(list: List<WatchPersonEntity>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.meipai_item_watch_person, parent, false))

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The request is tied to the row view, and loading into the same ImageView cancels its
        // earlier request, so a reused row can't get the old avatar. A failed or null url shows
        // the small default avatar.
        Glide.with(holder.itemView)
                .load(mData[position].avatar)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.meipai_default_avatar_small)
                        .error(R.drawable.meipai_default_avatar_small))
                .into(holder.avatar)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout must contain mImgWatchPersonAvatar, or this non-null property throws when the
         * row is made.
         */
        val avatar: ImageView = view.findViewById(R.id.mImgWatchPersonAvatar)
    }
}
