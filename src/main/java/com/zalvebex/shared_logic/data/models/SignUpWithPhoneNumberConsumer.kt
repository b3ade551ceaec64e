/*
 * Builds the phone-number sign-up request from the stored account request plus the local cart and
 * wishlist, then sends it. Cart items become Data(quantity, id) entries and wishlist items become
 * FavData(productId) entries, both attached to the converted request. On a body code of 200 it
 * saves the user, posts the message to liveData and uploads a token for udId.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.network.requests.Data
import com.zalvebex.shared_logic.network.requests.FavData
import com.zalvebex.shared_logic.network.requests.toSignWithPhoneNumberRequest
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.subscribeApi
import com.zalvebex.shared_logic.utils.UserPreference

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

class SignUpWithPhoneNumberConsumer(
    private val password: String,
    private val onError: (String) -> Unit,
    private val liveData: MutableLiveData<String>,
    private val udId: String
) : Consumer<Pair<List<SkuInCart>, List<SkuInWishList>>> {

    override fun accept(p: Pair<List<SkuInCart>, List<SkuInWishList>>) {

        val (carts, wishlists) = p
        val datas = carts.map { Data(it.quantity, it.id) }
        val favDatas = wishlists.map { FavData(it.productId) }
        // A null UserModelImpl.accountRequest throws NullPointerException, so an account request
        // must be set before this consumer receives the pair. The password is written into that
        // shared object before it is converted.
        val request = (UserModelImpl.accountRequest ?: throw NullPointerException()).apply {
            this.password = this@SignUpWithPhoneNumberConsumer.password
        }.toSignWithPhoneNumberRequest().apply {
            this.datas = datas
            this.favDatas = favDatas
        }
        subscribeApi(
            UserModelImpl.apiService.signUpWithPhoneNumber(request), onError
        ) { response: LoginResponse?, e: HttpException? ->
            response?.let { r ->
                if (r.code!=HttpURLConnection.HTTP_OK)
                    // Any body code other than 200 reports a generic error, and nothing is saved.
                    onError("Server Error!")
                else {
                UserModelImpl.fetchAllTownships(r.data.token)
                EmpModelImpl.fetchAllConfigs()
                UserPreference.saveUser(r.data)
                liveData.postValue(r.message)

                UserModelImpl.generateTokenAndUpload(udId)


            }
            }
            e?.let { onError(it.message()) }
        }

    }

}
