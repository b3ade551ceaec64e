/*
 * Receives the locally stored cart and wish list and builds a Facebook login request that carries
 * them along with the Facebook profile, then sends it. The reply goes to
 * LoginWithFacebookResponseHandler, which reads liveData, user, udId and onError back from this
 * consumer.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.data.vos.FacebookUserVO
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.network.requests.Data
import com.zalvebex.shared_logic.network.requests.FacebookLoginRequest
import com.zalvebex.shared_logic.network.requests.FavData
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.subscribeApi

import io.reactivex.functions.Consumer

class LoginWithFacebookConsumer(
    val liveData: MutableLiveData<FacebookLoginResult>,
    val user: FacebookUserVO,
    val firstLogin: Boolean,
    val onError: (String) -> Unit,
    val udId: String
) : Consumer<Pair<List<SkuInCart>, List<SkuInWishList>>> {
  override fun accept(data: Pair<List<SkuInCart>, List<SkuInWishList>>) {
    val (cart, fav) = data
    // Each cart row is reduced to its quantity and id, and each wish-list row keeps only its
    // product id. An empty local list gives an empty list in the request, not a missing one.
    val cartData = cart.map { Data(it.quantity, it.id) }
    val favData = fav.map { FavData(it.productId) }
    val request =
        FacebookLoginRequest(
            favData,
            cartData,
            user.facebookId,
            user.facebookToken,
            user.name,
            user.email,
            user.profilePicture,
            firstLogin
        )
    UserModelImpl.apiService
        .loginWithFacebook(request)
        .subscribeApi(onError, LoginWithFacebookResponseHandler(this))
  }
}
