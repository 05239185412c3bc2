/*
 * Request gathers a url, optional query params and two callbacks through chained setters that
 * return the request. get then adds the params to the common ones and submits a string query
 * through RequestManager. Request failures and exceptions thrown by the success callback both
 * reach the error callback.
 */
package com.teldafen.mobile.meipai.program.repository

import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yymobile.core.utils.CommonParamUtil

/**
 * A small GET builder over the host RequestManager.
 */
object HttpUtils {

    /** Query parameters; null ones are left out. */
    class Params {
        var sid: String? = null
        var ssid: String? = null
        var actid: String? = null
        var selfuid: String? = null
        var uid: String? = null
    }

    /**
     * Made only through create; build returns the same object and adds nothing.
     */
    class Request private constructor() {
        private var mUrl = ""
        private val mParams = Params()
        /**
         * Because of the no-op defaults, a request with no callbacks set still runs and drops its
         * result.
         */
        private var mSuccess: (String) -> Unit = {}
        private var mError: (Int, String) -> Unit = { _, _ -> }

        fun url(url: String) = apply { mUrl = url }

        fun params(block: Params.() -> Unit) = apply { mParams.block() }

        fun success(callback: (String) -> Unit) = apply { mSuccess = callback }

        fun error(callback: (Int, String) -> Unit) = apply { mError = callback }

        fun build() = this

        /**
         * Sends the GET with the common parameters. Callbacks come on the main thread; a success
         * callback that throws is reported to the error callback instead.
         */
        fun get() {
            val param = CommonParamUtil.fillCommonParam()
            with(mParams) {
                mapOf("sid" to sid, "ssid" to ssid, "actid" to actid, "selfuid" to selfuid, "uid" to uid)
            }.forEach { (key, value) -> if (value != null) param.put(key, value) }
            RequestManager.instance().submitStringQueryRequest(mUrl, param,
                    ResponseListener<String> {
                        try {
                            mSuccess(it)
                        } catch (e: Exception) {
                            // Both paths use code -1, so the message is the only way to tell a
                            // thrown callback from a network failure.
                            mError(-1, e.toString())
                        }
                    },
                    ResponseErrorListener { mError(-1, it.toString()) })
        }

        companion object {
            fun create() = Request()
        }
    }
}
