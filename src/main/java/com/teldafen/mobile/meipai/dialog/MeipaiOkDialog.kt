/*
 * Builds an AlertDialog from a title and message kept in the fragment arguments and calls the
 * given listener when OK is pressed.
 */
package com.teldafen.mobile.meipai.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment

import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.utils.dialog.OkDialogListener

/** A title, a message and one OK button. */
class MeipaiOkDialog : DialogFragment() {

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        /**
         * Title and message go into arguments, which the framework keeps across recreation; the
         * listener lives only in the field and is not restored with them.
         */
        fun create(title: String, message: String, listener: OkDialogListener) = MeipaiOkDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
            }
            mListener = listener
        }
    }

    private var mListener: OkDialogListener? = null

    /**
     * The positive button also closes the dialog, as AlertDialog buttons do, after onOk has run.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(context)
            .setTitle(arguments?.getString(TITLE))
            .setMessage(arguments?.getString(MESSAGE))
            .setPositiveButton(R.string.meipai_ok_dialog_ok) { _, _ -> mListener?.onOk() }
            .create()
}
