/*
 * Callbacks from a saved delivery address item: remove it, make it primary, or tap it.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.network.responses.DeliveryAddress

interface DeliveryAddressItemDelegate {
    fun onDeliveryAddressRemoved(address: DeliveryAddress)
    fun onDeliveryAddressSetPrimary(address: DeliveryAddress)
    fun onDeliveryAddressClicked(data: DeliveryAddress)
}
