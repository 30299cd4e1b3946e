/*
 * Holds a request's status (loading, success, error or cancel) with an optional message, throwable
 * and data. Each factory method fills in one status, and map keeps the status, message and
 * throwable while swapping in data of another type.
 */
package qncx.external.common.base

import androidx.annotation.IntDef

class Resource<T>(
    @field:Status val status: Int,
    val msg: String?,
    val throwable: Throwable?,
    val data: T?
) {

    companion object {
        const val STATUS_LOADING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_ERROR = 2
        const val STATUS_CANCEL = 3

        fun <T> err(msg: String?): Resource<T> {
            return Resource(STATUS_ERROR, msg, null, null)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(STATUS_SUCCESS, null, null, data)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(STATUS_LOADING, null, null, data)
        }

        fun <T, R> map(src: Resource<T>, data: R): Resource<R> {
            return Resource<R>(src.status, src.msg, src.throwable, data)
        }
    }

    val isSuccess: Boolean
        get() = status == STATUS_SUCCESS

    /**
     * Extra values attached after creation, kept outside the constructor; map does not copy them
     * to the new Resource.
     */
    val extras: MutableMap<String, Any?> = HashMap()

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(value = [STATUS_LOADING, STATUS_SUCCESS, STATUS_ERROR, STATUS_CANCEL])
    annotation class Status
}
