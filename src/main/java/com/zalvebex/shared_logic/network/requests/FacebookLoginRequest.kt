/*
 * Facebook login JSON body that combines profile fields and a provider id with cart lines (Data)
 * and favourite products (FavData).
 */
package com.zalvebex.shared_logic.network.requests

import com.google.gson.annotations.SerializedName

/**
 * first_login is sent as false unless the caller sets it, and the list keys favDatas and datas
 * stay camelCase while the other keys are snake_case.
 */
data class FacebookLoginRequest(
    @SerializedName("favDatas")
    val favDatas: List<FavData>,
    @SerializedName("datas")
    val datas: List<Data>,
    @SerializedName("facebook_id")
    val facebookId: String,
    @SerializedName("provider_id")
    val providerId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("profile_image")
    val profileImage: String,
    @SerializedName("first_login")
    val firstLogin: Boolean = false
)
