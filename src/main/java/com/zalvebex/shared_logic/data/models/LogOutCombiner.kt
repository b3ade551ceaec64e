package com.zalvebex.shared_logic.data.models

import io.reactivex.functions.Function3

/**
 * Type parameters must match the three zipped sources: two Int results and one Boolean.
 */
object LogOutCombiner : Function3<Int, Int, Boolean, Unit> {
    // Results are ignored; only the completion of all three sources matters.
    override fun apply(t1: Int, t2: Int, t3: Boolean) {

    }
}
