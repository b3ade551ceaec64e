/*
 * Drives the pick-up step of checkout: a list of pick-up stores, a day spinner and a two-column
 * grid of time slots. onFinishInflate wires the spinner adapter and listeners, so setDates works
 * only after inflation. setDelegate creates the store and time-slot adapters, so setData and
 * setTimeSlotData need it first. Picking a day sends that day string to the delegate.
 * setTimeSlotData and showNoTimeSlot switch between the slot grid and the no-slot message.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.CheckOutStepOneHomeAdapter
import com.zalvebex.shared.adapters.PickUpStoresAdapter
import com.zalvebex.shared_logic.data.vos.DeliveryTimeSlotVO
import com.zalvebex.shared_logic.delegates.CheckOutStepOneShopDelegate
import com.zalvebex.shared_logic.delegates.TimeSlotDelegate
import com.zalvebex.shared_logic.delegates.ViewPodDelegate
import com.zalvebex.shared_logic.network.responses.SaleCentreVO
import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class CheckOutStepOneShopViewPod @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr),
    ViewPodDelegate<CheckOutStepOneShopDelegate> {
    private var mDelegate: CheckOutStepOneShopDelegate? = null
    private lateinit var mAdapter: PickUpStoresAdapter
    private lateinit var mDayAdapter: ArrayAdapter<String>
    private val dayList = ArrayList<String>()
    private lateinit var timeSlotAdapter: CheckOutStepOneHomeAdapter
    var updateTimeSlot: List<DeliveryTimeSlotVO> = mutableListOf()
    /**
     * Runs once the children exist, so the findViewById calls below find the spinner and the
     * button. The listener reads mDayAdapter only when a selection happens, so setting it up
     * before the adapter is fine.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setUpListeners()
        setUpSpinner()
    }

    private fun setUpSpinner() {
        mDayAdapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_dropdown_item,
            dayList
        ).apply {
            // With this set, the clear and addAll in setDates refresh the spinner at once, without
            // a separate notifyDataSetChanged.
            setNotifyOnChange(true)
        }
        findViewById<AppCompatSpinner>(R.id.spDayToShop)
            .apply {
                adapter = mDayAdapter
            }
    }

    override fun setDelegate(delegate: CheckOutStepOneShopDelegate) {
        mDelegate = delegate
        setUpRecyclerView(delegate)
        setUpTimeSlotRecyclerView(delegate)
    }

    private fun setUpRecyclerView(delegate: CheckOutStepOneShopDelegate) {
        mAdapter = PickUpStoresAdapter(context, delegate)
        findViewById<RecyclerView>(R.id.recyclerViewFirstStepShop)
            .apply {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                isNestedScrollingEnabled = true
            }
    }

    private fun setUpTimeSlotRecyclerView(delegate: CheckOutStepOneShopDelegate) {
        // The delegate must also implement TimeSlotDelegate, or this cast throws
        // ClassCastException.
        timeSlotAdapter = CheckOutStepOneHomeAdapter(context, delegate as TimeSlotDelegate, false)
        findViewById<RecyclerView>(R.id.rvSelectTimeToShop)
            .apply {
                adapter = timeSlotAdapter
                layoutManager = GridLayoutManager(context, 2)
                isNestedScrollingEnabled = true
            }
    }

    fun setData(data: List<SaleCentreVO>) {
        mAdapter.setNewData(data)

    }

    /**
     * Holds the last day picked in the spinner; it is null until the first selection.
     */
    var selectedDate: String? = null
    private fun setUpListeners() {
        findViewById<AppCompatSpinner>(R.id.spDayToShop).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // This also fires for the spinner's automatic first selection after dates are loaded,
            // so the delegate hears about the first day without a tap.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedDate = mDayAdapter.getItem(position)
                selectedDate?.let {
                    mDelegate?.onClickTimeSlotSpinnerForPickUp(it, context)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        findViewById<MMButton>(R.id.btnContinueCheckOutStepOneShop)
            .setOnClickListener { mDelegate?.onContinueButtonClick() }
    }

    fun setDates(data: List<String>) {
        // Replaces all days; a duplicate entry in data shows up twice.
        mDayAdapter.clear()
        mDayAdapter.addAll(data)
    }

    /**
     * The date is put into the lbl_no_time_slot format string, and the slot grid is hidden so only
     * the message shows.
     */
    fun showNoTimeSlot(date: String) {
        findViewById<MMTextView>(R.id.tvNoTimeSlot).apply {
            visibility = View.VISIBLE
            text = context.getString(R.string.lbl_no_time_slot, date)
        }
        findViewById<RecyclerView>(R.id.rvSelectTimeToShop).visibility = View.GONE
    }

    fun setTimeSlotData(data: List<DeliveryTimeSlotVO>) {
        // This undoes showNoTimeSlot, so a later day that has slots shows the grid again.
        findViewById<MMTextView>(R.id.tvNoTimeSlot).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvSelectTimeToShop).visibility = View.VISIBLE
        timeSlotAdapter.setNewData(data)
    }
}
