/*
 * Single callback with no arguments that asks the implementer to show the shopping cart.
 */
package com.zalvebex.shared_logic.delegates

interface ShoppingCartDelegate {
    fun showShoppingCart()
}
