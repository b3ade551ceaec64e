package com.zalvebex.shared_logic.utils

/**
 * A filter sheet that hands out the filters chosen on it.
 */
interface FilterSetProducer {
    val filterSet: Set<String>
}
