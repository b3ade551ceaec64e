/*
 * Shows the home screen's product sections in a vertical RecyclerView and serves as the view half
 * of a presenter pair. Setup runs in order: onCreateView inflates the layout and finds the list,
 * then onViewCreated builds the adapter, configures the presenter, calls onUIReady and wires
 * pull-to-refresh to a forced refresh. The presenter then calls back into this fragment to show
 * data, toggle the refresh spinner, open quantity and delete dialogs, show cart toasts and start
 * product-list or link screens. The host activity must implement MainFilterDelegate, which is held
 * only between onAttach and onDetach.
 */
package com.zalvebex.emp.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.ProductListActivity
import com.zalvebex.emp.adapters.FashionHomeAdapter
import com.zalvebex.emp.dailogs.AddQuantityDialog
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.delegates.MainFilterDelegate
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.shared.activities.BannerExternalLinkActivity
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared_logic.data.vos.BaseProductVO
import com.zalvebex.shared_logic.mvp.presenters.HomePresenterImpl
import com.zalvebex.shared_logic.mvp.views.HomeView
import com.zalvebex.shared_logic.network.HOME_SECTION_NAMES
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : BaseFragment<HomePresenterImpl>(), HomeView {

    override val presenterImplClass: Class<HomePresenterImpl>
        get() = HomePresenterImpl::class.java

    // Stays null until onCreateView finds it, so later uses go through safe calls.
    private var mProductListRecyclerView: RecyclerView? = null
    // Assigned only in initRecyclerView, so displayMainScreenData would throw
    // UninitializedPropertyAccessException if the presenter delivered data before onViewCreated
    // ran.
    private lateinit var mProductAdapter: FashionHomeAdapter
    // Host activity cast in onAttach and cleared in onDetach, so calls made while detached do
    // nothing.
    private var mMainDelegate: MainFilterDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        mProductListRecyclerView = rootView.findViewById(com.digizaay.aweretaw.R.id.rvProductList)
        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       // The adapter has to exist before onUIReady, because the presenter may push data straight
       // into it.
       initRecyclerView(view)
        // Set before onUIReady so the first load already uses the non-date ordering.
        mPresenter.isCarsNetSortProductByDate(false)
        mPresenter.onUIReady(viewLifecycleOwner)
        // Pull-to-refresh asks for a forced reload; the spinner is then driven by displayLoading
        // and hideLoading.
        view.srl.setOnRefreshListener {
            mPresenter.onForceRefreshed(this)
        }
    }

    override fun displayMainScreenData(data: List<BaseProductVO>) {
        Log.d("Fashion",data.toString())
        mProductAdapter.setNewData(data)
    }

    // srl is looked up through the fragment's current view, so these loading callbacks only work
    // while the view exists.
    override fun displayLoading() {
        srl.isRefreshing = true
    }

    override fun hideLoading() {
        srl.isRefreshing = false
    }

    override fun navigateToProductDetails(productId: Int) {
        // Does nothing if the fragment is detached, because the delegate is null then.
        mMainDelegate?.showProductDetail(productId)
    }

    // Opens the see-more list for a home section, with a null group title sent as an empty string.
    override fun navigateToSeeMoreProductList(group: BaseProductVO, sectionName: HOME_SECTION_NAMES) {
        startActivity(
            ProductListActivity.getSeeMoreIntent(
                sectionName.toString(),
                group.id,
                group.title ?: "",
                requireActivity()
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement MainFilterDelegate.
        mMainDelegate = context as MainFilterDelegate
    }

    override fun onDetach() {
        super.onDetach()
        mMainDelegate = null
    }

    private fun initRecyclerView(rootView: View){
        // Passing the presenter lets item taps inside the adapter reach it directly.
        mProductAdapter = FashionHomeAdapter(rootView.context, mPresenter)
        mProductListRecyclerView?.layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
        mProductListRecyclerView?.adapter = mProductAdapter
    }


    // Lets outside callers start the same forced reload as a pull-to-refresh.
    fun reloadRecycler() {
        mPresenter.onForceRefreshed(this)
    }

    override fun showAddQuantityDialog(
        imageUrl: String,
        name: String,
        brand: String,
        price: Double,
        quantity: Int,
        displayStock: Int,
        addToCart: (Int) -> Unit) {
        // Converts the raw price with the context-based lakhs/kyats helper before the dialog shows
        // it.
        val finalPrice = getLakhsOrKyatsValue(requireContext(), price)

        val addQuantityDialog =  AddQuantityDialog(imageUrl,name,brand,finalPrice,quantity,displayStock,addToCart)
        if (!addQuantityDialog.isAdded) {
            addQuantityDialog.show(childFragmentManager, "ADD_QUANTITY_DIALOG")
        }
    }

    override fun showItemCountOverflow() {
        // Reuses the base fragment's error display, passing an icon, a title and a message
        // resource.
        displayError(R.drawable.img_warning, R.string.label_exceed_available_stock_mm, R.string.label_order_quantity_exceed)
    }

    override fun showConnectionError() {
        displayError(R.drawable.ic_wifi, R.string.label_no_internet_connection_title, R.string.label_no_internet_connection_msg)
    }
    override fun showAddToCartSuccess() {
        // Passes no background color, unlike showRemoveSuccess, which passes
        // colorBackgroundNotifier.
        val toast = Toast(getAppContext())
        val msgMm = getString(R.string.label_added_to_cart_mm)
        val msgEn = getString(R.string.label_added_to_cart_en)
        toast.showCustomToast(
            null,
            R.drawable.ic_cart,
            msgMm,
            msgEn,
            requireActivity())
    }

    override fun showRemoveSuccess() {
        val toast = Toast(getAppContext())
        val colorForToast = R.color.colorBackgroundNotifier
        toast.showCustomToast(
            colorForToast,
            R.drawable.ic_remove_cart,
            getString(R.string.label_remove_from_cart_mm),
            getString(R.string.label_remove_from_cart_en),
            requireActivity())

    }

    override fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit) {
        // Uses the medium image of the first SKU image and falls back to an empty string when
        // there are no images.
        val imageUrl = skuInCart.skuImages.firstOrNull()?.mediumImage.orEmpty()
        val dialog = ConfirmDialog.newInstance(
            null,
            imageUrl,
            R.string.label_sure_to_delete,
            R.string.label_remove_cart_item,
            R.string.label_cancel_mm,
            R.string.label_ok_mm,
            onTapDelete
        )
        if (!dialog.isAdded) {
            dialog.show(childFragmentManager, "ADD_TO_CART_DIALOG")
        }
    }

    override fun navigateToMultiProductsByBanner(bannerName: String, bannerId: Int) {
        startActivity(
            ProductListActivity.getProductsByBanner(bannerId, bannerName, requireActivity())
        )
    }

    override fun navigateToAllProductsByCategory(categoryGroupId: Int, categoryId: Int, categoryName: String) {
        startActivity(
            ProductListActivity.getCategoryIntent(
                categoryGroupId,
                categoryId,
                categoryName,
                requireActivity()
            )
        )
    }

    // ProductListActivity takes subCategoryId and subCategoryName before categoryId, so the order
    // here differs from this method's own parameters.
    override fun navigateToAllProductsBySubCategory(categoryGroupId: Int, categoryId: Int, subCategoryId: Int, subCategoryName: String) {
        startActivity(
            ProductListActivity.getSubCategoryIntent(
                categoryGroupId,
                subCategoryId,
                subCategoryName,
                categoryId,
                requireActivity()
            )
        )
    }

    // Sends tagName as the section name and tagId as the group id, with an empty title.
    override fun navigateToAllProductsByTag(tagId: Int, tagName: String, title: String) {
        startActivity(
            ProductListActivity.getSeeMoreIntent(
                tagName,
                tagId,
                "",
                requireActivity()
            )
        )
    }

    // Sends sectionName and groupId to the same see-more screen, again with an empty title.
    override fun navigateToAllProductsByCollections(groupId: Int, sectionName: String, title: String) {
        startActivity(
            ProductListActivity.getSeeMoreIntent(
                sectionName,
                groupId,
                "",
                requireActivity()
            )
        )
    }

    // Opens the link in the shared banner screen, styled with this app's primary colors and
    // notification icon.
    override fun navigateToExternalLink(link: String, title: String) {
        startActivity(
            BannerExternalLinkActivity.newIntent(
                requireActivity(),
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.drawable.ic_notification,
                link,
                ""
            )
        )
    }

    override fun navigateToDirectAddToCart() {
    }

    override fun showUpdatedFavorites(updatedIds: List<Pair<Int, Boolean>>) {
    }
}
