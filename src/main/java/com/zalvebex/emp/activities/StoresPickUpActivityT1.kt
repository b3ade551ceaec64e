/*
 * Shows a list of pickup stores and sends the user on to the second payment step with the store
 * they chose. onCreate builds the toolbar, the list and the Continue listener before it hands
 * itself to the presenter through onUIReady. The presenter then drives the screen through the view
 * callbacks: it fills the adapter, enables Continue and finally asks for navigation. The adapter
 * is given the same presenter, so selections made in the list reach the presenter and not this
 * activity.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.PickUpStoresAdapterT1
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.mvp.presenters.PickUpStoresPresenterImpl
import com.zalvebex.shared_logic.mvp.views.PickUpStoresView
import com.zalvebex.shared_logic.network.responses.SaleCentreVO

import kotlinx.android.synthetic.main.activity_stores_pick_up_t1.*

class StoresPickUpActivityT1 : BaseActivity<PickUpStoresPresenterImpl>() , PickUpStoresView {
    override val presenterImplClass: Class<PickUpStoresPresenterImpl> = PickUpStoresPresenterImpl::class.java

    private lateinit var adapter: PickUpStoresAdapterT1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stores_pick_up_t1)
        setUpActionBar()
        setUpList()
        setUpListeners()
        // This runs after setUpList, so the lateinit adapter already exists if the presenter calls
        // showSaleCentres straight away.
        mPresenter.onUIReady(this)
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, StoresPickUpActivityT1::class.java)
    }


    override fun showSaleCentres(list: List<SaleCentreVO>) {
        adapter.setNewData(list)
    }

    override fun showStoreNotSelectedError() {
    }

    override fun navigateToPaymentStepTwo(selectedStore: SaleCentreVO) {
        // Only the store id is passed on to step two, and finish() takes this screen off the back
        // stack.
        startActivity(PaymentCounterStepTwoActivity.getStorePickUpIntent(context = this,storeId = selectedStore.id))
        finish()
    }

    override fun enableContinueButton() {
        btnContinue.isEnabled = true
    }

    private fun setUpList() {
        // The presenter is shared with the adapter so that a tap on a row can report the chosen
        // store to it.
        adapter = PickUpStoresAdapterT1(this,mPresenter)
        rvStores.adapter = adapter
    }

    private fun setUpActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setUpListeners() {
        btnContinue.setOnClickListener { mPresenter.onContinueClicked() }
    }

}
