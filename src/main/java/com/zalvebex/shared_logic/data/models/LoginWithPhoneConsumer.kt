/*
 * Receives the stored cart and wish list and wraps them, with the password and a formatted phone
 * number, in a PhoneLoginRequest. It hands that request to UserModelImpl.fetchLoginWithPhone along
 * with the device id, the error callback and the result LiveData.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.network.requests.Data
import com.zalvebex.shared_logic.network.requests.FavData
import com.zalvebex.shared_logic.network.requests.PhoneLoginRequest
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList

import io.reactivex.functions.Consumer

class LoginWithPhoneConsumer(
        val liveData: MutableLiveData<PhoneLoginResult>,
        val password: String,
        val phone: String,
        val udId: String,
        val onError: (String) -> Unit
) : Consumer<Pair<List<SkuInCart>, List<SkuInWishList>>> {
    override fun accept(t: Pair<List<SkuInCart>, List<SkuInWishList>>) {
        val (cart, fav) = t
        val cartData = cart.map { Data(it.quantity, it.id) }
        val favData = fav.map { FavData(it.productId) }
        // The phone number passes through formatPhoneNumberWith959 before it is sent, so the raw
        // number given to the constructor never reaches the request. The password goes in
        // unchanged.
        val request = PhoneLoginRequest(favData, cartData, password, UserModelImpl.formatPhoneNumberWith959(phone))
        UserModelImpl.fetchLoginWithPhone(request, udId, onError, liveData)
    }
}
