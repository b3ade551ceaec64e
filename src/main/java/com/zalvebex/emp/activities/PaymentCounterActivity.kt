/*
 * Runs the first step of a counter payment as the view half of an MVP pair. After the layout is
 * set, it binds the address and logistics-partner view pods with the presenter as their delegate,
 * then calls onUIReady so the presenter can drive the screen through the PaymentCouterView
 * callbacks. Those callbacks switch between the saved-address list and the new-address form, fill
 * the city and township spinners, flag empty fields, and show loading and error dialogs. The
 * presenter finally moves the user to step two. The spinner state is shared between
 * showPrepareForm and its city listener through townships, selectedCity and firstTime.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import cn.pedant.SweetAlert.SweetAlertDialog
import com.zalvebex.emp.R
import com.zalvebex.emp.fragments.dialogs.DisableDeliveryDialogFragment
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.utils.showSweetAlertLoading
import com.zalvebex.emp.views.pods.AddressSelectionViewPod
import com.zalvebex.emp.views.pods.LogisticsPartenerSelectionViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.requestError
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.PartnerVO
import com.zalvebex.shared_logic.mvp.presenters.PaymentCounterPresenterImpl
import com.zalvebex.shared_logic.mvp.views.PaymentCouterView
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.Township
import com.zalvebex.shared_logic.network.responses.toAddressVO
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import kotlinx.android.synthetic.main.activity_payment_counter.*

class PaymentCounterActivity : BaseActivity<PaymentCounterPresenterImpl>(), PaymentCouterView {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen needs no input from its caller.
         */
        fun getNewIntent(context: Context): Intent {
            return Intent(context, PaymentCounterActivity::class.java)
        }
    }

    // Assigned in initViewPods, which runs before onUIReady, so presenter callbacks that use the
    // pods find them set.
    private lateinit var mAddressSelectionViewPod : AddressSelectionViewPod
    private lateinit var mPartnerSelectionViewPod : LogisticsPartenerSelectionViewPod
    private lateinit var selectedCity : CityOfTownships
    // Township list kept in the same name-sorted order as the township spinner's entries, so a
    // spinner position indexes straight into it.
    private var townships : List<Township> = listOf()
    private var firstTime = true

    // Holds only the most recent loading dialog; hideLoading dismisses that one and does nothing
    // if none was shown.
    private var loadingDialog: SweetAlertDialog? = null

    // Maps the primary-address checkbox to 1 when checked and 0 otherwise.
    private fun getPrimaryAddressCode(): Int {
        return if (cbPrimaryAddress.isChecked) 1 else 0;
    }

    // Read in BaseActivity.onCreate, so a replacement set here only applies if it is set before
    // that call.
    override var presenterImplClass = PaymentCounterPresenterImpl::class.java
    private var cities : List<CityOfTownships> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViewPods, whose findViewById lookups would otherwise
        // return null and fail the casts.
        setContentView(R.layout.activity_payment_counter)
        initViewPods()
        initToolBar()
        mPresenter.onUIReady(this)


        btnContinue.setOnClickListener {
        }

    }

    override fun scrollToSelectedAddress(index: Int) {
        rvAddresses.postDelayed({
            rvAddresses.smoothScrollToPosition(index)
        },500)
    }

    override fun showEmptyPhoneError() {
        etPhone.requestError(getString(R.string.error_empty_phone))
    }

    override fun showEmptyNameError() {
        etContactName.requestError(getString(R.string.error_empty_name))
    }

    override fun showEmptyAddressError() {
        etAddress.requestError(getString(R.string.error_empty_address))
    }

    private fun initViewPods(){
        // The layout must hold these ids as these exact view types, or the cast throws
        // ClassCastException.
        mAddressSelectionViewPod = findViewById<View>(R.id.vpSelectAddress) as AddressSelectionViewPod
        mAddressSelectionViewPod.setDelegate(mPresenter)

        mPartnerSelectionViewPod = findViewById<View>(R.id.vpLogisticsPartner) as LogisticsPartenerSelectionViewPod
        mPartnerSelectionViewPod.setDelegate(mPresenter)

        btnClose.visibility = View.GONE
        btnSave.visibility = View.GONE
    }

    override fun hideLogisticPartnerView() {
        mPartnerSelectionViewPod.visibility = View.GONE
    }

    private fun initToolBar(){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)




        // The built-in title is disabled above, so the screen name is shown in this text view
        // instead.
        tvAppName.text = resources.getString(R.string.str_screen_payment_counter)

    }

    override fun handlePartnerChosenState(data:List<PartnerVO>) {
        mPartnerSelectionViewPod.setData(data)
    }

    override fun displayPartners(data: List<PartnerVO>) {
        mPartnerSelectionViewPod.setData(data)
    }

    // Applies the reverse of displayAddresses' visibility changes, then asks the presenter for
    // towns; the result comes back through showPrepareForm.
    override fun displayAddNewAddressForm() {
        tvChooseAddressRed.text = getString(R.string.str_add_address)
        vpDeliveryForm.visibility = View.VISIBLE
        vSeparatorDelivery.visibility = View.VISIBLE
        vSeparator.visibility = View.GONE

        mPresenter.prepareTownShip()
    }

    override fun showPrepareForm(cities: List<CityOfTownships>) {
        // first() throws NoSuchElementException if the presenter passes an empty list.
        selectedCity = cities.first()
        townships = selectedCity.townships.sortedBy {
            it.name
        }

        var citiesNames = cities.map {
            convertToDisplayableText(this, it.name)
        }

        val townShipsName = townships.map {
            convertToDisplayableText(this, it.name)
        }

        val adapterCity = ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_dropdown_item, citiesNames)

        spCity.adapter = adapterCity


        var adapter = ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_dropdown_item, townShipsName)

        spTownship.adapter = adapter

        // selectedCity is the list's first element, so this always selects position 0.
        spCity.setSelection(cities.indexOf(selectedCity))
        // Set ici listener


        spCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Ignore the first selection event, fired by the initial setSelection
                if(firstTime){
                    firstTime = false
                    return
                }
                // p2 is a city spinner position, which matches an index in cities because
                // citiesNames was mapped in the same order; choosing the second city (p2 = 1)
                // reloads the townships from cities[1], sorted by name.
                townships = cities[p2].townships.sortedBy {
                    it.name
                }

                val townShipsName = townships.map {
                    convertToDisplayableText(this@PaymentCounterActivity, it.name)
                }

                // A new adapter replaces the township spinner's entries, which drops any township
                // chosen earlier.
                adapter = ArrayAdapter<String>(this@PaymentCounterActivity,
                    android.R.layout.simple_spinner_dropdown_item, townShipsName)

                spTownship.adapter = adapter


            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

    }

    // Converts each response to an AddressVO for the pod and hides the new-address form, the
    // reverse of displayAddNewAddressForm.
    override fun displayAddresses(data: List<DeliveryAddress>) {
        tvChooseAddressRed.text = getString(R.string.str_choose_address)
        mAddressSelectionViewPod.setData(data.map {
            it.toAddressVO()
        })
        vpDeliveryForm.visibility = View.GONE
        vSeparatorDelivery.visibility = View.GONE
        vSeparator.visibility = View.VISIBLE
    }

    override fun handleAddressState(data: List<AddressVO>) {
        mAddressSelectionViewPod.setData(data)
    }

    override fun displayError(str: String) {
        showSweetAlertError(str)

    }

    override fun displayLoading() {
        // Overwrites any earlier dialog reference, so only this dialog can later be dismissed by
        // hideLoading.
        loadingDialog = showSweetAlertLoading()
    }

    override fun hideLoading() {
        loadingDialog?.dismissWithAnimation()
    }

    override fun navigateToStep2() {
        var intent = PaymentCounterStepTwoActivity.getNewIntent(this)
        startActivity(intent)
        // Finishing here removes this screen from the back stack, so going back from step two does
        // not return to it.
        finish()
    }

    override fun showDisableDeliveryDialog() {
        // The dialog gets the presenter so that its actions are reported to the presenter.
        DisableDeliveryDialogFragment.newInstance(mPresenter).show(supportFragmentManager, "DisableDeliveryDialogFragment")

    }

    // Makes the toolbar's up arrow behave the same as the back button, and returns true to mark
    // the event handled.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
