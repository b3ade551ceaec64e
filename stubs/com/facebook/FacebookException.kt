/*
 * Stand-in for com.facebook.FacebookException of the Facebook SDK (not served here).
 */
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
