/*
 * Runs the first checkout step, where the buyer picks home delivery or pickup at a sale centre,
 * then a date and a time slot, and then moves to CheckOutStepTwoActivity. Card taps and view-pod
 * events go to the presenter, and the presenter's CheckOutStepOneView callbacks fill the home and
 * shop view pods with addresses, townships, sale centres, dates and slots. Each mode keeps the
 * date label that came with its last slot list. That label and carryMode are sent to the next step
 * in the intent.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.zalvebex.emp.R
import com.zalvebex.emp.fragments.dialogs.DisableDeliveryDialogFragment
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.views.pods.CheckOutStepOneHomeViewPod
import com.zalvebex.emp.views.pods.CheckOutStepOneShopViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.mvp.presenters.CheckOutStepOnePresenterImpl
import com.zalvebex.shared_logic.mvp.views.CheckOutStepOneView
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import com.zalvebex.shared_logic.network.responses.toAddressVO
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import kotlinx.android.synthetic.main.activity_check_out_step_one.*

class CheckOutStepOneActivity : BaseActivity<CheckOutStepOnePresenterImpl>(),
    CheckOutStepOneView {

    private lateinit var mCheckOutStepOneHomeViewPod: CheckOutStepOneHomeViewPod
    private lateinit var mCheckOutStepOneShopViewPod: CheckOutStepOneShopViewPod
    // Date label from the last displayHomeDeliveryTimeSlot call; while it is null,
    // navigateToCheckOutStepTwo sends an empty date.
    private var dateData : String? = null
    // Date label from the last displayPickUpTimeSlot call; while it is null,
    // navigateToCheckOutStepTwoByShop sends an empty date.
    private var pickUpDate: String? = null
    // Read from EXTRA_PICK_UP; it only decides whether the home/shop choice row is shown.
    var isPickUp : Boolean = false
    // Either "delivered" or "picked", set by the card handlers and passed unchanged to step two.
    var carryMode: String = ""

    companion object {
        const val EXTRA_PICK_UP = "EXTRA PICK UP"

        /**
         * The pickup flag is stored under EXTRA_PICK_UP; getIntentData reads it back and defaults
         * to false when it is absent.
         */
        fun newIntent(context: Context, pickUp: Boolean): Intent {
            val intent = Intent(context, CheckOutStepOneActivity::class.java)
            intent.putExtra(EXTRA_PICK_UP, pickUp)
            return intent
        }
    }

    override val presenterImplClass = CheckOutStepOnePresenterImpl::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_check_out_step_one)

        // The action bar is set up after setContentView, because the synthetic toolbar is only
        // found once the layout is inflated.
        setUpActionBar()
        getIntentData()
        setUpListener()
        initViewPods()

        mPresenter.onUIReady(this)
    }

    // When pickup is not offered, the choice row is hidden and the presenter is told home was
    // chosen, so only the home pod is used.
    private fun getIntentData() {
        isPickUp = intent.getBooleanExtra(EXTRA_PICK_UP, false)

        if (isPickUp){
            llChoice.visibility = View.VISIBLE
        }else{
            llChoice.visibility = View.GONE
            mPresenter.onHomeCardClick()
        }
    }

    private fun setUpActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // Before any tap, the home card is highlighted and carryMode is "delivered", so home delivery
    // is the default choice.
    private fun setUpListener() {

        rlChoiceHome.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        rlChoiceShop.setBackgroundColor(resources.getColor(R.color.colorThemeBackground))
        carryMode = "delivered"

        cvChoiceShop.setOnClickListener {
            mPresenter.onShopCardClick()

        }

        cvChoiceHome.setOnClickListener {
            mPresenter.onHomeCardClick()

        }
    }

    // Swaps the highlight to the shop card, shows only the shop pod and switches carryMode to
    // "picked".
    override fun onClickShopCardView() {
        rlChoiceShop.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        rlChoiceHome.setBackgroundColor(resources.getColor(R.color.colorThemeBackground))
        vpCheckOutStepOneShop.visibility = View.VISIBLE
        vpCheckOutStepOneHome.visibility = View.GONE
        carryMode = "picked"
    }

    // Mirrors onClickShopCardView for home delivery and puts carryMode back to "delivered".
    override fun onClickHomeCardView() {
        rlChoiceHome.setBackgroundResource(R.drawable.check_out_step_one_stroke)
        rlChoiceShop.setBackgroundColor(resources.getColor(R.color.colorThemeBackground))
        vpCheckOutStepOneHome.visibility = View.VISIBLE
        vpCheckOutStepOneShop.visibility = View.GONE
        carryMode = "delivered"
        Log.d("carryMode",carryMode)
    }

    override fun showDisableDeliveryDialog() {
        // The dialog receives the presenter, so its actions go to the same presenter as this
        // screen.
        DisableDeliveryDialogFragment
            .newInstance(mPresenter)
            .show(supportFragmentManager, "DisableDeliveryDialogFragment")
    }

    override fun navigateToAddressBook() {
    }

    // Opens the empty address form, then asks the presenter for townships, which come back through
    // showPrepareForm.
    override fun displayAddNewAddressForm() {
        mCheckOutStepOneHomeViewPod.displayAddNewAddressForm()
        mPresenter.prepareTownShip()
    }

    override fun showPrepareForm(townShipList: List<CityOfTownships>) {
        mCheckOutStepOneHomeViewPod.setCityOfTownshipPrepareForm(townShipList)
    }

    override fun bindDeliverableDates(data: List<String>) {
        mCheckOutStepOneHomeViewPod.setDates(data)
    }

    override fun bindPickUpDates(data: List<String>) {
        mCheckOutStepOneShopViewPod.setDates(data)
    }

    override fun displayHomeDeliveryTimeSlot(data: List<DeliveryTimeSlotVO>, date: String) {
        mCheckOutStepOneHomeViewPod.setData(data)
        dateData = date
    }

    override fun displayPickUpTimeSlot(data: List<DeliveryTimeSlotVO>, date : String) {
        mCheckOutStepOneShopViewPod.setTimeSlotData(data)
        pickUpDate = date
    }

    override fun showNoTimeSlot(date: String) {
        mCheckOutStepOneHomeViewPod.showNoTimeSlot(date)
    }

    override fun showNoTimeSlotForPickUp(date: String) {
        mCheckOutStepOneShopViewPod.showNoTimeSlot(date)
    }

    // Pages the scroll view upward before marking the field; the address error pages downward
    // instead.
    override fun showNameError() {
        nestedScrollView.pageScroll(View.FOCUS_UP)
        mCheckOutStepOneHomeViewPod.setNameError()

    }

    override fun showPhoneError() {
        nestedScrollView.pageScroll(View.FOCUS_UP)
        mCheckOutStepOneHomeViewPod.setPhoneError()
    }

    override fun showAddressError() {
        nestedScrollView.pageScroll(View.FOCUS_DOWN)
        mCheckOutStepOneHomeViewPod.setAddressError()
    }

    // Converts the network addresses to AddressVO for the pod and then also requests townships.
    // handleAddressState instead takes a list that is already converted.
    override fun displayAddresses(data: List<DeliveryAddress>) {
        val addresses = data.map { address -> address.toAddressVO() }
        mCheckOutStepOneHomeViewPod.setHomeAddressData(addresses)
        mPresenter.prepareTownShip()
    }

    override fun handleAddressState(data: List<AddressVO>) {
        mCheckOutStepOneHomeViewPod.setHomeAddressData(data)
    }

    override fun scrollToSelectedAddress(index: Int) {
        mCheckOutStepOneHomeViewPod.scrollToSelectedAddress(index)
    }

    // The synthetic views are cast to their pod types; the cast throws if the layout declares
    // other types. Both pods get the presenter as delegate, so their taps go to it.
    private fun initViewPods() {
        mCheckOutStepOneShopViewPod = vpCheckOutStepOneShop as CheckOutStepOneShopViewPod
        mCheckOutStepOneShopViewPod.setDelegate(mPresenter)

        mCheckOutStepOneHomeViewPod = vpCheckOutStepOneHome as CheckOutStepOneHomeViewPod
        mCheckOutStepOneHomeViewPod.setDelegate(mPresenter)

    }

    override fun updateSelectedAddress(data: List<SaleCentreVO>) {
        mCheckOutStepOneShopViewPod.setData(data)
    }

    override fun updateHomeTimeSlot(data: List<DeliveryTimeSlotVO>) {
        mCheckOutStepOneHomeViewPod.setData(data)
    }

    override fun selectedPickUpTimeSlot(data: List<DeliveryTimeSlotVO>) {
        mCheckOutStepOneShopViewPod.setTimeSlotData(data)
    }


    override fun navigateToCheckOutStepTwo(time: DeliveryTimeSlotVO, deliveryAddress: Int) {
        // Keeps the last comma-separated part of the date label, without spaces
        var getDate = ""
        // Example: a label "a, b c" has the last part " b c", which is not empty, so the spaces
        // are removed and getDate becomes "bc". A null label, or one ending in a comma, leaves
        // getDate empty.
        var firstDate =  dateData?.split(",")?.lastOrNull()
        if (firstDate?.isNotEmpty() == true){
            getDate =  dateData!!.replace(" ", "").split(",").lastOrNull()!!
        }

        // The address id, the slot id, the trimmed date and carryMode go to step two; finish()
        // then removes this screen from the back stack.
        val intent =
            CheckOutStepTwoActivity.getNewIntent(
                this,
                deliveryAddress,
                time?.id,
                getDate,
                carryMode
            )
        startActivity(intent)
        finish()

    }

    override fun navigateToCheckOutStepTwoByShop(
        time: DeliveryTimeSlotVO,
        selectedStore: SaleCentreVO
    ) {

        var getDate = ""
        // Applies the same last-part trimming as the home path, but to pickUpDate.
        var firstDate =  pickUpDate?.split(",")?.lastOrNull()
        if (firstDate?.isNotEmpty() == true){
            getDate =  pickUpDate!!.replace(" ", "").split(",").lastOrNull()!!
        }

        // Sends the chosen store's id in place of an address id, together with the slot id, the
        // trimmed date and carryMode.
        val intent =
            CheckOutStepTwoActivity.getStoreCheckOutStepOneIntent(
                this,
                selectedStore.id, time?.id, getDate, carryMode
            )
        startActivity(intent)
        finish()
    }

    // updateSelectedAddress fills the shop pod's sale centres in the same way.
    override fun showSaleCentres(list: List<SaleCentreVO>) {
        mCheckOutStepOneShopViewPod.setData(list)
    }

    override fun showStoreNotSelectedError() {
    }

    override fun showToChooseTimeSlotError() {
        // The string resource is passed through convertToDisplayableText with the application
        // context before it is shown in the alert.
        showSweetAlertError(convertToDisplayableText(getApplicationContext(), getString(R.string.err_to_select_time_slot)))
    }

    override fun showTimeSlotErrForPickUp() {
        showSweetAlertError(convertToDisplayableText(getApplicationContext(), getString(R.string.err_to_pick_up_time_slot)))
    }

    override fun showDeliveryAddressError() {
        // Unlike the slot errors, this one uses displayError with a warning image, a title
        // resource and a message resource.
        displayError(
            R.drawable.img_warning,
            R.string.label_delivery_address_missing_title,
            R.string.label_delivery_address_missing_msg
        )
    }
}
