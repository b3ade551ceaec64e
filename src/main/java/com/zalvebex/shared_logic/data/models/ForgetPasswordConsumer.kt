/*
 * Takes the current cart and wish-list items and builds a phone-number reset request from
 * UserModelImpl.accountRequest with the new password. It then sends that request through
 * apiService.forgetPassword. The local handler processes the reply. Code 200 starts the township
 * and config fetches, saves the user, posts the server message to liveData and uploads a device
 * token. Any other code or an HTTP error goes to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.requests.Data
import com.zalvebex.shared_logic.network.requests.FavData
import com.zalvebex.shared_logic.network.requests.toSignWithPhoneNumberRequest
import com.zalvebex.shared_logic.network.responses.LoginResponse
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.subscribeApi

import io.reactivex.functions.Consumer

internal class ForgetPasswordConsumer(
    private val password: String,
    private val onError: (String) -> Unit,
    private val liveData: MutableLiveData<String>,
    private val udId: String
) : Consumer<Pair<List<SkuInCart>, List<SkuInWishList>>> {


    override fun accept(t: Pair<List<SkuInCart>, List<SkuInWishList>>) {
        // Each cart item becomes Data(quantity, id) and each wish-list item becomes
        // FavData(productId). For example, two cart items and one wish-list item yield two datas
        // and one favData.
        val datas = t.first.map { Data(it.quantity, it.id) }
        val favDatas = t.second.map { FavData(it.productId) }

        // accountRequest must be set before accept runs, or the !! throws. apply writes the
        // password into that shared object itself before it is converted.
        val request = UserModelImpl.accountRequest!!.apply {
            this.password = this@ForgetPasswordConsumer.password
        }.toSignWithPhoneNumberRequest().apply {
            this.datas = datas
            this.favDatas = favDatas
        }

        // Declared locally so it can capture liveData, onError and udId from this consumer.
        class ForgetPasswordHandler: Function2<LoginResponse?, HttpException?, Unit> {
            override fun invoke(
                response: LoginResponse?,
                e: HttpException?
            ) {
                response?.let {
                    when (it.code) {
                        200 -> {
                            UserModelImpl.fetchAllTownships(it.data.token)
                            EmpModelImpl.fetchAllConfigs()
                            UserPreference.saveUser(it.data)
                            liveData.postValue(response.message)
                            UserModelImpl.generateTokenAndUpload(udId)
                        }
                        else -> {
                            onError.invoke("Server Error!")
                        }
                    }
                }

                e?.let {
                    onError.invoke(it.message())
                }

            }
        }
        UserModelImpl.apiService.forgetPassword(request)
            .subscribeApi(onError, ForgetPasswordHandler())
    }
}
