// Stand-in for the host app's dialog core: a plain two-button dialog.
package com.yy.mobile.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

class UnionDialogCore : IUnionDialogCore {
    override fun showOkCancelDialog(fm: FragmentManager, title: String?, message: String?, okText: String?, cancelText: String?,
                                    cancelable: Boolean, canceledOnTouchOutside: Boolean, listener: OkCancelDialogListener?) {
        val dialog = OkCancelDialog()
        dialog.texts = arrayOf(title, message, okText, cancelText)
        dialog.outside = canceledOnTouchOutside
        dialog.listener = listener
        dialog.isCancelable = cancelable
        dialog.show(fm, TAG)
    }

    /** OK and cancel call the listener; cancelling the dialog counts as cancel. */
    class OkCancelDialog : DialogFragment() {
        var texts = arrayOfNulls<String>(4)
        var outside = false
        var listener: OkCancelDialogListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity)
            .setTitle(texts[0]).setMessage(texts[1])
            .setPositiveButton(texts[2]) { _, _ -> listener?.onOk() }
            .setNegativeButton(texts[3]) { _, _ -> listener?.onCancel() }
            .create().apply { setCanceledOnTouchOutside(outside) }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            listener?.onCancel()
        }
    }

    companion object {
        const val TAG = "OkCancelDialog"
    }
}
