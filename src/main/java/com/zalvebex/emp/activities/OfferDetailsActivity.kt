/*
 * Shows one product's details (image pager, price and discount, stock state, colour, size and SKU
 * choices, tags, reviews) as the view half of a ProductDetailsPresenterImpl. onCreate builds the
 * layout, binds the custom views with the presenter as their delegate, attaches listeners, and
 * then passes the product id from the launching intent to the presenter. The presenter answers
 * through the view callbacks: showProductDetail fills the whole screen once, and showSelectedSku,
 * updateProductSkus, updateSizes and the choose handlers refresh parts of it when the user picks
 * another variant. Every callback relies on the fields that initCustomViews assigns.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.viewpagerdots.DotsIndicator
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.DifferentSkusAdapter
import com.zalvebex.emp.adapters.ProductDetailPagerAdapter
import com.zalvebex.emp.adapters.ProductImagePagerAdapter
import com.zalvebex.emp.components.ColorSelectionCircleView
import com.zalvebex.emp.components.SizeSelectionBoxView
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ReviewBottomSheetFragment
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.utils.showSweetAlertSuccess
import com.zalvebex.emp.views.pods.TagsListViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.addOnPageSelectedListener
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.viewpods.IncrementalView
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.data.vos.getColors
import com.zalvebex.shared_logic.data.vos.getSizes
import com.zalvebex.shared_logic.mvp.presenters.ProductDetailsPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ThemeOneProductDetailView
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.SkuInDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.getAvgRatings
import com.zalvebex.shared_logic.network.responses.toSelectableColorVO
import com.zalvebex.shared_logic.network.responses.toSelectableSizeVO
import com.zalvebex.shared_logic.network.responses.toSelectedColorVO
import com.zalvebex.shared_logic.network.responses.toSelectedSizeVO
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.UserPreference
import kotlinx.android.synthetic.main.activity_offer_detail.*

class OfferDetailsActivity : BaseActivity<ProductDetailsPresenterImpl>(), ThemeOneProductDetailView {
    override fun hideOfferPriceRelatedData() {
    }

    override fun disableOffers() {
    }

    override fun hideOfferButton() {
    }

    override fun showRemoveOffer(msg: String) {
    }

    override fun showOfferSuccess(msg: String) {
    }

    override fun showInitialWithOffer(data: Int) {
    }

    override fun showOfferView() {
    }

    override fun showOfferButton() {
    }

    override fun navigateToLogin() {
    }

    override fun navigateToProductListImages() {
    }

    override fun showFullScreenImage() {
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
    }

    // EXTRA_ID is the one key that getNewIntent writes and setPresenterReady reads, so the product
    // id only travels between them under this name.
    companion object {
        private const val EXTRA_ID = "product_id"
        /**
         * Callers should open this screen through this intent, because setPresenterReady expects
         * the id extra to be present.
         */
        fun getNewIntent(context: Context, productId: Int) = Intent(
            context,
            OfferDetailsActivity::class.java
        ).apply {
            putExtra(EXTRA_ID, productId)

        }
    }

    /*
    * Properties
    * */
    override var presenterImplClass: Class<ProductDetailsPresenterImpl> = ProductDetailsPresenterImpl::class.java

    // These lateinit views and adapters are assigned in initCustomViews, except mIndicator, which
    // showSelectedSku assigns. Reading one before it is assigned throws
    // UninitializedPropertyAccessException.
    private lateinit var detailPagerAdapter: ProductDetailPagerAdapter
    private lateinit var mColorSelectorView: ColorSelectionCircleView
    private lateinit var mIncrementalView: IncrementalView
    private lateinit var mIndicator: DotsIndicator
    private lateinit var mPagerAdapter: ProductImagePagerAdapter
    private lateinit var mSizeSelectorView: SizeSelectionBoxView
    private lateinit var mSkuAdapter: DifferentSkusAdapter
    private lateinit var mTagsView: TagsListViewPod
    private lateinit var mViewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_detail)
        // The order matters: the synthetic view references need the layout from setContentView,
        // and the presenter is started last so that its callbacks find every lateinit field
        // already assigned.
        initToolBar()
        initCustomViews()
        setupListeners()
        setPresenterReady()
    }

    // Picks the count text by list size, so 1 gives the singular format, 5 gives the plural format
    // with 5, and 0 gives the no-reviews text. The stars show the average from getAvgRatings.
    override fun showUpdateReviews(list: List<Review>) {
        if (list.size == 1) {
            tvProductDetailsReviewCount.text = getString(R.string.format_one_review, list.size)
        } else if (list.isNotEmpty()) {
            tvProductDetailsReviewCount.text = getString(R.string.format_reviews, list.size)
        } else {
            tvProductDetailsReviewCount.text = getString(R.string.no_reviews)
        }
        ratingBarProduct.rating = list.getAvgRatings()

    }

    override fun showCartItemOutOfStockIncrementError(selectedSku: SkuInDetail) {
        // Shows the same overflow message whichever SKU hit its limit.
        showSweetAlertError(getString(R.string.msg_add_to_cart_count_overflow))
    }

    override fun showCurrentQuantity(count: Int) {
        mIncrementalView.setCount(count)
    }

    override fun showFavoriteAddedView() {
        btnFavourite.setBackgroundResource(R.drawable.ic_icon_heart_favorite_full)
    }

    override fun showFavoriteRemovedView() {
        btnFavourite.setBackgroundResource(R.drawable.ic_icon_heart)
    }

    override fun showAddToCartSuccess(message: String?) {
        // The presenter must pass a non-null message, since the !! throws on null.
        showSweetAlertSuccess(message!!)
    }


    override fun showSelectedSku(selectedSku: SkuInDetail, detail: ProductDetail) {
        // Resets the quantity stepper to a cart entry for this SKU with quantity 1, the product's
        // tax flag, name and brand, and a wholesale flag that is false when the product gives
        // none.
        mIncrementalView.setData(
            selectedSku.toSkuInCart(
                detail.hasTax, 1, detail.name,
                detail.brand.name, null, detail.isWholeSale ?: false, null
            )
        )
        // Images are shown in orderNo order and the pager returns to the first page, so 3 images
        // give the counter "1/3".
        mPagerAdapter.setData(selectedSku.skuImages.sortedBy { it.orderNo })
        pageCount.text = "1/${mPagerAdapter.count}"
        mViewPager.currentItem = 0
        // During a discount, the discounted price is the main price and the regular price is shown
        // struck through beside it.
        if (selectedSku.isDiscountNow) {
            tvPrice.text = getString(R.string.format_comma_Ks).format(selectedSku.discountNewPrice)
            tvProductDetailsOldPrice.setStrikeThrough(getString(R.string.format_comma_Ks).format(selectedSku.price))
            tvProductDetailsOldPrice.visibility = View.VISIBLE
            tvDiscountPercent.visibility = View.VISIBLE
            // A flag of 1 means a percentage discount, so 15.7 shows as 15 percent off. Otherwise
            // the amount is first formatted as a Ks price and then placed into the discount-off
            // text.
            if (selectedSku.isDiscountTypePercentage == 1) {
                tvDiscountPercent.text =
                    getString(R.string.format_discount_off_percent, selectedSku.discountAmount.toInt())
            } else {
                val formattedDiscountAmount =
                    getString(
                        R.string.format_comma_Ks,
                        selectedSku.discountAmount.toInt()
                    ).format()
                tvDiscountPercent.text =
                    getString(
                        R.string.format_discount_off,
                        formattedDiscountAmount
                    )
            }

        } else {
            tvPrice.text = getString(R.string.format_comma_Ks).format(selectedSku.price)
            tvProductDetailsOldPrice.visibility = View.GONE
            tvDiscountPercent.visibility = View.GONE
        }
        // Add-to-cart, the stepper and its label are made visible again before the stock check,
        // because an earlier out-of-stock SKU may have hidden them.
        cardViewButtonAddToCart.visibility = View.VISIBLE
        vIncrementalView.visibility = View.VISIBLE
        countLabel.visibility = View.VISIBLE
        // Low stock is tested before out of stock, so a SKU that carries both flags shows the
        // low-stock text with its displayStock and stays purchasable.
        if (selectedSku.isInLowStock) {
            tvProductDetailsStockStatus.text = getString(R.string.format_low_in_stock, selectedSku.displayStock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorDiscountRed))
        } else if (selectedSku.isOutOfStock) {
            tvProductDetailsStockStatus.text = getString(R.string.out_of_stock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorDiscountRed))
            cardViewButtonAddToCart.visibility = View.GONE
            vIncrementalView.visibility = View.GONE
            countLabel.visibility = View.GONE
        } else {
            tvProductDetailsStockStatus.text = getString(R.string.in_stock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorInStockGreen))
        }
        // The dots indicator is reattached on every SKU change, after the image adapter's data has
        // been replaced.
        with(findViewById<DotsIndicator>(R.id.pageIndicator)) {
            attachViewPager(mViewPager)
            mIndicator = this
        }
    }

    override fun showProductDetail(detail: ProductDetail) {
        container.visibility = View.VISIBLE
        // The first SKU of the first colour group becomes the initial selection. If there are no
        // groups, or the first group is empty, nothing is selected.
        detail.skusByColor.firstOrNull()?.firstOrNull()?.apply {
            showSelectedSku(this, detail)
        }
        // Only the group at index 0 is marked selected. A group that is empty or whose first SKU
        // has no colour is dropped, but it still uses up its index, so a null at index 0 leaves no
        // colour selected.
        val colors = detail.skusByColor.mapIndexedNotNull { index, skusInColor ->
            if (index == 0) {
                skusInColor.firstOrNull()?.color?.toSelectedColorVO()
            } else {
                skusInColor.firstOrNull()?.color?.toSelectableColorVO()
            }
        }
        // The SKU strip lists the SKUs of all colours, with the first one selected. The strip only
        // appears when there are at least two SKUs.
        val skus = detail.skusByColor.flatten()
        mSkuAdapter.setNewData(skus)
        if (skus.isNotEmpty()) {
            mSkuAdapter.updateSelectedState(0, skus.first())
            if (skus.size > 1) {
                showDiffSkus()
            } else {
                hideDiffSkus()
            }
        } else {
            hideDiffSkus()
        }
        mColorSelectorView.setColors(colors)
        // Sizes are built only when the category has a sizeType, and only from the first colour
        // group. They are made distinct by SKU id, not by size, and sorted by US size with null
        // sizes first. Each size is enabled only when its SKU is in stock.
        detail.category?.sizeType?.let {
            val sizes = detail.skusByColor.take(1).flatten()
                .asSequence()
                .distinctBy { it.id }
                .sortedBy { it.size?.us }
                .mapIndexedNotNull { index, skuInDetail ->
                    if (index == 0) {
                        // The first entry in sorted order is the selected one. If that SKU has no
                        // size, the list has no selected size.
                        skuInDetail.size?.toSelectedSizeVO(
                            detail.category?.sizeType!!,
                            !skuInDetail.isOutOfStock
                        )
                    } else {
                        skuInDetail.size?.toSelectableSizeVO(
                            detail.category?.sizeType!!,
                            !skuInDetail.isOutOfStock
                        )
                    }
                }.toList()
            mSizeSelectorView.visibility = View.VISIBLE
            mSizeSelectorView.setSizes(sizes)
        } ?: mSizeSelectorView.run {
            visibility = View.GONE
        }
        // The toolbar title passes the name through convertToDisplayableText, while the body shows
        // the raw name.
        tvAppName.text = convertToDisplayableText(this, detail.name)
        tvProductName.text = detail.name
        tvBrandName.text = detail.brand.name
        // Only the first detail entry fills the about text, and it falls back to an empty string.
        tvAboutProductDetail.text = detail.details.firstOrNull()?.description.orEmpty()
        mTagsView.setTags(detail.tags.toMutableList())
        // Uses the same singular, plural and none rule as showUpdateReviews, but takes the rating
        // from the product's own avgRatings.
        if (detail.reviews.isEmpty()) {
            tvProductDetailsReviewCount.text = getString(R.string.no_reviews)
        } else {
            if (detail.reviews.size == 1) {
                tvProductDetailsReviewCount.text = getString(R.string.format_one_review, detail.reviews.size)
            } else {
                tvProductDetailsReviewCount.text = getString(R.string.format_reviews, detail.reviews.size)
            }
        }
        ratingBarProduct.rating = detail.avgRatings
        detailPagerAdapter.setData(detail.details)

    }

    override fun displayLoading() {
        super.displayLoading()
        // The swipe-refresh spinner follows the presenter's loading state, in addition to whatever
        // the base activity shows.
        swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        super.hideLoading()
        swipeRefresh.isRefreshing = false
    }

    override fun handleColorChooseAction(data: ColorsVO) {
        mColorSelectorView.handleColorState(data)
    }

    override fun updateSizes(list: List<SizeVO>) {
        mSizeSelectorView.setSizes(list)
    }

    override fun handleSizeChooseAction(data: SizeVO) {
        mSizeSelectorView.handleChooseSize(data)
    }

    // Marks the chosen position in the SKU strip and moves the colour selector to that SKU's
    // colour. A SKU with no colour leaves the colour selector unchanged.
    override fun updateProductSkus(skuInDetail: SkuInDetail, position: Int) {
        mSkuAdapter.updateSelectedState(position, skuInDetail)
        skuInDetail.color?.apply {
            mColorSelectorView.handleColorState(this)
        }
    }

    /*
    * Functions
    * */
    private fun showDiffSkus() {
        tvDifferentSKUs.visibility = View.VISIBLE
        rvDifferentSKUS.visibility = View.VISIBLE
    }

    private fun hideDiffSkus() {
        tvDifferentSKUs.visibility = View.GONE
        rvDifferentSKUS.visibility = View.GONE
    }

    private fun setupListeners() {
        // User actions are forwarded to the presenter. Tapping the rating bar or the review count
        // opens a new review bottom sheet each time.
        swipeRefresh.setOnRefreshListener {
            mPresenter.onSwipeRefreshed()
        }
        btnFavourite.setOnClickListener {
            mPresenter.onFavoriteClicked()
        }
        cardViewButtonAddToCart.setOnClickListener {
            mPresenter.onAddToCartClicked()
        }
        ratingBarProduct.setOnClickListener {
            ReviewBottomSheetFragment().show(supportFragmentManager, null)
        }
        tvProductDetailsReviewCount.setOnClickListener {
            ReviewBottomSheetFragment().show(supportFragmentManager, null)
        }
    }

    private fun initCustomViews() {
        // Until the presenter delivers data, the selectors show the full colour and size lists,
        // with the first colour marked selected.
        with(findViewById<ColorSelectionCircleView>(R.id.vColorSelector)) {
            setDelegate(mPresenter)
            val allColors = getColors()
            // first() throws NoSuchElementException if getColors returns an empty list.
            allColors.first().isSelected = true
            setColors(allColors)
            mColorSelectorView = this
        }
        with(findViewById<SizeSelectionBoxView>(R.id.vSizeSelector)) {
            setDelegate(mPresenter)
            setSizes(getSizes())
            mSizeSelectorView = this
        }
        with(findViewById<TagsListViewPod>(R.id.vTagsListView)) {
            setDelegate(mPresenter)
            mTagsView = this
        }


        // Count changes and attempts to go past the limit both go to the presenter, which answers
        // through showCurrentQuantity or showCartItemOutOfStockIncrementError.
        with(findViewById<IncrementalView>(R.id.vIncrementalView)) {
            countListener = {
                mPresenter.onCountChange(it)
            }
            overCountListener = {
                mPresenter.onCountOverFlow()
            }
            mIncrementalView = this
        }
        with(findViewById<ViewPager>(R.id.viewPager)) {
            mPagerAdapter = ProductImagePagerAdapter(context, mPresenter)
            adapter = mPagerAdapter
            addOnPageSelectedListener {
                // The page index starts at zero, so selecting index 1 of 5 images shows "2/5".
                pageCount.text = "${it + 1}/${adapter!!.count}"
            }
            mViewPager = this
        }
        // The detail tabs follow viewPagerDetails, whose pages come from showProductDetail through
        // detailPagerAdapter.setData.
        detailPagerAdapter = ProductDetailPagerAdapter()
        viewPagerDetails.adapter = detailPagerAdapter
        tabs.setupWithViewPager(viewPagerDetails)
        // The SKU strip scrolls horizontally and reports taps to the presenter, which replies
        // through updateProductSkus.
        mSkuAdapter = DifferentSkusAdapter(mPresenter, this)
        rvDifferentSKUS.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvDifferentSKUS.adapter = mSkuAdapter
    }

    private fun initToolBar() {
        setSupportActionBar(toolbar)
        // The title is hidden because tvAppName shows the product name instead. The home-as-up
        // arrow leads to onSupportNavigateUp.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setPresenterReady() {
        // A missing extra yields -1. Kotlin's assert only checks when JVM assertions are enabled,
        // so otherwise -1 reaches the presenter.
        val productId = intent.getIntExtra(OfferDetailsActivity.EXTRA_ID, -1)
        assert(productId != -1) { "Product id is required in $this" }
        mPresenter.onUIReady(this, productId)
    }

    /*
    * Overriding functions
    * */
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves exactly like the back button.
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search and notifications each start their own activity and return true to consume the
        // click. Any other item goes to the default handling.
        return when (item.itemId) {
            R.id.action_search -> {
                startActivity(
                    Theme1SearchActivity.getNewIntent(this)
                )
                true
            }
            R.id.action_notifications -> {
                startActivity(
                    NotificationActivity.newIntent(this)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* Menu */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is chosen from the login state at the moment the menu is created.
        val menuId: Int =
            if (UserPreference.isLoginUser()) {
                R.menu.menu_main_log_in
            } else {
                R.menu.menu_main
            }
        menuInflater.inflate(menuId, menu)
        return true
    }

}
