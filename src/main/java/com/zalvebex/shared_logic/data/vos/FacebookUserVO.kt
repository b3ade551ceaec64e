/*
 * Holds Facebook login details. The empty companion object lets the extension empty() attach to
 * the type.
 */
package com.zalvebex.shared_logic.data.vos

data class FacebookUserVO(
    var facebookId: String,
    var facebookToken: String,
    var name: String,
    var profilePicture: String,
    var email: String,
){
    companion object
}
