/*
 * Shows a list of sale centres in a scrolling list with pull-to-refresh, driven by an MVP
 * presenter. onCreate builds the toolbar and adapter before calling onUIReady, so the presenter
 * can push data through showSaleCentres straight into the adapter. A swipe asks the presenter to
 * reload through onRefreshed, and hideLoading stops the swipe spinner when loading ends.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.ShopListAdapterT1
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.mvp.presenters.SaleCentersPresenterImpl
import com.zalvebex.shared_logic.mvp.views.SaleCentresView
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

import kotlinx.android.synthetic.main.activity_dealer_shops_t1.*

class DealerShopsActivityT1 :
    BaseActivity<SaleCentersPresenterImpl<SaleCentresView>>(), SaleCentresView {

    // The cast is unchecked because a class literal cannot carry the presenter's generic view
    // type.
    @Suppress("UNCHECKED_CAST")
    override val presenterImplClass: Class<SaleCentersPresenterImpl<SaleCentresView>> =
        SaleCentersPresenterImpl::class.java as Class<SaleCentersPresenterImpl<SaleCentresView>>

    companion object{
        fun newIntent(context: Context):Intent{
            val intent = Intent(context,DealerShopsActivityT1::class.java)
            return intent
        }
    }

    private lateinit var listAdapter: ShopListAdapterT1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dealer_shops_t1)
        setUpToolbar()
        // The adapter must exist before onUIReady, because showSaleCentres writes to the lateinit
        // listAdapter and would throw if it were still unset.
        setUpList()
        mPresenter.onUIReady(this)
    }
    override fun showSaleCentres(list: List<SaleCentreVO>) {
        listAdapter.setNewData(list)
    }

    override fun hideLoading() {
        super.hideLoading()
        // The swipe spinner is cleared here as well, so a refresh started by the gesture stops
        // when the presenter reports loading is done.
        swipeRefresh.isRefreshing = false
    }

    private fun setUpList(){
        listAdapter = ShopListAdapterT1(this)
        rvShops.setHasFixedSize(true)
        rvShops.adapter = listAdapter
        swipeRefresh.setOnRefreshListener {
            mPresenter.onRefreshed()
        }
    }

    private fun setUpToolbar(){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }
}
