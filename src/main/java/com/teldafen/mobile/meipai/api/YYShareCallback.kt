/*
 * Events a share dialog reports back; result and onShowSuccess both accept null arguments.
 */
package com.teldafen.mobile.meipai.api

/**
 * Outcomes of a share dialog shown by the embedding app.
 */
interface YYShareCallback {
    fun result(result: MPShareResult?)

    fun beginShare()

    fun error(throwable: Throwable?)

    fun onDialogCancel()

    fun onShowSuccess(showParam: ParamInfo?)
}
