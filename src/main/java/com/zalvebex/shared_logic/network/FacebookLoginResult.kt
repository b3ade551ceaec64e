/*
 * Names three outcomes of a Facebook login for callers to branch on.
 */
package com.zalvebex.shared_logic.network

enum class FacebookLoginResult { SUCCESS, NEW_ACCOUNT, ALREADY_HAVE_ACCOUNT }
