/*
 * Stand-in for com.google.android.gms.tasks.Task of Play services (not served here): a task that
 * is already complete, with its result or its exception. A listener added with
 * addOnCompleteListener is called at once, on the calling thread.
 */
package com.google.android.gms.tasks

class Task<TResult>(val result: TResult?, val exception: Exception? = null) {

    val isSuccessful: Boolean
        get() = exception == null

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        listener.onComplete(this)
        return this
    }
}
