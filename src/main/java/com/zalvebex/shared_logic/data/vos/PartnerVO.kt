/*
 * Defines a selectable partner entry and a function that returns a fixed list of three such
 * entries.
 */
package com.zalvebex.shared_logic.data.vos

/**
 * isSelected is the only mutable field, so selection can be toggled in place, and because it takes
 * part in equals and hashCode, toggling it changes equality.
 */
data class PartnerVO(
    val id: Int,
    val name: String,
    val image: String,
    var isSelected: Boolean
)

/**
 * Each call builds fresh objects with ids 1 to 3, all unselected, so a selection made on one list
 * does not carry over to the next.
 */
fun getPartners(): List<PartnerVO> {
    return listOf(
        PartnerVO(
            id = 1,
            name = "UCL",
            image = "http://ucl.com.mm/images/next-day.jpg",
            isSelected = false
        ),

        PartnerVO(
            id = 2,
            name = "Royal Express",
            image = "https://www.myanmardeliveryguide.com/wp-content/themes/mdg/images/royal.jpg",
            isSelected = false
        ),

        PartnerVO(
            id = 3,
            name = "DHL",
            image = "https://yt3.ggpht.com/a/AGF-l78p-2Yh519v1oG-ri4CdFOcLqrhkux63jwLUw=s900-c-k-c0xffffffff-no-rj-mo",
            isSelected = false
        )

        )
}
