// Stand-in for the host app's cross-app API registry.
package com.yy.mobile.replugin

object ApiBridge {
    private val creators = HashMap<Class<*>, () -> Any?>()
    private val apis = HashMap<Class<*>, Any>()

    /** The API registered for cls, created on first use; null if none. */
    @Synchronized
    fun <T> getApi(cls: Class<T>): T? {
        val api = apis[cls] ?: creators[cls]?.invoke()?.also { apis[cls] = it }
        return api?.let { cls.cast(it) }
    }

    @Synchronized
    fun <T> register(cls: Class<T>, creator: () -> T) {
        creators[cls] = creator
        apis.remove(cls)
    }

    @Synchronized
    fun clear() {
        creators.clear()
        apis.clear()
    }
}
