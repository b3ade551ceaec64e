package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName

data class FilterOptions(
    @SerializedName("id")
    val id: Int,  // Filter ID

    @SerializedName("sub_category_id")
    val subCategoryId: Int?,  // Sub-category this filter belongs to

    @SerializedName("filter_options")
    val filterOptions: List<String>,  // List of available options

    @SerializedName("name_en")
    val nameEn: String,  // Filter name in English

    @SerializedName("name_mm")
    val nameMm: String? = null
) {

    fun toSpecification(): SpecificationFilterVO {
        // Each option gets id 0, this filter's id, no Myanmar name, and starts unchecked; nameMm
        // of the filter is dropped.
        val specOptions = this.filterOptions.map { FilterOptionVO(0, this.id, it, null, false) }
        return SpecificationFilterVO(
            this.nameEn,
            specOptions
        )
    }
}
