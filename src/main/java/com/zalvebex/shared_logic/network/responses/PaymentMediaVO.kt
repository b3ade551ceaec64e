/*
 * Payment account for a shop, with a mutable isSelected flag that defaults to false.
 */
package com.zalvebex.shared_logic.network.responses

data class PaymentMediaVO(
    val id: Int,
    val account_number: String,
    val name : String,
    val shop_id : Int,
    var isSelected : Boolean = false,
    val image : String
)
