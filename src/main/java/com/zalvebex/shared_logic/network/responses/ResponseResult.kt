/*
 * Outcome type: Success carries a list and Error a message; Error is typed
 * ResponseResult<Nothing>, so it fits any T.
 */
package com.zalvebex.shared_logic.network.responses

sealed class ResponseResult<out T> {
    class Success<out T>(val data: List<@UnsafeVariance T>) : ResponseResult<T>()
    class Error(val message: String) : ResponseResult<Nothing>()
}
