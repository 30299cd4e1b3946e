/*
 * Models a load's state as a closed set of Loading, NotLoading and Error, each carrying isSuccess,
 * which is true only for a NotLoading built with true. Equality is by value, so any NotLoading
 * with the same flag equals the shared Complete or Incomplete instance, and two Errors are equal
 * when their throwables are equal.
 */
package top.dalrevia.loadresult

sealed class LoadState(val isSuccess: Boolean) {

    object Loading : LoadState(false) {
        override fun toString(): String {
            return "Loading(isSuccess=$isSuccess)"
        }

        override fun equals(other: Any?): Boolean {
            return other is Loading && isSuccess == other.isSuccess
        }

        override fun hashCode(): Int {
            return isSuccess.hashCode()
        }
    }

    class NotLoading(isSuccess: Boolean) : LoadState(isSuccess) {
        companion object {
            /**
             * These are internal, so code outside the module builds NotLoading itself, and it
             * still compares equal to these instances.
             */
            internal val Complete = NotLoading(true)
            internal val Incomplete = NotLoading(false)
        }

        override fun toString(): String {
            return "NotLoading(isSuccess=$isSuccess)"
        }

        override fun equals(other: Any?): Boolean {
            return other is NotLoading && isSuccess == other.isSuccess
        }

        override fun hashCode(): Int {
            return isSuccess.hashCode()
        }
    }

    class Error(val error: Throwable) : LoadState(false) {

        override fun toString(): String {
            return "Error(error=$error)"
        }

        override fun equals(other: Any?): Boolean {
            return other is Error && (error == other.error)
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }
    }

}
