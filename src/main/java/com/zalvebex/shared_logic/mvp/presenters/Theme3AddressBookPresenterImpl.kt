/*
 * Drives the address-book screen by fetching delivery addresses from the shared user model once
 * the UI is ready, caching them in addressList and showing them. Delete and set-primary replace
 * the cache with the list the model returns, while selection only changes flags on cached items.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.mvp.views.Theme3AddressBookView
import com.zalvebex.shared_logic.network.responses.DeliveryAddress

class Theme3AddressBookPresenterImpl : BasePresenter<Theme3AddressBookView>(), Theme3AddressBookPresenter {

  private val model: UserModelImpl = UserModelImpl
  /**
   * Empty until the first fetch delivers, so selection clicks before then do nothing.
   */
  var addressList : List<DeliveryAddress> = emptyList()

  override fun onUIReady(owner: LifecycleOwner) {
    super.onUIReady(owner)
    showLoading()
    getDeliveryAddress()
  }

  fun getDeliveryAddress() {
    observe(model.getDeliveryAddress(::showError), {
      addressList = it
      mView.showDeliveryAddress(it)
    })
  }

  override fun onDeliveryAddressClick(data: DeliveryAddress) {
    if(addressList.isNotEmpty()){
      for(item in addressList){
        item.isSelected = false
      }

      for(item in addressList){
        // Only items whose id equals the clicked address stay selected, and any duplicate id would
        // also match.
        item.isSelected = item.id ==  data.id
      }

      mView.showSelectedAddress(addressList)
    }
  }

  override fun onDeliveryAddressMenuClick(address: DeliveryAddress) {
      // The first callback opens editing; the second only asks for confirmation, and the delete
      // runs inside that confirm callback.
      mView.showAddressMenu(address,
        {
          mView.showEditAddress(address)
        },
        {
          mView.showRemoveAddress({
            showLoading()
            observe(model.deleteDeliveryAddress(address.id, ::showError), {
              addressList = it
              mView.showDeliveryAddress(it)
            })
          })
        }
      )
  }

  override fun onTapAddressEdit(address: DeliveryAddress) {
      mView.showEditAddress(address)
  }

  override fun onTapAddressDelete(address: DeliveryAddress) {
    mView.showRemoveAddress({
      showLoading()
      observe(model.deleteDeliveryAddress(address.id, ::showError), {
        addressList = it
        mView.showDeliveryAddress(it)
      })
    })
  }

  override fun onTapSetPrimary(address: DeliveryAddress) {
    showLoading()
    // Builds the form from the existing address and puts its id last, so the update goes to this
    // record.
    val vo = DeliveryAddressFormVO(
      address.fullAddress,
      1,
      address.contactNumber,
      address.contactName,null, null, null, null, address.townshipId, null, address.wardId, address.id
    )
    observe(model.updateDeliveryAddress(vo, ::showError), {
      addressList = it
      mView.showDeliveryAddress(it)
    })

  }

}
