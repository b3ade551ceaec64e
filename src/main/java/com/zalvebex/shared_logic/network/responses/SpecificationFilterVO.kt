/*
 * Groups the filter options offered under one specification's English name.
 */
package com.zalvebex.shared_logic.network.responses

data class SpecificationFilterVO(
    val nameEn : String,
    var filterOptions : List<FilterOptionVO>
)
