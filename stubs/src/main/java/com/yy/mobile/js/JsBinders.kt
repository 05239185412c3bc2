// Stand-in for the host app's JS bridge dispatcher: module M -> <plug-in package>.M$$Binder.
package com.yy.mobile.js

import com.yy.mobile.util.javascript.apiModule.IApiModule

object JsBinders {
    private var plugin: Any? = null
    private val binders = HashMap<String, JsBinder>()

    @Synchronized
    fun initPlugin(plugin: Any) {
        this.plugin = plugin
        binders.clear()
    }

    /** Calls method of module; null when the plug-in has no binder for the module. */
    fun invoke(module: String, method: String, arguments: String?, callback: IApiModule.IJSCallback?, param: JsApiParam?): String? =
        binder(module)?.invoke(method, arguments, callback, param)

    @Synchronized
    private fun binder(module: String): JsBinder? {
        binders[module]?.let { return it }
        val p = plugin ?: return null
        val name = p.javaClass.name.substringBeforeLast('.') + "." + module + "\$\$Binder"
        val binder = try {
            Class.forName(name, true, p.javaClass.classLoader).getDeclaredConstructor().newInstance() as JsBinder
        } catch (e: ClassNotFoundException) {
            return null
        }
        binder.inject()
        binders[module] = binder
        return binder
    }
}
