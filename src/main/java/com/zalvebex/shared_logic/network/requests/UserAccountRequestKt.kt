/*
 * Converts account requests into phone-number sign-up requests.
 */
@file:JvmName("UserAccountRequestKt")

package com.zalvebex.shared_logic.network.requests

/**
 * Avatar, name and providerId are dropped, and both lists are sent empty.
 */
fun UserAccountRequest.toSignWithPhoneNumberRequest() = SignUpWithPhoneNumberRequest(
    oneTimeToken = oneTimeToken,
    password = password,
    phone = phone,
    favDatas = listOf(),
    datas = listOf()
)
