/*
 * Stand-in for com.facebook.AccessToken of the Facebook SDK (not served here): the token string and
 * the Facebook user id, the two members the app reads.
 */
package com.facebook

class AccessToken(val token: String, val userId: String)
