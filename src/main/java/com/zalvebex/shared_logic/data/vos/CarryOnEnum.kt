/*
 * Enumerates the PICKED and DELIVERED values, each built with a lowercase string label.
 */
package com.zalvebex.shared_logic.data.vos

enum class CarryOnEnum(label: String ){
    PICKED("picked"),
    DELIVERED("delivered"),
}
