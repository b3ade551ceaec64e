/*
 * Not part of the Facebook SDK: the switch of the Facebook stand-ins in this folder (the SDK is not
 * served here). A run or a test sets account to the Facebook account that signs in; the next
 * LoginManager.logInWithReadPermissions then succeeds with that account's token (or cancels while
 * account is null), GraphRequest.newMeRequest answers with its id, name, email and picture, and
 * LoginManager.logOut sets it back to null.
 */
package com.facebook

object FacebookStandIn {

    data class Account(
        val id: String,
        val name: String,
        val email: String? = null,
        val pictureUrl: String? = null,
        val token: String = "stand-in-token-$id"
    )

    @Volatile
    var account: Account? = null
}
