package com.zalvebex.shared_logic.data.vos

/**
 * Both options start with the third argument false; ids 1 and 2 tell them apart.
 */
fun getCategory() : List<GenderFilterOV> {
    return listOf(
        GenderFilterOV(1,"Male",false),
        GenderFilterOV(2,"Female",false)
    )
}
