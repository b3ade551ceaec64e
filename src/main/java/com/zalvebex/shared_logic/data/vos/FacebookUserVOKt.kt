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
 * phone, dob and gender are sent empty. facebookToken and email are not carried over.
 */
fun FacebookUserVO.toAccountRequest(): UserAccountRequest{
    return UserAccountRequest(
        profilePictureUrl = this.profilePicture,
        name = this.name,
        phone = "",
        dob = "",
        gender = "",
        facebookId = this.facebookId
    )
}
