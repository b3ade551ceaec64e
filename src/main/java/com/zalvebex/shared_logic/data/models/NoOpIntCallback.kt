/*
 * An Int callback that ignores its argument and does nothing.
 */
package com.zalvebex.shared_logic.data.models

object NoOpIntCallback :(Int)->Unit{
    override fun invoke(p1: Int) {

    }

}
