/*
 * Shows a list of stickers as cells: setData replaces the whole list and redraws every cell, and
 * each bound cell gets the sticker's name and its icon loaded by Glide.
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2

/** A grid cell per sticker: its icon and name. */
class MeipaiFaceStickerSubAdapter(private val context: Context?) : RecyclerView.Adapter<MeipaiFaceStickerSubAdapter.Holder>() {

    private val mData = mutableListOf<MPEmotionFilterConfigV2>()

    /**
     * A read-only view of the adapter's own list, so it reflects later setData calls rather than
     * being a snapshot.
     */
    val data: List<MPEmotionFilterConfigV2> get() = mData

    /**
     * The list is copied into mData, so later changes to the caller's list don't reach the
     * adapter; null just empties it.
     */
    fun setData(list: List<MPEmotionFilterConfigV2>?) {
        mData.clear()
        list?.let { mData.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * With a null context, the parent's context inflates the cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.meipai_item_face_sticker, parent, false))

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = mData[position]
        holder.name.text = item.name
        // Glide.with(view) ties the load to the view, and loading into a reused holder's ImageView
        // replaces that view's earlier request.
        Glide.with(holder.itemView).load(item.icon).into(holder.icon)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.mImgSticker)
        val name: TextView = view.findViewById(R.id.mTxtStickerName)
    }
}
