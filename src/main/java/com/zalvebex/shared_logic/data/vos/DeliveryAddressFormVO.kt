/*
 * Holds the values entered in a delivery address form.
 */
package com.zalvebex.shared_logic.data.vos

/**
 * The seven parameters without defaults must be passed on every construction, including wardId and
 * addressId even when they are null.
 */
data class DeliveryAddressFormVO(
    val address : String,
    val primary : Int,
    val phone : String,
    val name : String,
    val township: String? = null,
    val zip_code : String?= null,
    val email : String? = null,
    val business_name : String? = null,
    val townShipId : Int,
    val wardName : String?=null,
    val wardId : Int?,
    val addressId : Int?
)
