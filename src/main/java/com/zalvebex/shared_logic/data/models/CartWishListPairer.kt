/*
 * Joins the cart list and the wish-list list into one Pair, unchanged, so an RxJava zip of both
 * sources can emit them as one value.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList

import io.reactivex.functions.BiFunction

private object CartWishListPairer : BiFunction<List<SkuInCart>, List<SkuInWishList>,Pair<List<SkuInCart>, List<SkuInWishList>>> {
    override fun apply(cart: List<SkuInCart>, fav: List<SkuInWishList>): Pair<List<SkuInCart>, List<SkuInWishList>> {
       return cart to fav
    }
}
