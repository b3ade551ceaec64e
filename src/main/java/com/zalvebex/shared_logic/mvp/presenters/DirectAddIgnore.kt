package com.zalvebex.shared_logic.mvp.presenters

// Errors from a direct add to cart are ignored.
object DirectAddIgnore : (String)->Unit {
    /**
     * The message is received and dropped; nothing is shown or logged.
     */
    override fun invoke(p1: String) {

    }
}
