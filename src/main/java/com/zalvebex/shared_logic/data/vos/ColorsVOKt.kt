/*
 * Returns six fixed colors with ids 1 to 6, each with a hex color code and isSelected false.
 * @file:JvmName fixes the Java facade class name as ColorsVOKt.
 */
@file:JvmName("ColorsVOKt")

package com.zalvebex.shared_logic.data.vos

/**
 * Each call builds a new list of new objects, so toggling isSelected on one result leaves later
 * calls unaffected.
 */
fun getColors() : List<ColorsVO> {
    return listOf(
        ColorsVO(
            id = 1,
            name = "Green",
            colorCode = "#34A853"
        ),
        ColorsVO(
            id = 2,
            name = "Black",
            colorCode = "#302F34"
        ),
        ColorsVO(
            id = 3,
            name = "Gray",
            colorCode = "#6C797F"
        ),
        ColorsVO(
            id = 4,
            name = "Blue",
            colorCode = "#4871C5"
        ),
        ColorsVO(
            id = 5,
            name = "Red",
            colorCode = "#AB3939"
        ),
        ColorsVO(
            id = 6,
            name = "Brown",
            colorCode = "#964B00"
        )
    )
}
