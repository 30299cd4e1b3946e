/*
 * Creates Retrofit service proxies from the shared manager, returning null when no manager or
 * Retrofit exists.
 */
package qncx.external.common.network.service

import qncx.external.common.network.RetrofitManager

object Services {

    /**
     * 获取请求service
     */
    fun <T> getService(clz: Class<T>): T? {
        return RetrofitManager.retrofitManager?.retrofit?.create(clz)
    }
}
