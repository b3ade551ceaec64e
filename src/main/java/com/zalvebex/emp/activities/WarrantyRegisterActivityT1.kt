/*
 * Walks the user through warranty registration for a list of sold items, shown one item per page
 * in a horizontal pager. The item list arrives through the view callback showWarrantyList. The
 * continue button hands registration to the presenter, and each success callback either pages
 * forward or, on the last item, shows a completion prompt and leaves the screen. The 1-based
 * `current` page index is shared between the scroll listener, the button label and the success
 * callbacks.
 */
package com.zalvebex.emp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.WarrantyItemAdapterT1
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.disableScrollInteraction
import com.zalvebex.shared.utils.showPromptAndDismiss
import com.zalvebex.shared_logic.data.vos.TransactionSkuDetailsItemVO
import com.zalvebex.shared_logic.mvp.presenters.WarrantyRegisterPresenterImpl
import com.zalvebex.shared_logic.mvp.views.WarrantyRegisterView
import com.zalvebex.shared_logic.utils.intentBooleanExtra

import kotlinx.android.synthetic.main.activity_register_warranty_t1.*

class WarrantyRegisterActivityT1 : BaseActivity<WarrantyRegisterPresenterImpl>(), WarrantyRegisterView {

    companion object {
        /**
         * This flag decides where the flow ends: with it set, the flow opens the order list, and
         * without it the activity returns RESULT_OK to its caller.
         */
        private const val EXTRA_IS_FROM_SALE_REGISTER = "is_from_sale_register_screen"

        fun newIntent(context: Context,isFromSaleRegister: Boolean):Intent{
            val intent = Intent(context, WarrantyRegisterActivityT1::class.java)
            intent.putExtra(EXTRA_IS_FROM_SALE_REGISTER, isFromSaleRegister)
            return intent
        }
    }

    private val isFromSaleRegister by intentBooleanExtra(EXTRA_IS_FROM_SALE_REGISTER)

    override val presenterImplClass: Class<WarrantyRegisterPresenterImpl>
        get() = WarrantyRegisterPresenterImpl::class.java

    private lateinit var adapter: WarrantyItemAdapterT1
    // This index is compared with adapter.itemCount to detect the last page. It is also passed
    // unchanged to smoothScrollToPosition, where, read as a 0-based position, it points at the
    // next page: with 3 items and current=1, the list scrolls to position 1, the second item.
    private var current = 1//position starting at 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_warranty_t1)
        setUpActionBar()
        setUpList()
        setListener()
        // The presenter starts last because its callbacks use the lateinit adapter, which would
        // throw if setUpList had not run yet.
        mPresenter.onUIReady(this,isFromSaleRegister)
    }

    override fun showWarrantyList(list: List<TransactionSkuDetailsItemVO>) {
        adapter.setNewData(list)
        // The value of `current` is kept here, so a fresh list of 3 labels the button for 2
        // remaining items.
        updateContinueButton(list.size)
    }


    override fun showWarrantyRegisterSuccess() {
        // On a middle page `current` is not advanced here; the scroll listener updates it once the
        // scroll settles.
        if(current == adapter.itemCount) {
            promptSuccess {
                startActivity(OrderListActivity.getNewIntent(this, true))
            }
        } else rvWrannty.smoothScrollToPosition(current)
    }

    override fun showWarrantyRegisterSuccessForPurchaseDetail() {
        if(current == adapter.itemCount) {
            promptSuccess {
                setResultOk()
            }
        } else rvWrannty.smoothScrollToPosition(current)
    }

    private fun setUpList() {
        adapter = WarrantyItemAdapterT1(this, mPresenter)
        rvWrannty.setHasFixedSize(true)
        rvWrannty.adapter = adapter

        // Snaps each scroll to a single item, so every idle state shows exactly one page.
        PagerSnapHelper().attachToRecyclerView(rvWrannty)

        rvWrannty.disableScrollInteraction()

        rvWrannty.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val itemCount: Int = adapter.itemCount
                    // findFirstVisibleItemPosition is 0-based, so position 2 becomes current=3.
                    current = layoutManager.findFirstVisibleItemPosition() + 1
                    updateContinueButton(itemCount)
                }
            }
        })
    }

    private fun updateContinueButton(count: Int) {
        // With count=3, current=1 gives format_next with 2, and current=3 gives lbl_done.
        if (current == count) btnContinue.text = getString(R.string.lbl_done)
        else btnContinue.text =  getString(R.string.format_next, count-current)
    }

    private fun setUpActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setListener() {
        btnContinue.setOnClickListener { mPresenter.onWarrantyRegisterClicked() }
        btnSkip.setOnClickListener {
            if(isFromSaleRegister) startActivity(OrderListActivity.getNewIntent(this,true))
            else setResultOk()
        }
    }

    private fun setResultOk() {
        // Returns the launching intent itself as the result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // Outside the sale-register flow, back also reports RESULT_OK rather than a cancel.
        if(isFromSaleRegister) super.onBackPressed()
        else setResultOk()
    }

    private fun promptSuccess(afterDismiss:()->Unit) {
        // The passed block dismisses the prompt before running the follow-up navigation.
        showPromptAndDismiss(R.layout.dialog_warranty_register_complete,1000L) {
            dismiss()
            afterDismiss()
        }
    }
}
