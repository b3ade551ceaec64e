/*
 * Lists the user's delivery addresses and lets them add, edit or remove addresses, and open
 * serial-number registration. It implements the shared ProfileView, but only the address callbacks
 * and the sale-register button do anything here. The presenter drives every change: it fills the
 * list, decides when to show the register button and asks for the add, update or remove views. Add
 * and update both open AddDeliveryAddressBottomSheet, which reports back through the
 * DeliveryAddressFormDelegate methods. Those methods forward the form data to the presenter. A
 * removal goes through ConfirmDialog first, and only its callback reaches the presenter.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.AddressRecyclerAdapter
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.fragments.dialogs.SerialNumberRegisterDialogFragmentT1
import com.zalvebex.emp.fragments.dialogs.bottomsheets.AddDeliveryAddressBottomSheet
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.mvp.presenters.ThemeOneAddressListPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ProfileView
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.Point

import kotlinx.android.synthetic.main.activity_theme_one_address_list.*

class ThemeOneAddressListActivity : BaseActivity<ThemeOneAddressListPresenterImpl>(), ProfileView,
    AddDeliveryAddressBottomSheet.DeliveryAddressFormDelegate {
    override val presenterImplClass: Class<ThemeOneAddressListPresenterImpl> = ThemeOneAddressListPresenterImpl::class.java

    override fun updateProfileImagePic(url: String) {
    }

    private lateinit var mAdapter: AddressRecyclerAdapter

    // The toolbar up arrow acts the same as the system back action.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_one_address_list)
        initToolBar()
        initRecyclerView()
        // The adapter is created before this call, so a presenter that answers at once can already
        // fill the list. The button listeners are attached after it.
        mPresenter.onUIReady(this, false)
        setUpListener()
    }

    companion object {
        fun getNewIntent(context: Context) =
            Intent(context, ThemeOneAddressListActivity::class.java)
    }

    private fun setUpListener() {
        btnAddNewAddress.setOnClickListener { mPresenter.onAddNewDeliveryAddressClicked() }
        btnSaleRegister.setOnClickListener {
            SerialNumberRegisterDialogFragmentT1.newFragment().show(supportFragmentManager, SerialNumberRegisterDialogFragmentT1.TAG)
        }

    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)

        }
    }


    private fun initRecyclerView() {
        // The adapter gets the presenter, so actions on a row, such as edit or delete, go straight
        // to it.
        mAdapter = AddressRecyclerAdapter(this, mPresenter)
        rvAddresses.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAddresses.adapter = mAdapter
    }

    override fun navigateToUpdateDeliveryAddress(data: DeliveryAddress) {
        // Passing the existing address opens the sheet filled in for editing. Saving it then
        // arrives in onUpdateClicked.
        val updateDeliverySheet = AddDeliveryAddressBottomSheet(data)
        updateDeliverySheet.show(
            supportFragmentManager,
            "AddDeliveryAddressBottomSheet"
        )
    }

    override fun showCurrentPurchases(data: List<OrderVO>) {
    }

    override fun showPurchaseCount(orderedListSize: Int, deliveredListSize: Int) {
    }

    override fun showCurrentPoints(point: Point) {
    }

    override fun showCustomerData(loginUserVO: LoginUserVO) {
    }

    override fun navigateToAddDeliveryAddress(isPrimary: Boolean) {
        // A null address opens an empty sheet for a new entry, and saving it arrives in
        // onSaveClicked.
        val newDeliverySheet = AddDeliveryAddressBottomSheet(null)
        newDeliverySheet.show(
            supportFragmentManager,
            "AddDeliveryAddressBottomSheet"
        )
    }

    override fun showCurrentDeliveryAddresses(list: List<DeliveryAddress>) {
        mAdapter.setNewData(list)
        // The add button is shown only once the presenter has delivered the address list.
        btnAddNewAddress.visible()
    }

    override fun showLogOutConfirm() {
    }

    override fun navigateHomeScreen(msg: String) {
    }

    override fun showUpdateSuccess(hasRetailView: Boolean) {
    }

    override fun showDeliveryAddressRemoveConfirm(address: DeliveryAddress) {
        // The dialog gets a warning image, no title, message strings and two button labels. The
        // trailing lambda passes the chosen address back to the presenter.
        val confirmDialog = ConfirmDialog.newInstance(
            R.drawable.img_warning,
            null,
            R.string.label_sure_to_delete_address,
            R.string.label_sure_to_delete_address_content,
            R.string.label_not_to_delete,
            R.string.label_to_delete
        ) {
            mPresenter.onDeliveryAddressRemoveConfirmed(address)
        }
        if (!confirmDialog.isAdded) confirmDialog.show(supportFragmentManager, "ADD_TO_CART_DIALOG")

    }

    override fun showCustomerSupportPhones(data: List<String>) {
    }

    override fun showProfileImagePickerView() {
    }

    override fun showSaleRegisterButton() {
        // The register button stays hidden until the presenter asks for it.
        btnSaleRegister.visible()
    }

    override fun showPointUI() {
    }

    // These two delegate methods are called by the bottom sheet, and each passes the form data to
    // the presenter.
    override fun onSaveClicked(data: DeliveryAddressFormVO) {
        mPresenter.onDeliverAddressAdded(data)
    }

    override fun onUpdateClicked(data: DeliveryAddressFormVO) {
        mPresenter.onDeliverAddressUpdated(data)
    }

}
