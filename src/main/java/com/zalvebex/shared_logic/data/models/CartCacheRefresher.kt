/*
 * Reloads the cart cache for the SKU ids currently stored in Room.
 */
package com.zalvebex.shared_logic.data.models

object CartCacheRefresher : Runnable {

    override fun run() {
        //update cache

        val cartSkuList =EmpModelImpl.database.cartDao().getAllSKUCache()


        // An empty cart skips the cache update entirely.
        if (cartSkuList.isNotEmpty()) {
            EmpModelImpl.updateCartCache(cartSkuList.map { it.id }, CacheErrorCallback)
        }
    }
}
