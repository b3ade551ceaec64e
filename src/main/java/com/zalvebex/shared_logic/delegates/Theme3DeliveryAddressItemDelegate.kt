/*
 * Callbacks for one delivery-address row, each receiving the DeliveryAddress concerned. They cover
 * the row click, its menu, and the set-primary, edit and delete actions.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.DeliveryAddress

interface Theme3DeliveryAddressItemDelegate {
    fun onDeliveryAddressClick(data: DeliveryAddress)
    fun onDeliveryAddressMenuClick(address: DeliveryAddress)
    fun onTapSetPrimary(address: DeliveryAddress)
    fun onTapAddressEdit(address: DeliveryAddress)
    fun onTapAddressDelete(address: DeliveryAddress)
}
