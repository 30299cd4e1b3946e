/*
 * Sends each Resource that LiveData delivers to one of four hooks chosen by its status, and
 * subclasses override only the hooks they need.
 */
package qncx.external.common.base

import androidx.lifecycle.Observer

open class SimpleObserver<T> : Observer<Resource<T>> {

    override fun onChanged(resource: Resource<T>?) {
        // A null resource or an unknown status is ignored.
        when (resource?.status) {
            Resource.STATUS_LOADING -> onLoading(resource)
            Resource.STATUS_SUCCESS -> onSuccess(resource)
            Resource.STATUS_ERROR -> onError(resource)
            Resource.STATUS_CANCEL -> onCancel(resource)
            else -> {
            }
        }
    }

    open fun onLoading(resource: Resource<T>?) {}
    open fun onSuccess(resource: Resource<T>?) {}
    open fun onError(resource: Resource<T>?) {}
    open fun onCancel(resource: Resource<T>?) {}

}
