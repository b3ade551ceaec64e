package com.zalvebex.shared_logic.mvp.presenters

// Errors from removing a cart item are ignored.
object RemoveCartItemIgnore : (String)->Unit  {
    /**
     * The message is dropped here; the view is never told of it.
     */
    override fun invoke(p1: String) {

    }
}
