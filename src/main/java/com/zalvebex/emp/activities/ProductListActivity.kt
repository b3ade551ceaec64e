/*
 * Shows a two-column grid of products picked by Intent extras: a category, subcategory, tag,
 * banner, home section, search result or filter query. The companion factory functions write those
 * extras. onCreate sets up the toolbar, list, empty view and then presenterReady, in that order,
 * and presenterReady hands the extras to the presenter through onUIReady. The presenter answers
 * through the ProductListView callbacks (showProducts, showLoadMoreProducts, loading state and the
 * cart dialogs). Scrolling near the end asks for the next page, and pulling down asks for a
 * refresh.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.ProductListItemsAdapter
import com.zalvebex.emp.dailogs.AddQuantityDialog
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.fragments.dialogs.bottomsheets.FilterBottomSheetDialog
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.GenderFilterOV
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.mvp.presenters.ProductListPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ProductListView
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import kotlinx.android.synthetic.main.activity_prdouct_list.*

class ProductListActivity : BaseActivity<ProductListPresenterImpl>(), ProductListView {

    // Presenter class exposed to BaseActivity through this override; mPresenter, used throughout
    // this class, is not declared here and comes from BaseActivity.
    override var presenterImplClass: Class<ProductListPresenterImpl> = ProductListPresenterImpl::class.java

    // Assigned only in initRecyclerView; any presenter callback that reaches showProducts or
    // showLoadMoreProducts before then would throw UninitializedPropertyAccessException.
    private lateinit var mAdapter: ProductListItemsAdapter

    companion object {

        /**
         * Each factory below sets only some of these keys, and presenterReady reads every key with
         * a default: -1 for ids, 0 for the category group, false for search and empty text for
         * strings.
         */
        private const val EXTRA_CATEGORY_GROUP_ID = "com.mm_digial_solutions.com.emp.category_group_id"
        private const val EXTRA_CATEGORY_ID = "com.zalvebex.emp.categoryId"
        private const val EXTRA_SUB_CATEGORY_ID = "com.zalvebex.emp.subcategoryId"
        private const val EXTRA_TAG_ID = "com.zalvebex.emp.tagId"
        private const val EXTRA_TITLE = "com.zalvebex.emp.title"
        private const val EXTRA_SEE_MORE_ID = "com.zalvebex.emp.see_more_group_id"
        private const val EXTRA_HOME_SECTION_NAME = "com.zalvebex.emp.home_section_name"
        private const val EXTRA_PRODUCT_BANNER_ID = "com.zalvebex.com.emp.bannerId"
        private const val EXTRA_SEARCH_SHOW_ALL = "com.zalvebex.com.emp.searchShowAll"
        private const val EXTRA_QUERY = "com.zalvebex.com.emp.query"


        /**
         * Banner listing: only the banner id and title are set, so every other id reaches the
         * presenter as -1.
         */
        fun getProductsByBanner(bannerId: Int, title: String, context: Context): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_BANNER_ID, bannerId)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        /**
         * The default group id of 0 equals the read default in presenterReady, so leaving it out
         * and passing 0 look the same to the presenter.
         */
        fun getCategoryIntent(categoryGroupId : Int = 0,
            categoryId: Int,
            title: String,
            context: Context): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_CATEGORY_GROUP_ID,categoryGroupId)
            return intent
        }

        /**
         * Reuses getCategoryIntent so the presenter gets the parent category and group ids as well
         * as the subcategory id.
         */
        fun getSubCategoryIntent(
            categoryGroupId : Int = 0,
            subCategoryId: Int,
            title: String,
            categoryId: Int,
            context: Context
        ): Intent {
            val intent =
                getCategoryIntent(
                    categoryGroupId,
                    categoryId,
                    title,
                    context
                )
            intent.putExtra(EXTRA_SUB_CATEGORY_ID, subCategoryId)
            return intent
        }

        fun getTagIntent(tagId: Int, title: String, context: Context): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_TAG_ID, tagId)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        /**
         * The section name and group id travel together; the presenter receives both as separate
         * onUIReady arguments.
         */
        fun getSeeMoreIntent(
            sectionName: String,
            groupId: Int,
            title: String,
            context: Context
        ): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_HOME_SECTION_NAME, sectionName)
            intent.putExtra(EXTRA_SEE_MORE_ID, groupId)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        /**
         * Only the boolean flag marks this mode; all ids stay at their defaults.
         */
        fun getSearchShowAllIntent(context: Context, title: String): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_SHOW_ALL, true)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        /**
         * Title only, so presenterReady passes -1 for every id and false for search.
         */
        fun getAllProductIntent(title: String, context: Context): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }

        /**
         * The title is fixed rather than passed in; the query string later triggers
         * onFilterClicked after onUIReady has run.
         */
        fun getFilterParam(context: Context, query: String): Intent {
            val intent = Intent(context, ProductListActivity::class.java)
            intent.putExtra(EXTRA_QUERY, query)
            intent.putExtra(EXTRA_TITLE, "Products")
            return intent
        }
    }


    // Adds a page to the end of the current list, unlike showProducts, which replaces it.
    override fun showLoadMoreProducts(data: List<Product>) {
        mAdapter.appendNewData(data)
    }

    // Views and the adapter are built before presenterReady so the presenter's first callbacks
    // find mAdapter and tvAppName ready.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_prdouct_list)

        initToolBar()
        initRecyclerView()
        setupEmptyView()
        presenterReady()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_product_listing, menu)
        return true
    }

    // The return statements inside the branches leave the function directly; any other item, such
    // as one the toolbar adds, goes to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                mPresenter.onClickFilter()
                return true
            }
            R.id.action_search -> {
                startActivity(Theme1SearchActivity.getNewIntent(this))
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun initRecyclerView() {

        // GridLayoutManager extends LinearLayoutManager, which is what lets the scroll listener
        // below cast to LinearLayoutManager; a manager type outside that hierarchy would throw
        // ClassCastException there.
        rvProductList.layoutManager =
            GridLayoutManager(this, 2)
        mAdapter = ProductListItemsAdapter(this, mPresenter)
        rvProductList.adapter = mAdapter

        rvProductList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) can request a page, so scrolling back up
                // never does.
                if (dy > 0) {
                    val layout = recyclerView.layoutManager as LinearLayoutManager
                    // Example: with 20 items loaded the limit is 14, so once item 14 is fully
                    // visible every further downward scroll event calls the presenter again until
                    // more items arrive.
                    val lastCompletelyVisibleItem = layout.findLastCompletelyVisibleItemPosition()

                    // Request the next page when within the last 6 items
                    if (lastCompletelyVisibleItem >= layout.itemCount - 6) {
                        mPresenter.onListEndScrolled()
                    }
                }
            }
        })


        // The activity is passed as the context the presenter uses for the refresh.
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPresenter.onSwipeRefresh(this@ProductListActivity)
            }
        })
    }

    override fun showUpdatedFavorites(list: List<Pair<Int, Boolean>>) {
        //no need to implement
    }

    // The swipe-refresh spinner doubles as the loading indicator for every load, not just
    // pull-to-refresh.
    override fun displayLoading() {
        swipeRefresh.isRefreshing = true

    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false

    }

    override fun handleColorState(data: List<ColorsVO>) {
        //no need to implement
    }

    override fun handleSizeState(data: List<SizeVO>) {
        //no need to implement
    }

    override fun handleCategoryState(data: List<GenderFilterOV>) {
        //no need to implement
    }

    override fun handleTypeState(data: List<TypesVO>) {
        //no need to implement
    }

    override fun handleBrandState(data: List<BrandsVO>) {
        //no need to implement
    }

    // The ids given by the presenter are forwarded so the sheet can scope its filters to the
    // current category and subcategory.
    override fun showFilterBottomSheet(categoryId: Int, subCategoryId: Int) {
        val filterDialog = FilterBottomSheetDialog.getInstance(categoryId, subCategoryId)
        filterDialog.show(supportFragmentManager, "Bottom Sheet Filter")
    }

    // Makes the toolbar's up arrow behave exactly like the back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun navigateToProductDetails(productId: Int) {
        startActivity(
            MainActivity.getNewIntentForProductDetail(
                this,
                productId,
                true
            )
        )
    }

    override fun showProducts(data: List<Product>, collectionName: String?) {

        // sortedBy returns a new list ordered by ascending orderNo; the incoming list is left as
        // it is.
        val sortedData = data.sortedBy { it.orderNo }

        // The collection name is only used when the title set in presenterReady came out empty, so
        // a title from the Intent always wins.
        collectionName?.let {
            if (tvAppName.text.isEmpty()) {
                tvAppName.text = convertToDisplayableText(this, collectionName)
            }
        }


        // Checks the unsorted list, which has the same size as the sorted one, to switch between
        // the empty placeholder and the grid.
        if (data.isEmpty()) {
            containerEmpty.visibility = View.VISIBLE
        } else {
            containerEmpty.visibility = View.GONE
        }

        // Replaces the whole adapter list, dropping any pages added by showLoadMoreProducts.
        mAdapter.setNewData(sortedData)
    }

    override fun showFavoriteAddedOrRemovedView(data: Product) {
        //no need to implement
    }

    private fun presenterReady() {

        // A missing extra gives 0 here but -1 for the other ids, so the presenter sees different
        // defaults for absent values.
        val categoryGroupId = intent.getIntExtra(EXTRA_CATEGORY_GROUP_ID,0)
        val categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, -1)
        val subCategoryId = intent.getIntExtra(EXTRA_SUB_CATEGORY_ID, -1)
        val tagId = intent.getIntExtra(EXTRA_TAG_ID, -1)
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val seeMoreGroupId = intent.getIntExtra(EXTRA_SEE_MORE_ID, -1)
        val homeSectionName = intent.getStringExtra(EXTRA_HOME_SECTION_NAME).orEmpty()
        val bannerId = intent.getIntExtra(EXTRA_PRODUCT_BANNER_ID, -1)
        val searchShowAll = intent.getBooleanExtra(EXTRA_SEARCH_SHOW_ALL, false)

        // Set before onUIReady so the check in showProducts sees this title.
        tvAppName.text = convertToDisplayableText(this, title)

        mPresenter.onUIReady(
            this,
            categoryId,
            subCategoryId,
            tagId,
            seeMoreGroupId,
            homeSectionName,
            bannerId,
            searchShowAll,
            categoryGroupId = categoryGroupId
        )

        // Handled after onUIReady so the filter query is applied on top of the normal setup; an
        // empty or missing query does nothing.
        val isFilterParam = intent.getStringExtra(EXTRA_QUERY)
        if (isFilterParam.isNullOrEmpty().not()) {
            mPresenter.onFilterClicked(intent.getStringExtra(EXTRA_QUERY))
        }
    }

    private fun setupEmptyView() {
        ivEmpty.setImageResource(R.drawable.empty_purchases)
        tvEmpty.text = getString(R.string.msg_no_products)
    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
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
        // The price is formatted by getLakhsOrKyatsValue before display, and the presenter's
        // addToCart callback is passed straight to the dialog.
        val dialog =
            AddQuantityDialog(
                imageUrl,
                name,
                brand,
                getLakhsOrKyatsValue(this, price),
                quantity,
                displayStock,
                addToCart
            )
        if (dialog.isAdded.not()) dialog.show(supportFragmentManager, "ADD_QUANTITY_DIALOG")
    }


    override fun showItemCountOverflow() {
        // Uses the shared WarningDialog with a warning image and two string resources for title
        // and message.
        val dialog = WarningDialog(
            imgResourceId = R.drawable.img_warning,
            title = getString(R.string.label_exceed_available_stock_mm),
            message = getString(R.string.label_order_quantity_exceed)
        )
        if (dialog.isAdded.not()) dialog.show(supportFragmentManager, "WARNING_DIALOG")
    }

    // Builds a Toast with the application context; showCustomToast is given both resource strings
    // as primary and secondary text plus the cart icon.
    override fun showAddToCartSuccess() {
        val toastView = Toast(getAppContext())
        val mmMessage = getString(R.string.label_added_to_cart_mm)
        val message = getString(R.string.label_added_to_cart_en)

        toastView.showCustomToast(
            primaryText = mmMessage,
            secondaryText = message,
            imageResourceId = R.drawable.ic_cart,
            activity = this
        )
    }


    override fun showDeleteDialog(cart: SkuInCart, onTapDelete: () -> Unit) {

        // Uses the first SKU image's medium size and falls back to an empty string when the list
        // is empty or that image value is null.
        val imgUrl = cart.skuImages.firstOrNull()?.mediumImage ?: ""
        // The null first argument and string resource ids configure the confirm dialog;
        // onTapDelete comes from the presenter and is handed to it unchanged.
        val dialog =
            ConfirmDialog.newInstance(
                null,
                imgUrl,
                R.string.label_sure_to_delete,
                R.string.label_remove_cart_item,
                R.string.label_cancel_mm,
                R.string.label_ok_mm,
                onTapDelete
            )
        if (dialog.isAdded.not()) dialog.show(
            supportFragmentManager,
            "ADD_TO_CART_DIALOG"
        )
    }

    // Same toast as showAddToCartSuccess but with a notifier background colour, remove-from-cart
    // strings and the remove-cart icon.
    override fun showRemoveSuccess() {
        val toastView = Toast(getAppContext())
        val mmMessage = getString(R.string.label_remove_from_cart_mm)
        val message = getString(R.string.label_remove_from_cart_en)

        toastView.showCustomToast(
            backgroundColor = R.color.colorBackgroundNotifier,
            primaryText = mmMessage,
            secondaryText = message,
            imageResourceId = R.drawable.ic_remove_cart,
            activity = this
        )
    }

}
