/*
 * Profile screen contract. The presenter pushes customer data, points, delivery addresses,
 * purchases and support phones. It also drives image picking, logout and address-removal
 * confirmations, profile updates, and navigation to address editing or adding, or home with a
 * message String.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.Point

interface ProfileView: BaseView {

    fun showCustomerData(data: LoginUserVO)
    fun showCurrentPoints(data: Point)
    fun showPointUI()
    fun showCurrentDeliveryAddresses(data: List<DeliveryAddress>)
    fun showCurrentPurchases(data: List<OrderVO>)
    fun showCustomerSupportPhones(phones: List<String>)

    fun showProfileImagePickerView()
    fun showLogOutConfirm()
    fun showDeliveryAddressRemoveConfirm(address: DeliveryAddress)
    fun updateProfileImagePic(url: String)
    fun showUpdateSuccess(hasRetailView: Boolean)
    fun navigateToUpdateDeliveryAddress(data: DeliveryAddress)
    fun navigateToAddDeliveryAddress(isHDEmpty: Boolean)

    fun navigateHomeScreen(msg: String)
    fun showSaleRegisterButton()
    /**
     * Takes two separate Int counts rather than the lists themselves.
     */
    fun showPurchaseCount(orderedListSize: Int, deliveredListSize: Int)

}
