/*
 * Shopping cart screen that acts as the view half of an MVP pair with ShoppingCartPresenterImpl.
 * On view creation it builds the cart list, registers itself through onUIReady, and sends checkout
 * taps and pull-to-refresh to the presenter. The presenter then calls back the display, show and
 * navigate methods to render items, the total, dialogs and screen changes. The host activity must
 * implement both QuickCheckoutDelegate and MainFilterDelegate, because onAttach casts to each.
 * Quick-checkout and product-detail requests go to that host, and the cart reloads through
 * mPresenter.onResume on resume, un-hide, refresh and the public onClickCheckout.
 */
package com.zalvebex.emp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.pedant.SweetAlert.SweetAlertDialog

import com.zalvebex.emp.R
import com.zalvebex.emp.activities.CheckOutStepOneActivity
import com.zalvebex.emp.activities.LoginActivity
import com.zalvebex.emp.adapters.CartItemListAdapter
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.dailogs.ExceedAvailableStockDialog
import com.zalvebex.emp.delegates.MainFilterDelegate
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared.utils.showLoginConfirm
import com.zalvebex.shared_logic.mvp.presenters.ShoppingCartPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ShoppingCartView
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_cart.*
import kotlinx.android.synthetic.main.fragment_cart.view.*

import org.mmtextview.components.MMButton

class ShoppingCartFragment : BaseFragment<ShoppingCartPresenterImpl>(),
    ShoppingCartView {
    /**
     * Set from the host in onAttach; being lateinit, a phone or quick-checkout callback before
     * attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mDelegate: QuickCheckoutDelegate
    private lateinit var mAdapter: CartItemListAdapter
    /**
     * One dialog instance is created with the fragment and reused for every showExceedStock call.
     */
    private val exceedAvailableStockDialog = ExceedAvailableStockDialog.newFragment()
    /**
     * hideLoading uses safe calls, so dismissal does nothing while this is null.
     */
    private var loadingDialog: SweetAlertDialog? = null

    /**
     * Disposed in onDestroy, after which it rejects any later additions.
     */
    val compositeDisposable = CompositeDisposable()


    override var presenterImplClass: Class<ShoppingCartPresenterImpl> =
        ShoppingCartPresenterImpl::class.java
    private var mMainDelegate: MainFilterDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the presenter is told the UI is ready, since
        // displayCartList writes into mAdapter.
        initRecyclerView(view)
        setupEmptyView()
        mPresenter.onUIReady(this)

        view.findViewById<MMButton>(R.id.btnCheckOut).setOnClickListener {
            mPresenter.onClickCheckout()
        }
        // Refresh reuses the presenter's resume path to reload; the spinner is cleared only in
        // displayCartList.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            mPresenter.onResume()

        }

    }

    /**
     * Asks the presenter to reload the cart and then to start checkout, in that order.
     */
    fun onClickCheckout() {
        mPresenter.onResume()
        mPresenter.onClickCheckout()
    }

    /**
     * The presenter decides what follows the user's confirmation.
     */
    override fun showLoginRequired() {
        showLoginConfirm {
            mPresenter.onLoginConfirmed()
        }
    }

    override fun hideLoading() {
        loadingDialog?.dismissWithAnimation()
        loadingDialog?.dismissWithAnimation()

    }

    override fun displayLoading() {
    }

    /**
     * The stock pair is not passed on; the same shared dialog is shown under a fixed tag.
     */
    override fun showExceedStock(stock: Pair<Int, Int>) {
        exceedAvailableStockDialog.show(childFragmentManager, "EXCEED_AVAILABLE_STOCK_DIALOG")

    }

    /**
     * For example, true disables the button and tints it gray, and false re-enables it with the
     * primary color.
     */
    override fun includeExceedStock(isQuantityExceed: Boolean) {
        btnCheckOut.isEnabled = !isQuantityExceed
        if (isQuantityExceed) {
            btnCheckOut.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.gray)
        } else {
            btnCheckOut.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary)
        }
    }

    override fun showPhoneDialogToCheckout() {
        mDelegate.hasNotPhone()
    }

    override fun showQuickCheckoutDialog() {
        mDelegate.showQuickCheckoutDialog()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }


    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * Fragments swapped with hide and show do not get onResume again, so the cart reloads here
     * when it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mPresenter.onResume()
        }
    }

    private fun initRecyclerView(view: View) {
        mAdapter = CartItemListAdapter(mPresenter, view.context)
        view.rvCartList.layoutManager = LinearLayoutManager(view.context)
        view.rvCartList.adapter = mAdapter

    }

    override fun navigateToDetail(sku: Int) {
        mMainDelegate?.showProductDetail(sku)
    }

    /**
     * Ends any pull-to-refresh spinner. An empty list shows the empty container and hides the
     * checkout bar, while three items fill the count format with 3.
     */
    override fun displayCartList(data: List<SkuInCart>) {

        swipeRefreshLayout.isRefreshing = false
        if (data.isEmpty()) {
            tvProductsInCart.text = getString(R.string.msg_empty_items)
            rlCheckOut.visibility = View.GONE
            containerEmpty.visibility = View.VISIBLE
        } else {
            tvProductsInCart.text = getString(R.string.format_products_count, data.size)
            rlCheckOut.visibility = View.VISIBLE
            containerEmpty.visibility = View.GONE
        }
        mAdapter.setNewData(data)

    }

    /**
     * Builds a warning with fixed texts; the item passed in is not shown.
     */
    override fun showCartItemOutOfStockIncrementError(data: SkuInCart) {
        WarningDialog(
            R.drawable.img_warning,
            getString(R.string.label_exceed_available_stock_mm),
            getString(R.string.label_order_quantity_exceed)
        ).apply {
            if (!this.isAdded) {
                show(this@ShoppingCartFragment.childFragmentManager, "WARNING_DIALOG")
            }
        }
    }

    override fun showCartItemDeleteConfirm(skuInCart: SkuInCart) {


        // Uses the first image's medium URL, or an empty string when the item has no images.
        val image = skuInCart.skuImages.firstOrNull()?.let {
            it.mediumImage
        } ?: ""
        ConfirmDialog.newInstance(
            imgResourceId = null,
            imageUrl = image,
            titleId = R.string.label_sure_to_delete,
            contentId = R.string.label_remove_cart_item,
            cancelTextId = R.string.label_cancel_mm,
            okTextId = R.string.label_ok_mm,

            onTapOk = {
                mPresenter.onCartItemDeleteConfirmed(skuInCart)

            }
        ).apply {
            if (!this.isAdded) {
                show(this@ShoppingCartFragment.childFragmentManager, "ADD_TO_CART_DIALOG")
            }
        }

    }

    /**
     * Same dialog as showCartItemDeleteConfirm, but OK runs the caller's lambda instead of calling
     * the presenter.
     */
    override fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit) {
        val image = skuInCart.skuImages.firstOrNull()?.let {
            it.mediumImage
        } ?: ""
        ConfirmDialog.newInstance(imgResourceId =null,imageUrl =  image, titleId = R.string.label_sure_to_delete,
            contentId = R.string.label_remove_cart_item,
            okTextId = R.string.label_ok_mm,
            cancelTextId = R.string.label_cancel_mm,
            onTapOk = onTapDelete

        ).apply {
            if (!this.isAdded) {
                show(this@ShoppingCartFragment.childFragmentManager, "ADD_TO_CART_DIALOG")
            }
        }
    }

    /**
     * Only the rows change; the count text, visibility and refresh spinner stay as they were.
     */
    override fun displayUpdatedCartList(data: List<SkuInCart>) {
        mAdapter.setNewData(data)
    }

    /**
     * The boolean passed to CheckOutStepOneActivity separates this flow (true) from
     * navigateToDeliveryAddressStepOne (false).
     */
    override fun navigateToPickUpOrDelivery() {
        startActivity(CheckOutStepOneActivity.newIntent(requireContext(), true))
    }

    override fun navigateToDeliveryAddressStepOne() {
        startActivity(CheckOutStepOneActivity.newIntent(requireContext(), false))

    }
    /**
     * The integer amount is turned into display text by getLakhsOrKyatsValue.
     */
    override fun updateTotalAmount(value: Int) {
        tvTotal.text = getLakhsOrKyatsValue(requireContext(), value)
    }

    private fun setupEmptyView() {
        ivEmpty.setImageResource(R.drawable.empty_cart)
        tvEmpty.text = getString(R.string.empty_cart)
    }

    override fun navigateToLogin() {
        startActivity(
            LoginActivity.getNewIntent(
                requireContext()
            )
        )

    }
    override fun showConnectionError() {
        displayError(
            R.drawable.ic_wifi,
            R.string.label_no_internet_connection_title,
            R.string.label_no_internet_connection_msg
        )
    }
    /**
     * Shows a custom toast with the notifier background, a remove icon and two text strings.
     */
    override fun showRemoveSuccess() {
        Toast(getAppContext()).showCustomToast(
            R.color.colorBackgroundNotifier,
            R.drawable.ic_remove_cart,
            getString(R.string.label_remove_from_cart_mm),
            getString(R.string.label_remove_from_cart_en),
            requireActivity()
        )
    }

    /**
     * Either cast throws ClassCastException if the host activity lacks that interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mDelegate = context as QuickCheckoutDelegate
        mMainDelegate = context as MainFilterDelegate

    }

    /**
     * Only the nullable main delegate is cleared; mDelegate keeps its reference.
     */
    override fun onDetach() {
        super.onDetach()
        mMainDelegate = null

    }

    /**
     * Callbacks the host activity supplies for the phone-required and quick-checkout paths.
     */
    interface QuickCheckoutDelegate {
        fun hasNotPhone()
        fun showQuickCheckoutDialog()
    }
}
