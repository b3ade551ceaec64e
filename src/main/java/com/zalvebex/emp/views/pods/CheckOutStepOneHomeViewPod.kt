/*
 * A custom RelativeLayout for the home-delivery checkout step. It shows saved addresses in a
 * horizontal snapping list or, instead, a new-address form; an optional second address form behind
 * a checkbox; and a day spinner with a grid of time slots. Child views and listeners are wired in
 * onFinishInflate, but both RecyclerView adapters are built only in setDelegate, so
 * setHomeAddressData and setData need setDelegate to have run first. Picking a day sends the date
 * to the delegate, while setData or showNoTimeSlot fill the slot area; Continue hands the delegate
 * an address from whichever form applies.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.CheckOutStepOneHomeAdapter
import com.zalvebex.emp.adapters.CheckOutStepOneHomeAddressAdapter
import com.zalvebex.shared_logic.data.vos.AddressVO
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.delegates.CheckOutStepOneHomeDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.utils.UserPreference

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class CheckOutStepOneHomeViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewPodDelegate<CheckOutStepOneHomeDelegate> {

    private lateinit var mAdapter: CheckOutStepOneHomeAdapter
    private var mDelegate: CheckOutStepOneHomeDelegate? = null
    private lateinit var mCheckOutStepOneHomeAddressViewPod: CheckOutStepOneHomeAddressFormViewPod
    private lateinit var mCheckOutStepOneHomeOtherAddressViewPod: CheckOutStepOneHomeAddressFormViewPod
    private lateinit var mAddressAdapter: CheckOutStepOneHomeAddressAdapter
    private lateinit var mPagerSnapHelper: PagerSnapHelper
    private lateinit var mDayAdapter: ArrayAdapter<String>
    var selectedDate: String? = null
    /**
     * Backing list of mDayAdapter; ArrayAdapter keeps this list, so clear and addAll in setDates
     * change it directly.
     */
    private val showData = ArrayList<String>()
    /**
     * Read once when the view is built, so the time slot section shown or hidden in
     * onFinishInflate does not follow later changes to the preference.
     */
    private val deliveryTimeSlotEnable = UserPreference.isDeliveryTimeSlotEnable()
    var updateTimeSlot: List<DeliveryTimeSlotVO> = ArrayList()

    override fun onFinishInflate() {
        super.onFinishInflate()

        // show hide time slot section
        if (deliveryTimeSlotEnable) {
            findViewById<LinearLayout>(R.id.llTimeSlot).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llTimeSlot).visibility = View.GONE
        }
        // The two form pods must be assigned here before setCityOfTownshipPrepareForm, the error
        // setters or a Continue click reach them.
        initViewPod()
        setUpListeners()
        setUpSpinner()
    }

    private fun setUpSpinner() {
        mDayAdapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, showData)
        // Makes each clear and addAll in setDates refresh the spinner without a separate notify
        // call.
        mDayAdapter.setNotifyOnChange(true)
        findViewById<AppCompatSpinner>(R.id.spDay).adapter = mDayAdapter
    }

    private fun setUpListeners() {
        findViewById<AppCompatCheckBox>(R.id.cbAnotherAddress).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // show other address fill form
                if (buttonView!!.isChecked) {
                    findViewById<View>(R.id.vpFillOtherAddress).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.vpFillOtherAddress).visibility = View.GONE
                }
            }
        })
        findViewById<AppCompatSpinner>(R.id.spDay).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The chosen date is kept in selectedDate and passed on, so the delegate can load
                // slots for that day; a null entry is ignored rather than forwarded.
                selectedDate = mDayAdapter.getItem(position)
                if (selectedDate != null){
                    mDelegate?.onClickTimeSlotSpinner(selectedDate!!, context)
                }
            }
        }
        // click continue button
        findViewById<MMButton>(R.id.btnContinue).setOnClickListener {
            // The full-address form wins over the checkbox: it is visible only when
            // displayAddNewAddressForm has run. Otherwise a checked box sends the second form's
            // address, and with neither form in use the delegate gets no address.
            if (findViewById<View>(R.id.vpFillFullAddress).visibility == View.VISIBLE) {
                mDelegate?.onClickContinue(mCheckOutStepOneHomeAddressViewPod.getNewAddress())
            } else {
                if (findViewById<AppCompatCheckBox>(R.id.cbAnotherAddress).isChecked) {
                    mDelegate?.onClickContinue(mCheckOutStepOneHomeOtherAddressViewPod.getNewAddress())
                } else {
                    mDelegate?.onClickContinue()
                }
            }
        }
    }

    private fun initViewPod() {
        // These casts throw if the layout ids point at views of another type.
        mCheckOutStepOneHomeAddressViewPod =
            findViewById<View>(R.id.vpFillFullAddress) as CheckOutStepOneHomeAddressFormViewPod
        mCheckOutStepOneHomeOtherAddressViewPod =
            findViewById<View>(R.id.vpFillOtherAddress) as CheckOutStepOneHomeAddressFormViewPod
    }

    override fun setDelegate(delegate: CheckOutStepOneHomeDelegate) {
        mDelegate = delegate
        // The adapters receive the delegate at construction, so calling setDelegate again replaces
        // both adapters and their data.
        setUpTimeSlotRecyclerView(delegate)
        setUpAddressRecyclerView(delegate)
    }

    /**
     * The parameter shadows the field of the same name; both hold the same delegate here.
     */
    private fun setUpTimeSlotRecyclerView(mDelegate: CheckOutStepOneHomeDelegate) {
        mAdapter =
            CheckOutStepOneHomeAdapter(
                context,
                mDelegate
            )
        findViewById<RecyclerView>(R.id.rvSelectTime).adapter = mAdapter
        // Time slots are laid out two per row.
        findViewById<RecyclerView>(R.id.rvSelectTime).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.rvSelectTime).isNestedScrollingEnabled = true
    }

    private fun setUpAddressRecyclerView(mDelegate: CheckOutStepOneHomeDelegate) {
        mAddressAdapter = CheckOutStepOneHomeAddressAdapter(context, mDelegate)
        mPagerSnapHelper = PagerSnapHelper()
        findViewById<RecyclerView>(R.id.rvFirstStepAddress).adapter = mAddressAdapter
        findViewById<RecyclerView>(R.id.rvFirstStepAddress).layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        // Lets the horizontal address list settle on one card at a time after a fling.
        mPagerSnapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvFirstStepAddress))
    }

    // Display add new address form
    fun displayAddNewAddressForm() {
        // Disabling clicks keeps the second-address checkbox from being toggled while the
        // new-address form replaces the saved list; its checked state is left as it was.
        findViewById<RelativeLayout>(R.id.rlAddressRecyclerview).visibility = View.GONE
        findViewById<View>(R.id.vpFillFullAddress).visibility = View.VISIBLE
        findViewById<AppCompatCheckBox>(R.id.cbAnotherAddress).isClickable = false
    }

    /**
     * Reverses displayAddNewAddressForm, loads the saved addresses and resets the second address
     * so stale input is not sent on Continue.
     */
    fun setHomeAddressData(data: List<AddressVO>) {
        findViewById<View>(R.id.vpFillFullAddress).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlAddressRecyclerview).visibility = View.VISIBLE
        findViewById<AppCompatCheckBox>(R.id.cbAnotherAddress).isClickable = true
        mAddressAdapter.setNewData(data)
        clearOtherAddress()
    }

    private fun clearOtherAddress() {
        findViewById<View>(R.id.vpFillOtherAddress).visibility = View.GONE
        // Unchecking also fires the checkbox listener, which hides the second form again.
        findViewById<AppCompatCheckBox>(R.id.cbAnotherAddress).isChecked = false
        mCheckOutStepOneHomeOtherAddressViewPod.clearData()
    }


    fun scrollToSelectedAddress(index: Int) {
        // The 500 ms delay gives the list time to lay out freshly set data before scrolling to
        // index.
        findViewById<RecyclerView>(R.id.rvFirstStepAddress).postDelayed({
            findViewById<RecyclerView>(R.id.rvFirstStepAddress).smoothScrollToPosition(index)
        }, 500)
    }

    fun setCityOfTownshipPrepareForm(townShipList: List<CityOfTownships>) {
        // Both forms get the same township list so either can be filled in.
        mCheckOutStepOneHomeAddressViewPod.setUpCityOfTownshipForSpinner(townShipList)
        mCheckOutStepOneHomeOtherAddressViewPod.setUpCityOfTownshipForSpinner(townShipList)
    }

    fun setDates(data: List<String>) {
        mDayAdapter.clear()
        mDayAdapter.addAll(data)
    }

    /**
     * Shows the slot grid in place of the no-slot message and loads the new slots.
     */
    fun setData(data: List<DeliveryTimeSlotVO>) {
        findViewById<MMTextView>(R.id.tvNoTimeSlot).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvSelectTime).visibility = View.VISIBLE
        mAdapter.setNewData(data)
        // Keeps the last list given to the grid for outside readers; showNoTimeSlot leaves it
        // unchanged.
        updateTimeSlot = data
    }

    fun showNoTimeSlot(date: String) {
        findViewById<MMTextView>(R.id.tvNoTimeSlot).visibility = View.VISIBLE
        // The date is passed as the format argument of the no-slot message.
        findViewById<MMTextView>(R.id.tvNoTimeSlot).text = context.getString(R.string.lbl_no_time_slot, date)
        findViewById<RecyclerView>(R.id.rvSelectTime).visibility = View.GONE
    }

    fun setNameError(){
        // Errors are set on both forms regardless of which one is visible; the same holds for
        // setPhoneError and setAddressError.
        mCheckOutStepOneHomeOtherAddressViewPod.setNameError()
        mCheckOutStepOneHomeAddressViewPod.setNameError()
    }

    fun setPhoneError(){
        mCheckOutStepOneHomeOtherAddressViewPod.setPhoneError()
        mCheckOutStepOneHomeAddressViewPod.setPhoneError()
    }

    fun setAddressError(){
        mCheckOutStepOneHomeOtherAddressViewPod.setAddressError()
        mCheckOutStepOneHomeAddressViewPod.setAddressError()
    }

}
