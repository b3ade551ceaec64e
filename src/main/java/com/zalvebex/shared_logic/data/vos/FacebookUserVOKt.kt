@file:JvmName("FacebookUserVOKt")

package com.zalvebex.shared_logic.data.vos

import com.zalvebex.shared_logic.network.requests.UserAccountRequest

/**
 * Empty strings stand in for "no Facebook user", so callers avoid nulls.
 */
fun FacebookUserVO.Companion.empty(): FacebookUserVO{
    return FacebookUserVO(
        facebookId = "",
        facebookToken = "",
        name = "",
        profilePicture = "",
        email = ""
    )
}

/**
 * phone, password and the one-time token are sent empty. facebookToken and email are not carried over.
 */
fun FacebookUserVO.toAccountRequest(): UserAccountRequest{
    return UserAccountRequest(
        avatar = this.profilePicture,
        name = this.name,
        oneTimeToken = "",
        password = "",
        phone = "",
        providerId = this.facebookId
    )
}
