/*
 * Generic callback that hands a component data of type T, possibly null.
 */
package com.zalvebex.shared_logic.delegates

interface AcceptData<T> {
    fun bindData(data: T?)
}
