/*
 * Generic contract for components that accept a listener of type T through setDelegate.
 */
package com.zalvebex.shared_logic.delegates

interface ViewPodDelegate<T> {

    fun setDelegate(delegate: T)
}
