/*
 * Stand-in for the livedataextensions library (not served here): the combineLatest forms the
 * presenters call. The result emits once every source has a value, then again whenever any
 * source changes, combining the latest value of each.
 */
package com.snakydesign.livedataextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object Lives {
    @JvmStatic
    fun <X, Y, R> combineLatest(first: LiveData<X>, second: LiveData<Y>, transform: (X, Y) -> R): LiveData<R> =
        combined(listOf(first, second)) { @Suppress("UNCHECKED_CAST") transform(it[0] as X, it[1] as Y) }

    @JvmStatic
    fun <X, Y, Z, R> combineLatest(first: LiveData<X>, second: LiveData<Y>, third: LiveData<Z>, transform: (X, Y, Z) -> R): LiveData<R> =
        combined(listOf(first, second, third)) { @Suppress("UNCHECKED_CAST") transform(it[0] as X, it[1] as Y, it[2] as Z) }

    private fun <R> combined(sources: List<LiveData<*>>, combine: (List<Any?>) -> R): LiveData<R> {
        val result = MediatorLiveData<R>()
        val latest = arrayOfNulls<Any?>(sources.size)
        val seen = BooleanArray(sources.size)
        sources.forEachIndexed { index, source ->
            result.addSource(source) { value ->
                latest[index] = value
                seen[index] = true
                if (seen.all { it }) result.value = combine(latest.toList())
            }
        }
        return result
    }
}

fun <X, Y, R> combineLatest(first: LiveData<X>, second: LiveData<Y>, transform: (X, Y) -> R): LiveData<R> =
    Lives.combineLatest(first, second, transform)

fun <X, Y, Z, R> combineLatest(first: LiveData<X>, second: LiveData<Y>, third: LiveData<Z>, transform: (X, Y, Z) -> R): LiveData<R> =
    Lives.combineLatest(first, second, third, transform)

@JvmName("combineLatestWith")
fun <X, Y, R> LiveData<X>.combineLatest(other: LiveData<Y>, transform: (X, Y) -> R): LiveData<R> =
    Lives.combineLatest(this, other, transform)
