/*
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener of Play services (not served here).
 */
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
