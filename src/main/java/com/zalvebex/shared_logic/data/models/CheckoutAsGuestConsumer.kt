/*
 * Receives the cart and wish-list items, builds a guest checkout request from them plus name and
 * the phone formatted by formatPhoneNumberWith959, and sends it. On a 200 reply it starts the
 * township and config fetches with the returned token and saves the returned user. Once that save
 * finishes on the main thread, it calls onSuccess and uploads a token for udId. Non-200 replies
 * and HTTP errors other than 403 send "Server Error!" to onError.
 */
package com.zalvebex.shared_logic.data.models

import android.util.Log
import com.google.gson.Gson
import com.zalvebex.shared_logic.network.requests.CheckoutAsGuestRequest
import com.zalvebex.shared_logic.network.requests.Data
import com.zalvebex.shared_logic.network.requests.FavData
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.subscribeApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlin.Pair

class CheckoutAsGuestConsumer(private val name: String,
                              private val phone: String,
                              private val onError: (String) -> Unit,
                              private val onSuccess: () -> Unit,private val udId: String): Consumer<Pair<List<SkuInCart>,List<SkuInWishList>>> {
    override fun accept(t: Pair<List<SkuInCart>, List<SkuInWishList>>?) {
        // t!! throws if the upstream passes null; each cart item becomes Data(quantity, id) and
        // each wish-list item becomes FavData(productId).
        val (cartSkus,wishSkus) = t!!
        val data = cartSkus.map { skuInCart ->  Data(skuInCart.quantity,skuInCart.id) }
        val fav = wishSkus.map { skuInWish -> FavData(skuInWish.productId) }

        val body = CheckoutAsGuestRequest(
            fav,
            data,
            name,
            UserModelImpl.formatPhoneNumberWith959(phone)
        )
        Log.i("Log Data", Gson().toJson(body))

        subscribeApi(UserModelImpl.apiService.checkoutAsGuest(body),onError){ res, err ->
            if (res != null){
                if (res.code != 200)
                {
                    onError("Server Error!");
                }
                else
                {
                    // These fetches start before the save below and are not awaited.
                    UserModelImpl.fetchAllTownships(res.data.token)
                    EmpModelImpl.fetchAllConfigs()
                    // onSuccess runs before generateTokenAndUpload. A failed save only reaches
                    // CheckoutAsGuestErrorLogger, so in that case neither onSuccess nor onError
                    // runs.
                    UserPreference.saveLoginUser(res.data).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onSuccess()
                            UserModelImpl.generateTokenAndUpload(udId)
                            debugLog("One Time User saved...")
                            Log.d("QuickCheckout",res.code.toString())
                        },CheckoutAsGuestErrorLogger)
                }


            }
            if (err != null){
                // 403 is not reported to the caller
                if (err.code() != 403)
                {
                    onError("Server Error!");
                }
            }
        }
    }

}
