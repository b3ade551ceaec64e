/*
 * Shows a list of car offers in a swipe-to-refresh RecyclerView and passes user actions to
 * OfferListPresenterImpl. onCreate builds the toolbar and the adapter before calling onUIReady,
 * because the adapter is handed the presenter and showData writes into that adapter. The presenter
 * then drives the screen back through displayLoading, hideLoading, showData and
 * navigateToProductDetails.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.OfferListAdapter
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.data.vos.CarOfferVO
import com.zalvebex.shared_logic.mvp.presenters.OfferListPresenterImpl
import com.zalvebex.shared_logic.mvp.views.OfferListView
import kotlinx.android.synthetic.main.activity_orders.*

class OfferListActivity : BaseActivity<OfferListPresenterImpl>(), OfferListView {

    companion object {
        fun getNewIntent(context: Context): Intent {
            val intent = Intent(context, OfferListActivity::class.java)
            return intent
        }
    }

    /**
     * Properties
     */
    private lateinit var mAdapter: OfferListAdapter

    /** Abstract Functions**/
    override val presenterImplClass: Class<OfferListPresenterImpl>
        get() = OfferListPresenterImpl::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)
        initToolBar()
        initRecyclerView()
        setupPresenter()
        // A pull sets the spinner here before asking the presenter to reload, and the spinner
        // stays on until the presenter calls hideLoading.
        swl.setOnRefreshListener {
            swl.isRefreshing = true
            mPresenter.onSwipeRefresh(this)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun displayLoading() {
        swl.isRefreshing = true
    }

    override fun hideLoading() {
        swl.isRefreshing = false
    }

    private fun setupPresenter() {
        mPresenter.onUIReady(this)
    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tvAppName.text = "Offer များ"
    }

    // mAdapter is lateinit, so this must run before the presenter can call showData, or that call
    // would throw.
    private fun initRecyclerView() {
        mAdapter = OfferListAdapter(this, mPresenter)
        rvOrders.adapter = mAdapter
        rvOrders.setHasFixedSize(true)
    }

    override fun navigateToProductDetails(data: CarOfferVO) {
        // If the offer's SKU has no product, -1 is passed as the product id.
        startActivity(ThemeOneProductDetailsActivity.getNewIntent(this, data.sku.product?.id ?: -1))
    }

    override fun showData(vo: List<CarOfferVO>) {
        mAdapter.setNewData(vo)
    }
}
