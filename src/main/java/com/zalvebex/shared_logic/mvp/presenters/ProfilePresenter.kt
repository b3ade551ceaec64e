/*
 * Declares the actions a profile screen sends its presenter: resume and UI ready, photo, name and
 * phone edits, serial entry, adding, updating and removing delivery addresses, help, support and
 * logout.
 */
package com.zalvebex.shared_logic.mvp.presenters

import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.delegates.DeliveryAddressItemDelegate
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

interface ProfilePresenter :
    DeliveryAddressItemDelegate {
    fun onResume()
    fun onClickProfilePhoto()
    fun onUpdateProfile(imageUri: Uri)
    fun onNameChanged(name: String)
    fun onPhoneChanged(phone: String)
    fun onSerialNumberEntered(serial: String)
    fun onDeliverAddressAdded(data: DeliveryAddressFormVO)
    /**
     * isPrimary defaults to false when callers omit it.
     */
    fun onAddNewDeliveryAddressClicked(isPrimary: Boolean = false)
    fun onDeliverAddressUpdated(data: DeliveryAddressFormVO)
    fun onClickHelp()
    fun onClickCallSupport()
    fun updateRetailView(hasRetailView: Boolean)
    fun onDeliveryAddressRemoveConfirmed(address: DeliveryAddress)
    fun onUIReady(owner: LifecycleOwner, isComplete: Boolean)
    /**
     * Logout is split into a click and a separate confirmation call.
     */
    fun onLogOutClicked()
    fun onLogOutConfirmed()
}
