/*
 * Cart screen presenter contract that adds checkout, login-confirmed and resume events to the cart
 * item callbacks.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.CartItemDelegate

interface ShoppingCartPresenter : CartItemDelegate {
    fun onClickCheckout()
    fun onLoginConfirmed()
    fun onResume()
}
