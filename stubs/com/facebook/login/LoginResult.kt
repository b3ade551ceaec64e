/*
 * Stand-in for com.facebook.login.LoginResult of the Facebook SDK (not served here): the access
 * token of a successful login.
 */
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
