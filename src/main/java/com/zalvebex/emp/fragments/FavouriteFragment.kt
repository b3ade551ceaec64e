/*
 * Shows the user's wish-list items in a two-column grid and turns presenter callbacks into toasts,
 * dialogs, a refresh spinner and navigation. Once the views are set up, the presenter from
 * BaseFragment receives onUIReady, and a pull-to-refresh sends it onForceRefresh. It then answers
 * through the FavourtiteView methods here, such as displayLoading, displayFavouriteItems and the
 * dialog methods. Navigation to a product goes through the host activity, which is held as a
 * MainFilterDelegate only between attach and detach.
 */
package com.zalvebex.emp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.FavouriteItemsAdapter
import com.zalvebex.emp.dailogs.AddQuantityDialog
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.delegates.MainFilterDelegate
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared_logic.mvp.presenters.FavouritePresenterImpl
import com.zalvebex.shared_logic.mvp.views.FavourtiteView
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import kotlinx.android.synthetic.main.fragment_fav.view.*

class FavouriteFragment : BaseFragment<FavouritePresenterImpl>(), FavourtiteView {

    // Assigned in initRecyclerView during onViewCreated, so a displayFavouriteItems call before
    // that would fail on the uninitialized lateinit.
    private lateinit var mAdapter: FavouriteItemsAdapter

    override var presenterImplClass: Class<FavouritePresenterImpl> = FavouritePresenterImpl::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fav, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and empty view are prepared before onUIReady because the presenter may
        // answer at once with displayFavouriteItems, which needs both.
        initRecyclerView(view)
        setupEmptyView()
        mPresenter.onUIReady(this@FavouriteFragment)
        // The same swl widget is switched on and off by displayLoading and hideLoading.
        view.swl.setOnRefreshListener {
            mPresenter.onForceRefresh(this@FavouriteFragment)
        }
    }

    private var mMainDelegate: MainFilterDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host does not implement MainFilterDelegate, so this fragment can
        // only live in such an activity.
        this.mMainDelegate = context as MainFilterDelegate
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that navigateToDetail does nothing while detached, through its safe call.
        this.mMainDelegate = null
    }

    private fun initRecyclerView(view: View) {
        // The presenter fills both of the adapter's first two parameters, so taps on grid items go
        // back to the presenter.
        mAdapter = FavouriteItemsAdapter(mPresenter, mPresenter, view.context!!)
        view.rvFavList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        view.rvFavList.adapter = mAdapter
    }

    // Passes the product id to the host activity, which shows the detail screen; there is no
    // fallback when no host is attached.
    override fun navigateToDetail(productId: Int) {
        this.mMainDelegate?.showProductDetail(productId)
    }

    // The toast text comes from string resources, not from the message argument.
    override fun showAddToCartSuccess(message: String) {
        val mToast = Toast(this.getAppContext())
        // Set custom layout to Toast
        mToast.showCustomToast(
            imageResourceId = R.drawable.ic_cart,
            primaryText = getString(R.string.label_added_to_cart_mm),
            secondaryText = getString(R.string.label_added_to_cart_en),
            activity = this.requireActivity()
        )
    }

    override fun showItemCountOverflow() {
        val warningDialog = WarningDialog(
            R.drawable.img_warning,
            getString(R.string.label_exceed_available_stock_mm),
            getString(R.string.label_order_quantity_exceed)
        )
        if (!warningDialog.isAdded)
            warningDialog.show(childFragmentManager, "WARNING_DIALOG")
    }

    override fun showRemoveSuccess() {
        val mToast = Toast(this.getAppContext())
        // Set custom layout to Toast
        mToast.showCustomToast(
            backgroundColor = R.color.colorBackgroundNotifier,
            imageResourceId = R.drawable.ic_remove_cart,
            primaryText = getString(R.string.label_remove_from_cart_mm),
            secondaryText = getString(R.string.label_remove_from_cart_en),
            activity = this.requireActivity()
        )
    }

    // The dialog image is the first SKU image's medium version, or an empty string if the SKU has
    // no images; onTapDelete runs when OK is tapped.
    override fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit) {
        val confirmDialog = ConfirmDialog.newInstance(
            imgResourceId = null,
            imageUrl = skuInCart.skuImages.firstOrNull()?.mediumImage ?: "",
            titleId = R.string.label_sure_to_delete,
            contentId = R.string.label_remove_cart_item,
            cancelTextId = R.string.label_cancel_mm,
            okTextId = R.string.label_ok_mm,
            onTapOk = onTapDelete
        )
        if (!confirmDialog.isAdded) {
            confirmDialog.show(childFragmentManager, "ADD_TO_CART_DIALOG")
        }
    }

    // Tapping OK only hands the item back to the presenter, which carries out the removal.
    override fun showFavoriteItemRemoveConfirm(data: SkuInWishList) {
        val confirmDialog = ConfirmDialog.newInstance(
            imgResourceId = null,
            imageUrl = data.skuImages.firstOrNull()?.mediumImage ?: "",
            titleId = R.string.label_remove_from_fav_title,
            contentId = R.string.label_remove_from_fav_content,
            cancelTextId = R.string.label_cancel_mm,
            okTextId = R.string.label_ok_mm,
            onTapOk = {
                mPresenter.onClickFavoriteRemoveConfirmed(data)
            }
        )
        if (!confirmDialog.isAdded) {
            confirmDialog.show(childFragmentManager, "ADD_TO_CART_DIALOG")
        }
    }

    override fun displayLoading() {
        // requireView throws once the view is destroyed, so the presenter must call this and the
        // other view methods only while the view exists.
        requireView().swl.isRefreshing = true
    }

    override fun hideLoading() {
        requireView().swl.isRefreshing = false
    }

    // For example, three items set the count text from format_products_count with 3 and hide the
    // empty container, while an empty list hides the count and shows the empty container; the
    // adapter receives the list in both cases.
    override fun displayFavouriteItems(data: List<SkuInWishList>) {
        if (data.isNotEmpty()) {
            requireView().tvProductsInCart.text = getString(R.string.format_products_count, data.size)
            requireView().tvProductsInCart.visibility = View.VISIBLE
            requireView().containerEmpty.visibility = View.GONE
        } else {
            requireView().tvProductsInCart.visibility = View.GONE
            requireView().containerEmpty.visibility = View.VISIBLE
        }
        this.mAdapter.setNewData(data)
    }

    // Fills the empty-state image and text once, and displayFavouriteItems then only toggles its
    // visibility.
    private fun setupEmptyView() {
        requireView().ivEmpty.setImageResource(R.drawable.empty_wishlist)
        requireView().tvEmpty.text = getString(R.string.empty_wish_list)
    }

    override fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (Int) -> Unit
    ) {
        // The price is formatted through getLakhsOrKyatsValue before display, and the dialog is
        // given addToCart to call with a chosen quantity.
        val dialog = AddQuantityDialog(
            imageUrl,
            name,
            brand,
            getLakhsOrKyatsValue(this.requireContext(), price),
            quantity,
            displayStock,
            addToCart,
        )
        if (!dialog.isAdded)
            dialog.show(childFragmentManager, "ADD_QUANTITY_DIALOG")
    }

    // Uses BaseFragment's displayError with a Wi-Fi icon and the no-connection title and message.
    override fun showConnectionError() {
        this.displayError(
            R.drawable.ic_wifi,
            R.string.label_no_internet_connection_title,
            R.string.label_no_internet_connection_msg
        )
    }

}
