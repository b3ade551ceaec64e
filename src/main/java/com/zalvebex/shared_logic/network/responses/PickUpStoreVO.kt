/*
 * Wraps a SaleCentreVO with a mutable selection flag, false by default.
 */
package com.zalvebex.shared_logic.network.responses

data class PickUpStoreVO(
    val saleCentreVO: SaleCentreVO,
    var isSelected : Boolean = false
)
