/*
 * Opens a dialog listing one anchor's guard names. showGuardListDialog stores the anchor id in the
 * arguments. onCreateDialog builds an empty list adapter, sends a guard list request for that id
 * and fills the adapter on the main thread. An empty answer or a failed request shows a single
 * placeholder row instead. The request's disposable is held until onDestroy.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.widget.ArrayAdapter

import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.MeipaiGuard

/** The anchor's guard team, one guard name per row. */
class GuardListDialog : DialogFragment() {

    companion object {
        const val TAG = "GuardListDialog"
        private const val ANCHOR_ID = "anchor_id"

        /** Without an activity nothing opens; an unknown anchor falls back to the top-mic user. */
        fun showGuardListDialog(activity: FragmentActivity?, anchorId: Long?) {
            activity ?: return
            // With no anchor given, the id is read from currentTopMicId when the dialog is opened.
            val id = anchorId ?: ICoreManagerBase.getChannelLinkCore().currentTopMicId
            GuardListDialog().apply { arguments = Bundle().apply { putLong(ANCHOR_ID, id) } }
                    .show(activity.supportFragmentManager, TAG)
        }
    }

    private var mDisposable: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val adapter = ArrayAdapter<String>(context!!, android.R.layout.simple_list_item_1)
        // Clears the rows before adding, so the list never holds the placeholder and names
        // together.
        val show = { names: List<String> ->
            adapter.clear()
            adapter.addAll(if (names.isEmpty()) listOf(getString(R.string.meipai_guard_list_empty)) else names)
        }
        // An anchor id missing from the arguments is sent as 0.
        val req = MeipaiGuard.GuardListReq().also { it.anchorUid = arguments?.getLong(ANCHOR_ID) ?: 0L }
        mDisposable = ICoreManagerBase.getEntCore().sendAsSingle(MeipaiGuard.GuardListResp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp -> show(rsp.guards.map { it.name }) }, {
                    MLog.error(TAG, "-- request guard list error", it)
                    show(emptyList())
                })
        return AlertDialog.Builder(context)
                .setTitle(R.string.meipai_guard_list_title)
                .setAdapter(adapter, null)
                .create()
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }
}
