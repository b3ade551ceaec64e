/*
 * Holds one mutable selection flag, which starts true unless a value is passed.
 */
package com.zalvebex.emp.utils

data class DummySelectedVO(
    var isSelected: Boolean = true
)
