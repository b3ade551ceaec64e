/*
 * One checkable filter option; FilterOptions.toSpecification creates these with id 0, no nameMm,
 * and isChecked false.
 */
package com.zalvebex.shared_logic.network.responses

data class FilterOptionVO(
    val id: Int = 0,
    val filterId: Int,
    val nameEn: String,
    val nameMm: String?,
    var isChecked: Boolean = false
)
