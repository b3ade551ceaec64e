/*
 * Returns a new list of three placeholder entries, all unselected.
 */
package com.zalvebex.emp.utils

fun getSaleList(): List<DummySelectedVO> {
    return listOf(
        DummySelectedVO(false),
        DummySelectedVO(false),
        DummySelectedVO(false),

        )
}
