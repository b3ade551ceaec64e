/*
 * Address book contract: it lists DeliveryAddress items and shows menus and confirmations that
 * report taps through callbacks.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.DeliveryAddress

interface Theme3AddressBookView : BaseView {
    fun showDeliveryAddress(list:List<DeliveryAddress>)
    /**
     * Edit and remove choices each come back through their own lambda.
     */
    fun showAddressMenu(data: DeliveryAddress,onTapEdit: () -> Unit,onTapRemove: () -> Unit)
    fun showRemoveAddress(onTapOk: () -> Unit)
    fun showEditAddress(data: DeliveryAddress)

    fun showSelectedAddress(list:List<DeliveryAddress>)
}
