/*
 * Holds one address; only isSelected and isDeliverable can be changed after creation.
 */
package com.zalvebex.shared_logic.data.vos

data class AddressVO(
    val id: Int,
    val name: String,
    val address: String,
    val phones: String,
    val township: String,
    val city: String,
    val wardName: String,
    var isSelected: Boolean,
    var isDeliverable: Boolean
)
