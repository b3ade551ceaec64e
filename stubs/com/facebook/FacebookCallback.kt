/*
 * Stand-in for com.facebook.FacebookCallback of the Facebook SDK (not served here): the three
 * outcomes of a login.
 */
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT?)
    fun onCancel()
    fun onError(error: FacebookException)
}
