/*
 * Shows one product's details on an Android screen that an MVP presenter drives. onCreate builds
 * the custom views, wires their callbacks to the presenter, and then hands the presenter the
 * product id carried in the launching intent. The presenter answers through the view methods.
 * showProductDetail fills colours, sizes, the SKU strip, tags, reviews and detail tabs, then picks
 * the first SKU through showSelectedSku, which redraws images, price, discount and stock state.
 * imageList keeps the same image order as the pager, so the full-screen viewer opens at the
 * matching index. The confirm dialog gets this activity as its ShoppingCartDelegate.
 */
package com.zalvebex.emp.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.afollestad.viewpagerdots.DotsIndicator
import com.bumptech.glide.Glide
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.DifferentSkusAdapter
import com.zalvebex.emp.adapters.ProductDetailPagerAdapter
import com.zalvebex.emp.adapters.ProductImagePagerAdapter
import com.zalvebex.emp.components.ColorSelectionCircleView
import com.zalvebex.emp.components.SizeSelectionBoxView
import com.zalvebex.emp.dailogs.AddQuantityDialog
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ReviewBottomSheetFragment
import com.zalvebex.emp.views.pods.TagsListViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared.utils.addOnPageSelectedListener
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.viewpods.IncrementalView
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.data.vos.getColors
import com.zalvebex.shared_logic.data.vos.getSizes
import com.zalvebex.shared_logic.delegates.ShoppingCartDelegate
import com.zalvebex.shared_logic.mvp.presenters.ProductDetailsPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ProductDetailsView
import com.zalvebex.shared_logic.network.responses.Detail
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInDetail
import com.zalvebex.shared_logic.network.responses.getAvgRatings
import com.zalvebex.shared_logic.network.responses.toSelectableColorVO
import com.zalvebex.shared_logic.network.responses.toSelectableSizeVO
import com.zalvebex.shared_logic.network.responses.toSelectedColorVO
import com.zalvebex.shared_logic.network.responses.toSelectedSizeVO
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.shared_logic.utils.UserPreference
import com.stfalcon.imageviewer.StfalconImageViewer

import kotlinx.android.synthetic.main.activity_product_details.*

class FashionProductDetailsActivity : BaseActivity<ProductDetailsPresenterImpl>(),ProductDetailsView,
        ShoppingCartDelegate
{

    companion object {
        /**
         * Key for the product id. getNewIntent writes it; setPresenterReady and the stepper's
         * count listener read it, both falling back to -1 when it is absent.
         */
        private const val EXTRA_ID = "product_id"

        /**
         * Callers should build the launch intent here so the id is present under EXTRA_ID.
         */
        fun getNewIntent(context: Context, productId: Int): Intent =
                Intent(context, FashionProductDetailsActivity::class.java).apply {
                    putExtra(EXTRA_ID, productId)
                }

    }

    // Tells BaseActivity which presenter class this screen uses. mPresenter, used throughout, is
    // inherited from the base.
    override var presenterImplClass: Class<ProductDetailsPresenterImpl> = ProductDetailsPresenterImpl::class.java
    // The lateinit views and adapters here are assigned in initCustomViews, which onCreate runs
    // before setPresenterReady. mIndicator is the exception: showSelectedSku looks it up again on
    // each call.
    private lateinit var mViewPager: ViewPager
    private lateinit var mColorSelectorView: ColorSelectionCircleView
    private lateinit var mSizeSelectorView: SizeSelectionBoxView
    private lateinit var mTagsView: TagsListViewPod
    private lateinit var mPagerAdapter: ProductImagePagerAdapter
    private lateinit var detailPagerAdapter: ProductDetailPagerAdapter
    private lateinit var mIncrementalView: IncrementalView
    private lateinit var mSkuAdapter: DifferentSkusAdapter
    private lateinit var mIndicator: DotsIndicator
    // Set to this activity in onCreate and handed to the add-to-cart confirm dialog, so the
    // dialog's choices come back here.
    private lateinit var mShoppingCartDelegate : ShoppingCartDelegate
    // Full-image URLs of the selected SKU, sorted by orderNo and rebuilt by each showSelectedSku
    // call. A null fullImage is stored as an empty entry so positions still line up with the pager
    // pages.
    val imageList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)

        // Views and listeners are set up before the presenter is told the UI is ready, because
        // presenter callbacks touch the lateinit fields.
        mShoppingCartDelegate = this
        initToolBar()
        initCustomViews()
        setupListeners()
        setPresenterReady()
    }

    // Builds the count text from the list size: 1 review uses format_one_review, 3 reviews use
    // format_reviews with 3, and an empty list shows no_reviews. The rating is recomputed from the
    // list itself.
    override fun showUpdateReviews(list: List<Review>) {
        if(list.isNotEmpty())
        {
            tvProductDetailsReviewCount.text = getString(if (list.size == 1) R.string.format_one_review else R.string.format_reviews, list.size)
        }
        else
        {
            tvProductDetailsReviewCount.text = getString(R.string.no_reviews)
        }

        ratingBarProduct.rating = list.getAvgRatings()
    }
    override fun hideReviewContainer() {
        //Do Nothing
    }

    override fun showReviewContainer() {
        //Do Nothing
    }

    override fun showReviewList(review: List<Review>) {
        //Do Nothing
    }

    override fun showFavoriteAddedView() {
        btnFavourite.setImageResource(R.drawable.ic_heart_red_full_24dp)
    }

    override fun showFavoriteRemovedView() {
        btnFavourite.setImageResource(R.drawable.ic_icon_heart)
    }

    override fun showUpdatedFavorites(list: List<Pair<Int, Boolean>>) {
        //Do Nothing
    }

    override fun showSelectedProductData(list: List<Detail>) {
        //Do Nothing
    }

    // Shown when the presenter reports that a quantity increment would exceed the available stock.
    // The dialog is shown under the tag WARNING_DIALOG.
    override fun showCartItemOutOfStockIncrementError(selectedSku: SkuInDetail) {
        val dialog = WarningDialog(
                imgResourceId = R.drawable.img_warning,
                title = getString(R.string.label_exceed_available_stock_mm),
                message = getString(R.string.label_order_quantity_exceed)
        )

        if (!dialog.isAdded){
            dialog.show(supportFragmentManager, "WARNING_DIALOG")
        }
    }

    // Pushes the presenter's current quantity into the stepper view.
    override fun showCurrentQuantity(count: Int) {
        mIncrementalView.setCount(count)
    }

    override fun hideAddToCartButton() {
        cardViewButtonAddToCart.gone()
    }

    override fun showAddToCartSuccess(message: String?) {
        val dialog = ConfirmDialog.newInstance(
            R.drawable.ic_shopping_cart,
            null,
            R.string.title_add_to_cart_mm,
            R.string.lbl_add_to_cart_current_item_mm,
            R.string.will_continue_shopping,
            R.string.text_checkout_mm
        )
        // The dialog's button callbacks go to mShoppingCartDelegate, which is this activity.
        dialog.setDelegate(mShoppingCartDelegate)
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, "ADD_TO_CART_DIALOG")
        }
    }

    override fun showShoppingCart() {
        //Do Nothing
    }
    // The presenter decides the selection; the colour view only redraws its highlight to match.
    override fun handleColorChooseAction(data: ColorsVO)
    {
        mColorSelectorView.handleColorState(data)
    }
    override fun updateSizes(list: List<SizeVO>) {
        mSizeSelectorView.setSizes(list)
    }

    override fun handleSizeChooseAction(data: SizeVO) {
         mSizeSelectorView.handleChooseSize(data)
    }

    override fun showViewMyCart() {
        //Do Nothing
    }
    // The swipe-refresh spinner doubles as the loading indicator, both for presenter loads and for
    // the pull gesture wired in setupListeners.
    override fun displayLoading() {
        swipeRefresh.isRefreshing = true
    }
    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    override fun showConnectionError() {
        //Do Nothing
    }

    override fun showOtherAlsoBoughtsProducts(list: List<Product>) {
        //Do Nothing
    }

    override fun navigateToOtherAlsoBoughtsProductDetail(productId: Int) {
        //Do Nothing
    }

    override fun showRemoveSuccess() {
        //Do Nothing
    }
    // Marks the SKU at position as selected in the strip, then moves the colour highlight to that
    // SKU's colour. When the SKU has no colour, the colour highlight is left as it was.
    override fun updateProductSkus(skuInDetail: SkuInDetail, position: Int) {
        mSkuAdapter.updateSelectedState(position,skuInDetail)
        skuInDetail.color?.let { mColorSelectorView.handleColorState(it) }
    }
    @SuppressLint("SetTextI18n")
    override fun showSelectedSku(selectedSku: SkuInDetail, detail: ProductDetail) {
        // Loads the SKU into the stepper in cart form, treating a null isWholeSale as false.
        mIncrementalView.setData(selectedSku.toSkuInCart(
                detail.hasTax,
                1,
                detail.name,
                detail.brand.name,
                null,
                detail.isWholeSale ?: false,
                null))

        // The pager shows images ordered by orderNo, and imageList below follows the same order.
        mPagerAdapter.setData(selectedSku.skuImages.sortedBy { it.orderNo })
        // Resets the counter and the pager to the first page together. For example, 4 images show
        // "1/4" with page 0 current.
        pageCount.text = "1/${mPagerAdapter.count}"
        mViewPager.currentItem = 0
        imageList.clear()
        selectedSku.skuImages.sortedBy { it.orderNo }.map { imageList.add(it.fullImage ?: "") }
        // When a discount is active, the new price goes in tvPrice and the regular price is shown
        // struck through.
        if (selectedSku.isDiscountNow){
            tvPrice.text = getLakhsOrKyatsValue(this, selectedSku.discountNewPrice)
            tvProductDetailsOldPrice.setStrikeThrough(getLakhsOrKyatsValue(this,selectedSku.price))
            tvProductDetailsOldPrice.visibility = View.VISIBLE

            tvDiscountPercent.visibility = View.VISIBLE
            // A flag value of 1 means a percentage discount. Otherwise the amount is formatted
            // through format_comma_Ks and wrapped in format_discount_off. toInt truncates, so 15.7
            // shows as 15.
            if (selectedSku.isDiscountTypePercentage == 1){
                tvDiscountPercent.text = getString(R.string.format_discount_off_percent,selectedSku.discountAmount.toInt())
            }else{
                val formatString = String.format(getString(R.string.format_comma_Ks,selectedSku.discountAmount.toInt()))
                tvDiscountPercent.text = getString(R.string.format_discount_off,formatString)
            }

        }else{
            tvPrice.text = getLakhsOrKyatsValue(this,selectedSku.price)
            tvProductDetailsOldPrice.visibility = View.GONE
            tvDiscountPercent.visibility = View.GONE
        }

        // These are made visible before the stock check, so a button hidden for an earlier
        // out-of-stock SKU returns when a SKU with stock is selected.
        cardViewButtonAddToCart.visibility = View.VISIBLE
        vIncrementalView.visibility = View.VISIBLE
        countLabel.visibility = View.VISIBLE

        // Low stock is tested before out of stock. A SKU flagged as both therefore shows the
        // low-stock text and keeps the add-to-cart controls visible.
        if (selectedSku.isInLowStock)
        {
            tvProductDetailsStockStatus.text = getString(R.string.format_low_in_stock,selectedSku.displayStock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorDiscountRed))
        }
        else if (selectedSku.isOutOfStock)
        {

            tvProductDetailsStockStatus.text = getString(R.string.out_of_stock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorDiscountRed))
            cardViewButtonAddToCart.visibility = View.GONE
            vIncrementalView.visibility = View.GONE
            countLabel.visibility = View.GONE
        }
        else
        {
            tvProductDetailsStockStatus.text = getString(R.string.in_stock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorInStockGreen))

        }

        // Reattached on each selection so the dots follow the pager after the adapter gets new
        // images.
        mIndicator = findViewById(com.digizaay.aweretaw.R.id.pageIndicator)
        mIndicator.attachViewPager(mViewPager)

    }
    @SuppressLint("SetTextI18n")
    override fun showProductDetail(detail: ProductDetail) {
        container.visibility = View.VISIBLE

        // The first SKU of the first colour group is selected at the start. If there are no
        // groups, or the first group is empty, no SKU is selected here.
        detail.skusByColor.firstOrNull()?.firstOrNull()?.let { firstSku ->
            showSelectedSku(selectedSku = firstSku, detail = detail)
        }

        val category = detail.category

        // Builds one colour chip per colour group from that group's first SKU. The index is the
        // group's position, so if group 0 has no colour, that group is dropped and no chip starts
        // selected.
        val data = detail.skusByColor.mapIndexedNotNull {index, skusOfCurrentColor ->
            skusOfCurrentColor.first().color?.let { color ->
                if(index == 0)
                {
                    color.toSelectedColorVO()
                }
                else
                {
                    color.toSelectableColorVO()
                }
            }
        }
        // The SKU strip holds every SKU across all colours in group order, so positions given to
        // updateSelectedState index into this flattened list.
        val skuList =  detail.skusByColor.flatten()
        mSkuAdapter.setNewData(skuList)

        // The first SKU is marked selected. The strip section is shown only when there is more
        // than one SKU: 1 SKU hides it, 3 show it.
        if(skuList.isNotEmpty())
        {
            mSkuAdapter.updateSelectedState(position = 0,data = skuList.first())
            if (skuList.size > 1){
                showDiffSkus()
            }else{
                hideDiffSkus()
            }
        }else{
            hideDiffSkus()
        }


        mColorSelectorView.setColors(data)


        // The size selector is shown only when the category declares a sizeType; otherwise it is
        // hidden.
        if (category?.sizeType != null)
        {
            // Sizes come only from the first colour group, deduplicated by sku id. If skusByColor
            // is empty, the size list is empty.
            val sizeList = detail.skusByColor.firstOrNull().orEmpty().asSequence().distinctBy {
                it.id
            }.sortedBy {
                // Sorting by US size puts SKUs without a US size first. Only the first entry after
                // sorting starts selected, and if that SKU has no size at all it is dropped and no
                // size is selected. Out-of-stock sizes are still listed, with !isOutOfStock as
                // their availability flag.
                it.size?.us
            }.mapIndexedNotNull { index,sku ->

                sku.size?.let { size ->
                    if(index==0)
                    {
                        size.toSelectedSizeVO(detail.category?.sizeType!!, !sku.isOutOfStock)
                    }
                    else
                    {
                        size.toSelectableSizeVO(detail.category?.sizeType!!, !sku.isOutOfStock)
                    }

                }
            }.toList()
            mSizeSelectorView.visibility = View.VISIBLE
            mSizeSelectorView.setSizes(sizeList)

        }
        else
        {
            mSizeSelectorView.visibility = View.GONE
        }
        // The toolbar text goes through convertToDisplayableText, while the name field shows
        // detail.name unchanged.
        tvAppName.text = convertToDisplayableText(this, detail.name)
        tvProductName.text = detail.name
        ivBrandImage.bindImageWithUrl(detail.brand.image?.mediumImage.orEmpty(),
                placeholder = ContextCompat.getDrawable(this, R.drawable.ic_brand))
        // The About text uses only the first detail entry's description; all entries go to the
        // detail tabs below.
        tvAboutProductDetail.text = detail.details.firstOrNull()?.description.orEmpty()
        mTagsView.setTags(detail.tags.toMutableList())

        // Uses the same count wording as showUpdateReviews, but the rating here is the server's
        // avgRatings rather than a value computed from the list.
        if (detail.reviews.isEmpty()){
            tvProductDetailsReviewCount.text = getString(R.string.no_reviews)
        }else{
            if (detail.reviews.size == 1){
                tvProductDetailsReviewCount.text = getString(R.string.format_one_review,detail.reviews.size)
            }else{
                tvProductDetailsReviewCount.text = getString(R.string.format_reviews,detail.reviews.size)
            }
        }
        ratingBarProduct.rating = detail.avgRatings
        detailPagerAdapter.setData(detail.details)
    }

    // Opens a full-screen gallery over imageList, starting at the pager's current page, and loads
    // each URL with Glide.
    override fun showFullScreenImage() {
        StfalconImageViewer.Builder<String>(this, imageList) { view, image -> Glide.with(this)
                .load(image)
                .into(view) }.withStartPosition(mViewPager.getCurrentItem()).withBackgroundColor(ContextCompat.getColor(this,R.color.black_full)).show()
    }

    override fun navigateToProductListImages() {
        //Do Nothing
    }

    override fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit) {
        //Do Nothing
    }

    private fun setPresenterReady() {
        // A missing extra yields -1, which the assert below reports.
        val productId = intent.getIntExtra(EXTRA_ID, -1)

        assert(productId != -1) { "Product id is required in $this" }
        mPresenter.onUIReady(this, productId)
    }

    private fun showDiffSkus(){
        tvDifferentSKUs.visibility = View.VISIBLE
        rvDifferentSKUS.visibility = View.VISIBLE
    }

    private fun hideDiffSkus(){
        tvDifferentSKUs.visibility = View.GONE
        rvDifferentSKUS.visibility = View.GONE
    }

    private fun setupListeners() {
        // A pull-to-refresh asks the presenter to reload; the spinner is then driven through
        // displayLoading and hideLoading.
        swipeRefresh.setOnRefreshListener { mPresenter.onSwipeRefreshed() }

        btnFavourite.setOnClickListener { mPresenter.onFavoriteClicked() }
        cardViewButtonAddToCart.setOnClickListener { mPresenter.clickAddToCartInDialog() }
        // Both the rating bar and the review count open the same review bottom sheet.
        ratingBarProduct.setOnClickListener {
            ReviewBottomSheetFragment().show(supportFragmentManager,null)
        }
        tvProductDetailsReviewCount.setOnClickListener {
            ReviewBottomSheetFragment().show(supportFragmentManager,null)
        }

    }
    // The price is formatted here for display. The addToCart callback is passed through unchanged,
    // so the dialog reports the chosen quantity straight to the presenter.
    override fun showAddQuantityDialog(imageUrl: String, name: String, brand: String, price: Double, quantity: Int,displayStock: Int, addToCart: (Int) -> Unit){
        val dialog = AddQuantityDialog(
                productImageUrl = imageUrl,
                productName = name,
                brandName = brand,
                productPrice = getLakhsOrKyatsValue(this, price),
                quantity = quantity,
                addToCart = addToCart,
                displayStock = displayStock
        )
        if (!dialog.isAdded){
            dialog.show(supportFragmentManager, "ADD_QUANTITY_DIALOG")
        }
    }

    private fun initCustomViews() {
        // Seeded with getColors() and its first entry selected until showProductDetail calls
        // setColors with the product's colours.
        mColorSelectorView = findViewById<ColorSelectionCircleView>(com.digizaay.aweretaw.R.id.vColorSelector).apply {
            setDelegate(mPresenter)
            val data = getColors()
            data.first().isSelected = true
            setColors(data)
        }
        mSizeSelectorView = findViewById<SizeSelectionBoxView>(com.digizaay.aweretaw.R.id.vSizeSelector).apply {
            setDelegate(mPresenter)
            this.setSizes(getSizes())
        }
        mTagsView = findViewById<TagsListViewPod>(com.digizaay.aweretaw.R.id.vTagsListView).apply {
            setDelegate(mPresenter)
        }
        mIncrementalView = findViewById<IncrementalView>(com.digizaay.aweretaw.R.id.vIncrementalView).apply {
            // Sends the product id paired with the stepper's new count to the presenter on each
            // change.
            this.countListener = {
                val productId = intent.getIntExtra(EXTRA_ID, -1)
                mPresenter.onChangeCount(productId to it)
            }
            // Called when the stepper is pushed past its limit; the presenter decides the
            // response.
            this.overCountListener = {
                mPresenter.onCountOverFlow()
            }
        }
        mIncrementalView.setThemeColor(R.drawable.minus_theme1, R.color.colorLightGray,R.drawable.plus)
        mViewPager = findViewById<ViewPager>(com.digizaay.aweretaw.R.id.viewPager).apply {
            mPagerAdapter = ProductImagePagerAdapter(context, mPresenter)
            adapter = mPagerAdapter
            // Page positions are 0-based, so the third of five pages shows "3/5".
            addOnPageSelectedListener {
                pageCount.text = ("${it + 1}/" + adapter!!.count.toString())

            }

        }

        detailPagerAdapter = ProductDetailPagerAdapter()
        viewPagerDetails.adapter = detailPagerAdapter

        // Ties the tabs to the detail pager, so the tabs follow its pages as set by
        // showProductDetail.
        tabs.setupWithViewPager(viewPagerDetails)

        // The horizontal SKU strip gets the presenter, so taps on it go straight to the presenter.
        mSkuAdapter = DifferentSkusAdapter(mPresenter,this)
        rvDifferentSKUS.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rvDifferentSKUS.adapter = mSkuAdapter


    }

    override fun onSupportNavigateUp(): Boolean {

        // Makes the toolbar's up arrow act like the back button.
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu layout is chosen by login state at the time the menu is created.
        if (UserPreference.isLoginUser()) {
            menuInflater.inflate(R.menu.menu_main_log_in, menu)
        } else {
            menuInflater.inflate(R.menu.menu_main, menu)
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Search and notifications open their own screens; any other item is left to the
        // superclass.
        return when (item.itemId) {
            R.id.action_search -> {
                startActivity(Theme1SearchActivity.getNewIntent(this))
                true
            }
            R.id.action_notifications -> {
                startActivity(NotificationActivity.newIntent(this))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    }
    // The built-in title is hidden because showProductDetail puts the product name in tvAppName.
    // The up arrow is handled by onSupportNavigateUp.
    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
