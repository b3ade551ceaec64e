/*
 * Wraps RxJava Observables from network calls so callers get plain callbacks or LiveData instead
 * of managing subscriptions. The response-aware subscribers subscribe on the io scheduler and
 * deliver on the Android main thread. They then unwrap a MoreDataResponse or DataResponse through
 * processResponse or processDataResponse, which choose between success and failure. The other
 * subscribers only subscribe on io and run their callbacks on that background thread, which is why
 * the LiveData variant uses postValue. Only the inline subscribeNetwork returns its Disposable,
 * which disposeBy can add to a CompositeDisposable, while the Of-named top-level functions take
 * the Observable as an argument.
 */
package com.zalvebex.shared_logic.utils

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.data.vos.MetaVO
import com.zalvebex.shared_logic.network.responses.DataResponse
import com.zalvebex.shared_logic.network.responses.MoreDataResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

fun <T : MoreDataResponse<W>, W> Observable<T>.subscribeMoreDataResponse(
    success: (W, MetaVO) -> Unit,
    failure: (String) -> Unit,
    tokenExpire: () -> Unit = {}
) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                it.processResponse(
                    {w, vo ->
                      success(w, vo)
                    },
                    {
                      failure(it)
                    }
                )
            },
            {
                // A stream error goes to tokenExpire when isTokenExpired reports it. Otherwise
                // failure gets the throwable's message, or the fixed connection text when that
                // message is null.
                if (it.isTokenExpired()) {
                    tokenExpire()
                } else {
                    failure(it.message ?: "Please Check Internet Connection")
                }
            }
        )
}

fun <T> MoreDataResponse<T>?.processResponse(
    success: (T, MetaVO) -> Unit,
    failure: (String) -> Unit
) {
    // The return inside let leaves the whole function, so the trailing Response Was Null failure
    // runs only when the receiver is null.
    this?.let {
        if (it.isResponseOk()) {
            // An OK response whose data is null throws NullPointerException instead of calling
            // either callback.
            return success(it.data ?: throw NullPointerException(), it.meta)
        } else {
            return failure(it.message)
        }
    }

    return failure("Response Was Null")
}

fun <T : DataResponse<W>, W> Observable<T>.subscribeDataResponse(
    success: (W) -> Unit,
    failure: (String) -> Unit,
    tokenExpire: () -> Unit = {}
) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                it.processDataResponse(
                    {w ->
                        success(w)
                    },
                    {
                        failure(it)
                    }
                )
            },
            {
                // The error checks run in order: token expiry first, then isNoConnection, which
                // maps to fixed text, then the raw localized message.
                Log.e("Model", it.localizedMessage, it)
                if (it.isTokenExpired()) {
                    tokenExpire()
                }
                else if(it.isNoConnection()){
                    failure("Please Check Internet Connection")
                }
                else {
                    failure(it.localizedMessage)
                }
            }
        )
}

fun <T> DataResponse<T>?.processDataResponse(
    success: (T) -> Unit,
    failure: (String) -> Unit
) {
  this?.let {
    if (it.isResponseOk()) {
      return success(it.data ?: throw NullPointerException())
    } else {

      return failure(it.message)
    }
  }
  return failure("Response Was Null")
}


inline fun <T : Any> Observable<T>.subscribeNetwork(
    crossinline success: (T) -> Unit,
    crossinline failure: (Throwable) -> Unit,
    crossinline loading: (Boolean) -> Unit
): Disposable {
    // crossinline is required because the lambdas are called from inside other lambdas.
    // doOnTerminate runs before the final onError or onComplete reaches the subscriber, so
    // loading(false) comes before failure. A disposal before termination never calls
    // loading(false).
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { loading.invoke(true) }
        .doOnTerminate { loading.invoke(false) }
        .subscribe(
            {
                success.invoke(it)
            },
            {
                failure.invoke(it)
            }
        )
}

fun <T : Any> Observable<T>.subscribeNetwork(
    onSuccess: ((T) -> Unit),
    onError: ((String) -> Unit)
) {
    // With no observeOn, onSuccess and onError run on an io thread, and the Disposable is
    // discarded.
    subscribeOn(Schedulers.io())
        .subscribe(
            { t ->
                Log.d("Network", "$t")
                onSuccess(t)
            },
            {
                Log.e("Network", "${it.localizedMessage}")
                onError(it.message ?: "Something went wrong.")
            }
        )

}

fun <T : Any, R : Any> Observable<T>.subscribeByLiveData(
    onError: ((String) -> Unit),
    mapper: ((T) -> R?)
): LiveData<R?> {

    // The LiveData is returned at once with no value, and each emission is mapped and posted; a
    // null from mapper posts null. postValue is needed because emissions arrive off the main
    // thread, and several posts made before the main thread runs deliver only the last one.
    val liveData = MutableLiveData<R?>()
    subscribeOn(Schedulers.io())
        .subscribe(
            {
                it.let { t ->
                    Log.d("Network", "$t")
                    liveData.postValue(
                        mapper.invoke(t)
                    )

                }
            },
            {
                debugErrorLog("HTTPError: ${it.localizedMessage}", "Network")
                // An HttpException gives its HTTP status message, any IOException gives fixed
                // no-connection text, and anything else gives its message or, failing that, its
                // localized message.
                when (it) {
                    is HttpException -> {
                        onError(it.message())

                    }
                    is IOException -> {
                        onError("No Internet Connection!")
                    }
                    else -> {
                        onError(it.message ?: it.localizedMessage)
                    }
                }

            }
        )
    return liveData
}
fun <T : Any> Observable<T>.subscribeApi(
    onError: ((String) -> Unit),
    onSuccess: ((T?, HttpException?) -> Unit)
){
    // As with subscribeByLiveData, callbacks run on an io thread, and each emitted value reaches
    // onSuccess as (value, null).
    subscribeOn(Schedulers.io())
        .subscribe(
            {
                it.let { t ->
                    debugLog("response: $t", "Network")
                    onSuccess(t,null)

                }
            },
            {
                debugErrorLog("HTTPError: $it", "Network")
                when (it) {
                    // HTTP errors are handed to onSuccess so callers can read the error body
                    is HttpException -> {
                        onSuccess(null,it)

                    }
                    is IOException -> {
                        onError("No Internet Connection!")
                    }
                    else -> {
                        onError(it.message ?: it.localizedMessage)
                    }
                }
            }
        )
}

/**
 * Runs liveBlock on a new MutableLiveData and hands it out typed as read-only LiveData. For
 * example, liveData<Int> { value = 1 } yields a LiveData holding 1, and setting value this way
 * must happen on the main thread.
 */
inline fun <T : Any> liveData(liveBlock: MutableLiveData<T>.() -> Unit): LiveData<T> {
    val data = MutableLiveData<T>()
    data.liveBlock()
    return data
}

inline fun <T> singleLiveEvent(liveBlock: SingleLiveEvent<T>.() -> Unit): SingleLiveEvent<T> {
  val data = SingleLiveEvent<T>()
  data.liveBlock()
  return data
}

/**
 * Returns the result of CompositeDisposable.add, which is false if the bag is already disposed; in
 * that case this Disposable is disposed immediately.
 */
infix fun Disposable.disposeBy(bag: CompositeDisposable): Boolean = bag.add(this)

/**
 * The extension and this function both compile to a static method that takes the Observable first,
 * so a distinct JVM name avoids a signature clash.
 */
@JvmName("subscribeApiOf")
fun <T : Any> subscribeApi(
    observable: Observable<T>,
    onError: ((String) -> Unit),
    onSuccess: ((T?, HttpException?) -> Unit)
) = observable.subscribeApi(onError, onSuccess)

@JvmName("subscribeByLiveDataOf")
fun <T : Any, R : Any> subscribeByLiveData(
    observable: Observable<T>,
    onError: ((String) -> Unit),
    mapper: ((T) -> R?)
): LiveData<R> {
    // The cast removes nullability only at compile time. Because generics are erased, null values
    // posted by a null-returning mapper still reach observers.
    @Suppress("UNCHECKED_CAST")
    return observable.subscribeByLiveData(onError, mapper) as LiveData<R>
}

