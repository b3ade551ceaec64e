package com.zalvebex.shared_logic.mvp.presenters

// Errors from a wholesale add to cart are ignored.
object WholeSaleAddIgnore : (String)->Unit {
    /**
     * Body is empty, so the view is never updated from this call.
     */
    override fun invoke(p1: String) {
    }
}
