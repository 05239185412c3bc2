// Stand-in for the host app's dialog listeners.
package com.yy.mobile.ui.utils.dialog

interface OkCancelDialogListener {
    fun onCancel()
    fun onOk()
}

interface OkDialogListener {
    fun onOk()
}
