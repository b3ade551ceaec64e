package com.zalvebex.shared_logic.network.responses

/**
 * Wraps this string as the name of an unselected filter option.
 */
fun String.toFilterOptionVO() = FilterOptionVO(
    id = 0,
    filterId = 0,
    nameEn = this,
    nameMm = null,
)
