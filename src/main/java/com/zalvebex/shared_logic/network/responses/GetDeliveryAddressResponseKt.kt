/*
 * Derives values from a DeliveryAddress: toAddressVO flattens it into an AddressVO and takes
 * deliverability from isDeliverable, while the other helpers check township and region flags or
 * join address parts into one line.
 */
package com.zalvebex.shared_logic.network.responses

import com.zalvebex.shared_logic.data.vos.AddressVO

/**
 * isSelected is always false here; a missing ward becomes an empty string.
 */
fun DeliveryAddress.toAddressVO(): AddressVO {
    val address = this
    return AddressVO(
        id = address.id,
        name = address.contactName,
        address = address.fullAddress,
        phones = address.contactNumber,
        township = address.township.name,
        city = address.township.city.name,
        wardName = address.ward?.wardNameMM.orEmpty(),
        isSelected = false,
        isDeliverable = isDeliverable()
    )
}

// City id 1 is Yangon
fun DeliveryAddress.isNotYangonAddress() =
    township.city.id != 1

/**
 * Needs both flags equal to 1; a null region makes the result false.
 */
fun DeliveryAddress.isDeliverable() =
    township.isDeliveryEnable == 1 && township.city.region?.isDeliveryEnable == 1

/**
 * A township flag of 0 is enough; a null region adds nothing, since null never equals 0.
 */
fun DeliveryAddress.isNotCashOnDelivery() =
    township.isCodeEnable == 0 || township.city.region?.isCodeEnable == 0

val DeliveryAddress.fullAddressTownshipCity: String
    get() = fullAddress + " " + township.name + "," + " " + township.city.name

val DeliveryAddress.fullAddressWardTownshipCity: String
    get() = fullAddress + " " + (ward?.wardNameMM.orEmpty()) + "," + " " + township.name + "," + " " + township.city.name
