/*
 * Lists orders as either completed or in progress, chosen by a boolean in the launching intent,
 * and opens an order's details when the presenter asks for it. getNewIntent stores that flag under
 * EXTRA_IS_COMPLETE_PURCHASES, and isCompletePurchases reads it back through a delegate. The flag
 * goes to the presenter in onUIReady, picks the toolbar title, and is forwarded to
 * OrderDetailsActivity. The presenter pushes results into showData, and it is asked to reload on
 * every resume.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.OrderListItemAdapter
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.data.vos.OrderVO
import com.zalvebex.shared_logic.mvp.presenters.PurchaseListPresenterImpl
import com.zalvebex.shared_logic.mvp.views.PurchaseListView
import com.zalvebex.shared_logic.utils.intentBooleanExtra
import kotlinx.android.synthetic.main.activity_orders.*

class OrderListActivity : BaseActivity<PurchaseListPresenterImpl>(), PurchaseListView {

    companion object {
        private const val EXTRA_IS_COMPLETE_PURCHASES = "is_complete_purchases"
        fun getNewIntent(context: Context, isCompletePurchases: Boolean): Intent {
            val intent = Intent(context, OrderListActivity::class.java)
            intent.putExtra(EXTRA_IS_COMPLETE_PURCHASES, isCompletePurchases)
            return intent
        }
    }

    /**
     * Properties
     */
    private lateinit var mAdapter: OrderListItemAdapter
    // Delegated to intentBooleanExtra, so the value comes from the intent that started this
    // activity instead of from a field set in code.
    private val isCompletePurchases: Boolean by intentBooleanExtra(EXTRA_IS_COMPLETE_PURCHASES)

    /** Abstract Functions**/
    override var presenterImplClass: Class<PurchaseListPresenterImpl> = PurchaseListPresenterImpl::class.java

    // The adapter has to exist before setupPresenter runs, because the presenter may call
    // showData, which writes into mAdapter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)
        initToolBar()
        initRecyclerView()
        setupPresenter()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // onResume follows onCreate, so a first launch sends onUIReady and then onRefreshSilently.
    // Each later return to the foreground reloads the list again.
    override fun onResume() {
        super.onResume()
        mPresenter.onRefreshSilently(this)
    }

    override fun showData(vo: List<OrderVO>) {
        // An empty list shows the empty layout and clears the adapter.
        if (vo.isEmpty()) {
            mAdapter.setNewData(vo)
            emptyLayout.visibility = View.VISIBLE
            tvEmpty.text = getString(R.string.lbl_no_product_found_my)
        } else {
            emptyLayout.visibility = View.GONE
            mAdapter.setNewData(vo)
        }

    }

    override fun navigateToPurchaseDetailsScreen(orderId: Int) {
        // The same completed or in-progress flag that chose this list is passed on to the details
        // screen.
        startActivity(OrderDetailsActivity.getIntent(this, orderId, isCompletePurchases))

    }

    private fun setupPresenter() {
        mPresenter.onUIReady(this, isCompletePurchases)
        // A true flag picks the delivered-orders string and a false flag picks the in-progress
        // string.
        tvAppName.text = if (isCompletePurchases) getString(R.string.str_delivered_orders_empty) else getString(R.string.str_order_inprogress_empty)
    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initRecyclerView() {
        mAdapter = OrderListItemAdapter(this, mPresenter)
        rvOrders.adapter = mAdapter
        rvOrders.setHasFixedSize(true)
    }

    override fun showSaleRegisterButton() {

    }
}
