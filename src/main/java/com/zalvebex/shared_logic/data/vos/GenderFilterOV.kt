/*
 * A selectable gender option. Each getCategory call returns new unselected Male and Female entries
 * with ids 1 and 2.
 */
package com.zalvebex.shared_logic.data.vos

data class GenderFilterOV(
    val id: Int,
    val name: String,
    var isSelected: Boolean
)

fun getCategory() : List<GenderFilterOV> {
    return listOf(
        GenderFilterOV(1,"Male",false),
        GenderFilterOV(2,"Female",false)
    )
}
