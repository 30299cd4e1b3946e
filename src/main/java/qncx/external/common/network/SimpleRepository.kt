package qncx.external.common.network

import qncx.external.common.network.service.Services

/**
 * Base of the app's repositories: hands out the Retrofit service for an API interface.
 */
open class SimpleRepository {

    /**
     * requireNotNull throws IllegalArgumentException with this message when Services returns null.
     */
    fun <T> getService(clz: Class<T>): T =
        requireNotNull(Services.getService(clz)) { "RetrofitManager.init() has not run" }
}
