/*
 * Address book presenter contract made up only of the delivery address item callbacks.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.Theme3DeliveryAddressItemDelegate

interface Theme3AddressBookPresenter : Theme3DeliveryAddressItemDelegate
