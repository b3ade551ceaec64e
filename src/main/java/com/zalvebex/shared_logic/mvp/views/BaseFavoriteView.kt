/*
 * View contract that adds favourite updates, delivered as a list of Int–Boolean pairs.
 */
package com.zalvebex.shared_logic.mvp.views

interface BaseFavoriteView:BaseView {

    fun showUpdatedFavorites(favoritesIdList: List<Pair<Int, Boolean>>)
}
