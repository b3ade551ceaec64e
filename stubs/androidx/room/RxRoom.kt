/*
 * Stand-in for androidx.room.RxRoom of room-rxjava2, which no registry here serves: only
 * createSingle, the one member the hand-written DAO impls call. The query runs on subscription;
 * its exception (EmptyResultSetException for a missing row) ends the Single in an error.
 */
package androidx.room

import io.reactivex.Single
import java.util.concurrent.Callable

object RxRoom {
    @JvmStatic
    fun <T> createSingle(callable: Callable<T>): Single<T> = Single.fromCallable(callable)
}
