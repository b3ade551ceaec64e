/*
 * Renders the step-three order summary: a product list plus subtotal, delivery and grand-total
 * fields. There are two adapters. The cart adapter is attached at inflation, and setData fills it
 * from cart items, computing the totals. The order adapter is swapped in by hideHeaderStep or
 * setHeaderTitle, and setOrderData fills it, reading the totals from the order. Because
 * setHeaderTitle builds a new order adapter, it must run before setOrderData, or the order's items
 * stay in the discarded adapter.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.CheckOutItemAdapter
import com.zalvebex.emp.adapters.OrderItemAdapter
import com.zalvebex.shared_logic.data.vos.OrderDetailsVO
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.delegates.OrderTranscItemDelegate
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.getTotalAmount
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

import org.mmtextview.components.MMTextView

class PaymentStepThreeViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Both adapters are created in onFinishInflate, so calling any public method before inflation
     * ends throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CheckOutItemAdapter
    private lateinit var orderAdapter: OrderItemAdapter

    override fun onFinishInflate() {
        super.onFinishInflate()
        mAdapter = CheckOutItemAdapter(context)
        // Default order adapter: taps do nothing and the completed flag is false. The warranty and
        // point flags are read once from UserPreference here.
        orderAdapter = OrderItemAdapter(context, emptyDelegate(), false, isWarrantyEnable = UserPreference.isWarrantyEnable(), isPointEnable = UserPreference.isPointEnable())
        findViewById<RecyclerView>(R.id.rvProducts).adapter = mAdapter
        // The divider orientation follows the list's layout manager, through getOrientation.
        findViewById<RecyclerView>(R.id.rvProducts).addItemDecoration(
            DividerItemDecoration(
                context,
                getOrientation()
            )
        )
    }

    private fun emptyDelegate() = object: OrderTranscItemDelegate {
        override fun onTapProductItem(data: TransactionSkuDetailsItemVO) {
            // EMPTY BODY
        }

        override fun onOrderItemRemainingRegisterClicked(data: TransactionSkuDetailsItemVO) {
        }
    }

    /**
     * Replaces the adapter object, so items set on the previous one are not carried over.
     */
    private fun setOrderItemDelegate(delegate: OrderTranscItemDelegate, isCompleted : Boolean) {
        orderAdapter = OrderItemAdapter(context, delegate, isCompleted, isWarrantyEnable = UserPreference.isWarrantyEnable(), isPointEnable = UserPreference.isPointEnable())
    }

    /**
     * The subtotal comes from the cart's getTotalAmount, and the grand total adds deliveryFees.
     * For example, a total of 5000 with a fee of 1000 displays 5000 and 6000, both formatted by
     * getLakhsOrKyatsValue.
     */
    fun setData(data: MutableList<SkuInCart>, deliveryFees: Int) {
        mAdapter.setNewData(data)
        findViewById<MMTextView>(R.id.tvTotalAmount).text = getLakhsOrKyatsValue(context, data.getTotalAmount())
        findViewById<MMTextView>(R.id.tvTotalAll).text =
            getLakhsOrKyatsValue(context, data.getTotalAmount() + deliveryFees)
    }

    fun setOrderData(data: OrderDetailsVO) {
        // A null item list becomes an empty list, which is passed to the adapter.
        orderAdapter.setNewData(data.transactionSkuDetails ?: emptyList())
        bindTotalPrice(data)
    }

    /**
     * Shows an existing order with the default order adapter and no step heading.
     */
    fun hideHeaderStep() {
        findViewById<MMTextView>(R.id.tvStep3).visibility = View.GONE
        findViewById<MMTextView>(R.id.tvChooseAddress).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvProducts).adapter = orderAdapter
    }

    /**
     * title is a string resource id. The step label is hidden, but the heading stays visible with
     * the new text.
     */
    fun setHeaderTitle(title: Int , delegate: OrderTranscItemDelegate, isCompleted : Boolean) {
        findViewById<MMTextView>(R.id.tvStep3).visibility = View.GONE
        findViewById<MMTextView>(R.id.tvChooseAddress).text = context.getString(title)
        setOrderItemDelegate(delegate,isCompleted )
        findViewById<RecyclerView>(R.id.rvProducts).adapter = orderAdapter
    }

    /**
     * Unlike setData, this method sums nothing. Every amount comes from the order's own fields,
     * and a null field counts as 0.
     */
    private fun bindTotalPrice(data: OrderDetailsVO) {
        findViewById<MMTextView>(R.id.tvTotalAmount).text = getLakhsOrKyatsValue(context, data.receivedAmount ?: 0)
        // The elvis binds before the comparison, so a null or zero fee hides the delivery row,
        // while a fee of 1500 shows it.
        if (data.deliveryFees ?: 0 > 0) {
            findViewById<MMTextView>(R.id.tvDeliveryFees).text =
                getLakhsOrKyatsValue(
                    context,
                    data.deliveryFees ?: 0
                )
            findViewById<LinearLayout>(R.id.totaDeliveryll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.totaDeliveryll).visibility = View.GONE
        }
        // The grand total is totalFees as stored, not receivedAmount plus deliveryFees.
        findViewById<MMTextView>(R.id.tvTotalAll).text =
            getLakhsOrKyatsValue(context, data.totalFees ?: 0)
    }

    /**
     * Any layout manager that is not a LinearLayoutManager, or a null one, falls back to vertical
     * dividers. GridLayoutManager is a subclass, so its orientation is used.
     */
    private fun getOrientation(): Int {
        val layoutManager = findViewById<RecyclerView>(R.id.rvProducts).layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.orientation
        } else {
            DividerItemDecoration.VERTICAL
        }
    }

}
