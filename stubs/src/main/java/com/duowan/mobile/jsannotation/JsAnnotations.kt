// Stand-in for the host app's JS bridge annotations.
package com.duowan.mobile.jsannotation

annotation class JsMethod(val module: String, val methodName: String)

annotation class Param(val type: ParamType)

/** JSON_PARAM: the call's arguments string; JS_CALLBACK: the callback that answers it. */
enum class ParamType { JSON_PARAM, JS_CALLBACK }

annotation class PluginInit
