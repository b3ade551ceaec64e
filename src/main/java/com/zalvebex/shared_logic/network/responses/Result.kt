/*
 * Outcome wrapper: Success holds one non-null value (T: Any), and Error holds a message.
 */
package com.zalvebex.shared_logic.network.responses

sealed class Result<out T: Any> {
    class Success<out T: Any>(val data: T) : Result<T>()
    class Error(val errorMessage: String) : Result<Nothing>()
}
