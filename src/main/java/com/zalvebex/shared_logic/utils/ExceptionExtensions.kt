/*
 * Small helpers that classify errors, give fallbacks for nulls and build lists. Property delegates
 * read extras from the activity's launching intent each time they are accessed.
 */
package com.zalvebex.shared_logic.utils

import androidx.appcompat.app.AppCompatActivity
import java.net.UnknownHostException
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import retrofit2.HttpException

fun Throwable.isTokenExpired(): Boolean {
    return if (this is HttpException) {
        // Only a retrofit HttpException is checked; status 406 or 500 gives true, and any other
        // code or exception type gives false.
        this.code() == 406 || this.code() == 500
    } else {
        false
    }
}

/**
 * Only a host name that can't be resolved counts; timeouts and other IO errors give false.
 */
fun Throwable.isNoConnection(): Boolean {
    return this is UnknownHostException
}

fun Int?.or0() = this ?: 0
fun Double?.or0() = this ?: 0.0
@JvmName("or0Int") fun or0(value: Int?) = value.or0()
@JvmName("or0Double") fun or0(value: Double?) = value.or0()
fun Int?.orDefault(int: Int): Int {
    return this ?: int
}

/**
 * The same instance is added size times, and a size of 0 or less gives an empty list.
 */
fun <T> T.toObjectList(size: Int = 1): List<T> {

    val tempList = arrayListOf<T>()
    repeat(size) {
        tempList.add(this)
    }
    return tempList
}

fun <E> List<E>.mapEach(scope: E.() -> Unit): List<E> {
    // Changes each element in place and returns a new list holding those same instances.
    return map { it.apply(scope) }
}

fun <T : Any> T?.orVal(default: T): T {
    return this ?: default
}

@JvmName("orValOf") fun <T : Any> orVal(value: T?, default: T): T = value.orVal(default)

fun AppCompatActivity.intentIntExtra(key: String): ReadOnlyProperty<Any, Int> {
    return object : ReadOnlyProperty<Any, Int> {
        /**
         * A missing extra reads as -1.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            intent.getIntExtra(key, -1)
    }
}

fun intentBooleanExtra(key: String): ReadOnlyProperty<AppCompatActivity, Boolean> {
    return object : ReadOnlyProperty<AppCompatActivity, Boolean> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): Boolean =
            thisRef.intent.getBooleanExtra(key, false)
    }
}

fun AppCompatActivity.intentStringExtra(key: String): ReadOnlyProperty<Any, String?> {
    return object : ReadOnlyProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? = intent.getStringExtra(key)
    }
}
