/*
 * Shows one product's detail screen and passes user actions to a presenter, which answers through
 * the view interface methods to fill the screen. onCreate sets the layout, toolbar, views and
 * listeners, then hands the product id from the intent to the presenter. showProductDetail then
 * picks the first SKU of the first color group and passes it to showSelectedSku, which fills the
 * images, prices, a price-offer slider and the stock state. The offer state lives in the
 * disableOffers and outOfStock flags; showSelectedSku, disableOffers, showOfferButton,
 * showOfferRelatedData and the add-to-cart click all read or set them, so the order of presenter
 * calls decides which controls end up visible. Offer prices are in lakhs both ways: the slider's
 * progress goes to the presenter when a drag stops, and the presenter's offerPriceLD value shows
 * or hides the current offer.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.afollestad.viewpagerdots.DotsIndicator
import com.bumptech.glide.Glide
import com.emp.customseekbar.components.widget.IndicatorSeekBar
import com.emp.customseekbar.components.widget.IndicatorStayLayout
import com.emp.customseekbar.components.widget.OnSeekChangeListener
import com.emp.customseekbar.components.widget.SeekParams
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.OfferFunctionAdapter
import com.zalvebex.emp.adapters.ProductDetailPagerAdapter
import com.zalvebex.emp.adapters.ProductImagePagerAdapter
import com.zalvebex.emp.dailogs.PhoneNumbersDialog
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ReviewBottomSheetFragment
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.views.pods.TagsListViewPod
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.utils.addOnPageSelectedListener
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.showSweetAlertConfirm
import com.zalvebex.shared.viewpods.IncrementalView
import com.zalvebex.shared_logic.data.vos.ColorsVO
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.mvp.presenters.ThemeOneProductDetailPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ThemeOneProductDetailView
import com.zalvebex.shared_logic.network.responses.ProductDetail
import com.zalvebex.shared_logic.network.responses.Review
import com.zalvebex.shared_logic.network.responses.SkuInDetail
import com.zalvebex.shared_logic.network.responses.getAvgRatings
import com.zalvebex.shared_logic.network.responses.toSelectableColorVO
import com.zalvebex.shared_logic.network.responses.toSelectedColorVO
import com.zalvebex.shared_logic.network.responses.toSkuInCart
import com.zalvebex.shared_logic.utils.callPhone
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

import kotlinx.android.synthetic.main.activity_offer_detail.*

class ThemeOneProductDetailsActivity : BaseActivity<ThemeOneProductDetailPresenterImpl>(),
    ThemeOneProductDetailView {


    // Views and adapters bound once in initCustomViews, which onCreate runs before setupListeners
    // and before the presenter starts, so later callbacks can use them.
    private lateinit var mTagsView: TagsListViewPod
    private lateinit var mIncrementalView: IncrementalView
    private lateinit var mPagerAdapter: ProductImagePagerAdapter
    private lateinit var mViewPager: ViewPager
    private lateinit var mIndicator: DotsIndicator
    private lateinit var detailPagerAdapter: ProductDetailPagerAdapter
    private lateinit var specsAdapter: OfferFunctionAdapter

    // Offer price in lakhs of the SKU last shown by showSelectedSku: the discounted price when it
    // has a discount, else the list price. showOfferSuccess and showRemoveOffer move the slider
    // back to it.
    var priceRemoveOffer: Double = 0.0
    // Price slider, built lazily in showSelectedSku, where its isInitialized check tells a first
    // build from a refresh. showOfferRelatedData, showOfferSuccess and showRemoveOffer call it
    // directly, so they rely on a SKU having been shown first.
    private lateinit var sb: IndicatorSeekBar
    // Lower bound in lakhs that sb was last built with; a different bound forces a rebuild.
    private var sbStartPrice = 0.0
    // Wrapper holding sb inside the seekBar container, kept so a rebuild can remove the old one
    // before adding the new one, leaving one slider in the container.
    private var sbLayout: IndicatorStayLayout? = null

    // Class of the presenter this screen works with, given through the BaseActivity override.
    override var presenterImplClass: Class<ThemeOneProductDetailPresenterImpl> =
        ThemeOneProductDetailPresenterImpl::class.java

    // Order matters: initCustomViews must bind the views before setupListeners registers on them,
    // and setPresenterReady comes last so presenter callbacks find every view and adapter ready.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_detail)
        initToolBar()
        initCustomViews()
        setupListeners()
        setPresenterReady()
    }

    // Picks the count wording by list size (exactly one, more than one, or none) and sets the
    // rating bar to the average computed by getAvgRatings from the list.
    override fun showUpdateReviews(list: List<Review>) {
        if (list.size == 1) {
            tvProductDetailsReviewCount.text = getString(R.string.format_one_review, list.size)
        } else if (list.isNotEmpty()){
            tvProductDetailsReviewCount.text = getString(R.string.format_reviews, list.size)
        } else {
            tvProductDetailsReviewCount.text = getString(R.string.no_reviews)
        }
        ratingBarProduct.rating = list.getAvgRatings()
    }

    // Shows a fixed overflow message; the SKU argument is not used in the text.
    override fun showCartItemOutOfStockIncrementError(selectedSku: SkuInDetail) {
        showSweetAlertError(getString(R.string.msg_add_to_cart_count_overflow))
    }

    // Pushes the presenter's quantity into the counter view.
    override fun showCurrentQuantity(count: Int) {
        mIncrementalView.setCount(count)
    }

    // Paired with showFavoriteRemovedView; both only change btnFavourite's label, whose click is
    // passed to the presenter's onFavoriteClicked.
    override fun showFavoriteAddedView() {
        btnFavourite.setText(R.string.saved)
    }

    override fun showFavoriteRemovedView() {
        btnFavourite.setText(R.string.unsaved)
    }

    // The message argument is not shown; the toast always uses the two fixed cart labels.
    override fun showAddToCartSuccess(message: String?) {
        val primaryText = getString(R.string.label_added_to_cart_mm)
        val secondaryText = getString(R.string.label_added_to_cart_en)
        showSuccessfullyAddedToast(primaryText, secondaryText)
    }

    // Shared by the add-to-cart, offer-sent and offer-removed confirmations; each passes its own
    // two lines of text, always with the cart icon.
    private fun showSuccessfullyAddedToast(primaryText: String, secondaryText: String) {
        Toast(getAppContext()).showCustomToast(imageResourceId = R.drawable.ic_cart, primaryText = primaryText,
            secondaryText = secondaryText, activity = this)
    }

    // Refreshes every SKU-dependent part of the screen: counter, image pager, full-screen image
    // list, offer slider, price labels and stock and offer controls. Each block overwrites what
    // the previous SKU set, so calling it again for another SKU replaces the whole state.
    override fun showSelectedSku(selectedSku: SkuInDetail, detail: ProductDetail) {
        // update incremental view
        val inCart =
            selectedSku.toSkuInCart(
                detail.hasTax,
                1,
                detail.name,
                detail.brand.name,
                null,
                detail.isWholeSale ?: false,
                null
            )
        // The counter gets a cart-shaped copy of the SKU with quantity 1, the product name, the
        // brand name and the wholesale flag, which is false when null.
        mIncrementalView.setData(inCart)

        // update view pager
        mPagerAdapter.setData(selectedSku.skuImages.sortedBy { s -> s.orderNo })
        // Resets the position label to the first page, e.g. "1/4" for four images, matching
        // setCurrentItem(0) below.
        pageCount.text = "1/" + mPagerAdapter.count
        mViewPager.setCurrentItem(0)

        //for full screen
        imageList.clear()
        // Uses the same orderNo sort as the pager, so the full-screen start index taken from
        // mViewPager.currentItem points to the same image. A missing fullImage becomes an empty
        // string, which keeps both lists the same length.
        selectedSku.skuImages.sortedBy { s -> s.orderNo }.map {
            imageList.add(it.fullImage ?: "")
        }

        // prices on the offer slider are shown in lakhs
        val offerPrice = (if (selectedSku.discountAmount > 0) {
            // A positive discountAmount makes the discounted price the slider's starting offer;
            // otherwise the list price is used.
            selectedSku.discountNewPrice
        } else {
            selectedSku.price
        }) / 100000

        // Worked example: a price of 5,000,000 gives originalPrice 50.0 lakhs, so the slider runs
        // from -50.0 to 70.0. A discountNewPrice of 4,500,000 makes offerPrice 45.0. The divisions
        // are on Doubles, so fractions stay (5,050,000 gives 50.5).
        val originalPrice = selectedSku.price / 100000
        // The range spans from 100 lakhs below to 20 lakhs above the list price, so the lower
        // bound is negative for SKUs under 100 lakhs.
        val endPrice = originalPrice + 20
        val startPrice = originalPrice - 100

        // The labels print the Double values as they are, e.g. "-50.0 Lakhs".
        tvStartPrice.text = "$startPrice Lakhs"
        tvEndPrice.text = "$endPrice Lakhs"
        // The slider is built for the first SKU shown and built again whenever the price range
        // changes; other calls refresh only the start/end labels, the width and the progress.
        if (!::sb.isInitialized || sbStartPrice != startPrice) {
            // Removes the previous wrapper so the container holds only the new slider.
            sbLayout?.let { seekBar.removeView(it) }
            sbStartPrice = startPrice

            // The range runs from startPrice to endPrice in lakhs, with the thumb first at the
            // list price; progress is moved to offerPrice further down.
            sb = IndicatorSeekBar.with(this)
                    .min(startPrice.toFloat())
                    .max(endPrice.toFloat())
                    .progress(originalPrice.toFloat())
                    .showTickMarksType(3)
                    .showTickTexts(false)
                    .thumbDrawable(applicationContext.resources.getDrawable(R.drawable.ic_offer_slider))
                    .tickMarksColor(applicationContext.resources.getColor(R.color.gray))
                    .thumbColor(applicationContext.resources.getColor(R.color.color_cyan))
                    .indicatorColor(applicationContext.resources.getColor(R.color.color_cyan))
                    .showIndicatorType(2)
                    .thumbSize(36)
                    .trackProgressColor(resources.getColor(R.color.color_cyan))
                    .trackProgressSize(2)
                    .trackBackgroundColor(resources.getColor(R.color.color_cyan))
                    .trackBackgroundSize(2)
                    .build()

            val indicatorStayLayout = IndicatorStayLayout(applicationContext)
            indicatorStayLayout.attachTo(sb)
            sbLayout = indicatorStayLayout
            // Adding before writing the size matters: addView gives the wrapper default layout
            // params when it has none, so the width and height lines below have an object to write
            // to.
            seekBar.addView(indicatorStayLayout)
            indicatorStayLayout.layoutParams.width = seekBar.layoutParams.width
            indicatorStayLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Runs for every SKU: the slider width again follows the container, and progress moves to
        // this SKU's offer price (45.0 in the example above).
        val params2 = sb.layoutParams
        params2.width = seekBar.layoutParams.width
        sb.setProgress(offerPrice.toFloat())
        priceRemoveOffer = offerPrice
        // The listener is replaced on each call. Only the end of a drag reports, sending the
        // slider's progress in lakhs to the presenter's saveCurrentOfferPrice.
        sb.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {}
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                seekBar?.let { mPresenter.saveCurrentOfferPrice(it.progress) }
            }
        }

        // update price stuff
        if (selectedSku.isDiscountNow) {
            // Discounted SKU: the list price is struck through. disableOffers then chooses between
            // a single "original price" line with the discounted price in lakhs and the normal old
            // price, discount and new price layout.
            tvProductDetailsOldPrice.setStrikeThrough(getLakhsOrKyatsValue(
                this,
                selectedSku.price))
            if (disableOffers) {
                tvProductDetailsOldPrice.visibility = GONE
                tvDiscountPercent.visibility = GONE
                tvOriginalPrice.visibility = VISIBLE
                tvOriginalPrice?.text = getString(R.string.original_price,
                    selectedSku.discountNewPrice / 100000)
            } else {
                tvProductDetailsOldPrice.visibility = VISIBLE
                tvDiscountPercent.visibility = VISIBLE
                tvOriginalPrice.visibility = GONE
                tvPrice.text =
                    getLakhsOrKyatsValue(this, selectedSku.discountNewPrice)
            }

            // A value of 1 treats discountAmount as a percent, cut to an Int (12.5 becomes 12);
            // any other value formats it as a money amount.
            if (selectedSku.isDiscountTypePercentage == 1) {
                tvDiscountPercent.text =
                    getString(R.string.format_discount_off_percent,
                        selectedSku.discountAmount.toInt())
            } else {
                val discountAmount =
                    getLakhsOrKyatsValue(this,
                        selectedSku.discountAmount)
                tvDiscountPercent.text =
                    getString(R.string.format_discount_off,
                        discountAmount)
            }

        } else {
            // No discount: with offers disabled only the list price in lakhs shows in the
            // original-price line; otherwise tvPrice shows the list price.
            if (disableOffers) {
                tvProductDetailsOldPrice.visibility = GONE
                tvDiscountPercent.visibility = GONE
                tvOriginalPrice.visibility = VISIBLE
                tvOriginalPrice?.text = getString(R.string.original_price,
                    selectedSku.price / 100000)
            } else {
                tvOriginalPrice.visibility = GONE
                tvProductDetailsOldPrice.visibility = VISIBLE
                tvPrice.text = getLakhsOrKyatsValue(this,
                    selectedSku.price)
            }
        }

        //check stock for qty label count
        if (selectedSku.isOutOfStock) {
            // outOfStock is set here, true in this branch and false in the other;
            // showOfferButton reads it to keep the offer controls hidden.
            outOfStock = selectedSku.isOutOfStock
            // Out of stock hides the offer button row, the cart row, the offer card and the count
            // label, and collapses the offer panel to zero height.
            tvProductDetailsStockStatus.text = getString(R.string.out_of_stock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorRed))
            rlOfferButton.visibility = GONE
            vpOfferPrice.layoutParams.height = 0
            llCart.visibility = GONE
            cardViewButtonOffer.visibility = GONE
            countLabel.visibility = GONE
        } else {

            outOfStock = false
            tvProductDetailsStockStatus.text = getString(R.string.in_stock)
            tvProductDetailsStockStatus.setTextColor(resources.getColor(R.color.colorInStockGreen))
            countLabel.visibility = VISIBLE
                llCart.visibility = VISIBLE

                // With offers disabled, the cart row and count label set visible just above are
                // hidden again, together with the offer card.
                if (!disableOffers){
                    rlOfferButton.visibility = VISIBLE
                    cardViewButtonOffer.visibility = VISIBLE
                    llCart.visibility = VISIBLE
                    countLabel.visibility = VISIBLE

                }else{
                    cardViewButtonOffer.visibility = GONE
                    llCart.visibility = GONE
                    countLabel.visibility = GONE
                }
        }

        // The dots indicator is looked up and attached to the pager on each SKU shown, after the
        // pager's data has been replaced.
        mIndicator = findViewById(com.digizaay.aweretaw.R.id.pageIndicator)
        mIndicator.attachViewPager(mViewPager)
    }

    // True after disableOffers() and false after showOfferButton(). It is read by showSelectedSku,
    // by showOfferRelatedData, and by the add-to-cart click, which shows an error instead of
    // adding while it is true.
    var disableOffers = false
    // Shows the container, then the first SKU of the first color group (nothing when either list
    // is empty), before filling the product-wide fields.
    override fun showProductDetail(detail: ProductDetail) {
        container.visibility = VISIBLE

        detail.skusByColor.firstOrNull()?.firstOrNull()?.let {
            showSelectedSku(it, detail)
        }

        // products detail list
        val colorsList : List<ColorsVO>
        // The first color group's color becomes the selected color and later groups' colors
        // selectable ones. Groups whose first SKU has no color drop out, so the color label takes
        // the first color that remains.
        colorsList = detail.skusByColor.mapIndexed { index, skuList ->
            if (index == 0) {
                skuList.first().color?.toSelectedColorVO()
            } else {
                skuList.first().color?.toSelectableColorVO()
            }
        }.filterNotNull()

        colorsList.firstOrNull()?.let {  tvCarColorValue.text = it.name }


        specsAdapter.setNewData(detail.specifications)

        // The app bar title goes through convertToDisplayableText, while tvProductName shows the
        // raw name.
        tvAppName.text = convertToDisplayableText(this, detail.name)
        tvProductName.text = detail.name
        tvBrandName.text = detail.brand.name
        tvProductId.text = getString(R.string.str_product_id, detail.id.toString())
        // Only the first detail entry's description fills the about text; it is empty when there
        // is none.
        tvAboutProductDetail.text = detail.details.firstOrNull()?.description ?: ""

        // Tags are copied into a mutable list for the tags view, whose delegate is the presenter
        // set in initCustomViews.
        mTagsView.setTags(detail.tags.toMutableList())

        // set review text count
        if (detail.reviews.isEmpty()) {
            tvProductDetailsReviewCount.text = getString(R.string.no_reviews)
        } else if (detail.reviews.size == 1) {
            tvProductDetailsReviewCount.text = getString(R.string.format_one_review, detail.reviews.size)
        } else {
            tvProductDetailsReviewCount.text = getString(R.string.format_reviews, detail.reviews.size)
        }

        // Uses the average sent with the detail, whereas showUpdateReviews computes it from the
        // review list.
        ratingBarProduct.rating = detail.avgRatings

        // update spec view pager
        detailPagerAdapter.setData(detail.details)

        // dealer info
        detail.dealerInfo?.let { dealerInfo ->
            tvDealerAddress.text = dealerInfo.pageName ?: ""
            // The phone numbers are stored for the dialog opened by btnDealerPh. They stay empty
            // strings when dealerInfo is null or a number is missing.
            tvDealerShopName.text = dealerInfo.dealerName ?: ""
            dealerPhoneOne = dealerInfo.phoneOne ?: ""
            dealerPhoneTwo = dealerInfo.phoneTwo ?: ""
        }
    }

    override fun displayError(str: String) {
        showSweetAlertError(str)
    }

    override fun displayLoading() {
        // The swipeRefresh spinner serves as the loading indicator, and hideLoading clears it.
        swipeRefresh.isRefreshing = true

    }

    // A positive value labels the button for changing an existing offer; zero or below labels it
    // for making one.
    override fun showInitialWithOffer(data: Int) {
        if (data > 0) {
            tvOfferState.text = "Change Offer"
        } else {
            tvOfferState.text = "Offer A Price"
        }
    }

    // Shows the accepted-offer state and sets disableOffers, which later showSelectedSku calls and
    // the add-to-cart click read. It does not redraw price labels already on screen.
    override fun disableOffers() {
        cardViewButtonOffer.visibility = GONE
        tvOfferPrice.visibility = VISIBLE
        tvRemoveOffer.visibility = GONE
        tvAcceptedOffer.visibility = VISIBLE
        ivAcceptedOffer.visibility = VISIBLE
        offerAcceptedCard.visibility = VISIBLE
        disableOffers = true
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    private var dealerPhoneOne: String = ""
    private var dealerPhoneTwo: String = ""

    var outOfStock = false
    // Reverse of disableOffers(): clears the flag, hides the accepted-offer views, and shows the
    // offer controls unless the last SKU shown was out of stock.
    override fun showOfferButton() {
        disableOffers = false
        tvAcceptedOffer.visibility = GONE
        ivAcceptedOffer.visibility = GONE

        offerAcceptedCard.visibility = GONE

        if (outOfStock) {
            cardViewButtonOffer.visibility = GONE
            rlOfferButton.visibility = GONE

        } else {
            cardViewButtonOffer.visibility = VISIBLE
            rlOfferButton.visibility = VISIBLE
        }
    }

    // Opens the offer panel by letting it size to its content and hides the button row; btnCancel
    // collapses it again.
    override fun showOfferView() {
        rlOfferButton.visibility = GONE
        vpOfferPrice.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun hideOfferButton() {
    }

    override fun navigateToProductListImages() {
    }

    // The Up arrow behaves like Back.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun showAddQuantityDialog(imageUrl: String, name: String, brand: String, price: Double, quantity: Int, displayStock: Int,
                                       addToCart: (count: Int) -> Unit) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_log_in, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                startActivity(NotificationActivity.newIntent(this))
                true
            }
            R.id.action_search -> {
                startActivity(Theme1SearchActivity.getNewIntent(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    // Reads the product id that getNewIntent puts in, or -1 when it is absent, and starts the
    // presenter with it. The offer card and panel then show expanded until presenter callbacks set
    // their final state.
    private fun setPresenterReady() {
        val productId = intent.getIntExtra(EXTRA_ID, -1)
        assert(productId != -1) { "Product id is required in $this" }
        mPresenter.onUIReady(this, productId)

        cardViewButtonOffer.visibility = VISIBLE
        vpOfferPrice.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun setupListeners() {
        swipeRefresh.setOnRefreshListener { mPresenter.onSwipeRefreshed() }

        btnFavourite.setOnClickListener { mPresenter.onFavoriteClicked() }

        // While offers are disabled, the item counts as already in the cart, so an error shows
        // instead of asking the presenter to add it.
        cardViewButtonAddToCart.setOnClickListener {
            if (disableOffers){
                showSweetAlertError("This item is already added to cart list","Error!")
            }else{
                mPresenter.onAddToCartClicked()
            }
        }

        // Tapping either the rating bar or the review count opens the same review sheet.
        ratingBarProduct.setOnClickListener {
            val dialog =  ReviewBottomSheetFragment()
            dialog.show(supportFragmentManager,null)
        }
        tvProductDetailsReviewCount.setOnClickListener {
            val dialog =  ReviewBottomSheetFragment()
            dialog.show(supportFragmentManager,null)
        }

        cardViewButtonOffer.setOnClickListener {
            mPresenter.onOfferPriceClicked()
        }
        btnCancel.setOnClickListener {
            rlOfferButton.visibility = VISIBLE
            vpOfferPrice.layoutParams.height = 0
        }
        btnConfirm.setOnClickListener {
            mPresenter.onClickConfirmOfferPrice()
        }
        // offerPriceLD drives the offer views: a positive price in lakhs is shown, and zero or
        // below hides the offer views.
        mPresenter.offerPriceLD.observeWith {
            if (it > 0){
                showOfferRelatedData(it)
            }else{
                hideOfferPriceRelatedData()
            }
        }

        // Removal is requested, and the dialog dismissed, only when the user confirms.
        tvRemoveOffer.setOnClickListener {
            showSweetAlertConfirm("Do you want to remove offer", "Delete", onConfirm = {
                mPresenter.onClickRemoveOfferPrice()
                dismiss()
            })

        }

        // Both numbers dial through callPhone with the same second argument, 0.
        btnDealerPh.setOnClickListener {
            PhoneNumbersDialog.newFragment(dealerPhoneOne, dealerPhoneTwo).apply {
                mOnClickPhoneOneCall = { this@ThemeOneProductDetailsActivity.callPhone(it, 0) }
                mOnClickPhoneTwoCall = { this@ThemeOneProductDetailsActivity.callPhone(it, 0) }
            }.show(supportFragmentManager, "PhoneNumbersDialog")
        }

    }

    // Full-size image URLs of the current SKU in orderNo order, rebuilt by showSelectedSku and
    // read by showFullScreenImage.
    val imageList :ArrayList<String> = arrayListOf<String>()

    // Shows the current offer in lakhs, e.g. 45.0 gives "Offer Price : 45.0 Lakhs", and moves sb
    // to it. With offers disabled the remove link hides and tvPrice takes the offer price. The
    // panel then collapses back to the button row.
    private fun showOfferRelatedData(it: Double) {
        cardViewButtonOffer.visibility = VISIBLE
        tvOfferState.text = "Change Offer"
        tvOfferPrice.visibility = VISIBLE
        if (disableOffers){
            tvRemoveOffer.visibility = GONE
            tvPrice.text = getLakhsOrKyatsValue(this,it)
        }else{
            tvRemoveOffer.visibility = VISIBLE
        }
        tvOfferPrice.text = "Offer Price : " + it + " Lakhs"
        tvCurrentOffer.visibility = VISIBLE
        tvCurrentOffer.text = "Current offer price : " + it + " Lakhs"
        sb.setProgress(it.toFloat())

        rlOfferButton.visibility = VISIBLE
        vpOfferPrice.layoutParams.height = 0
    }

    // The toast shows the presenter's message as its second line, then the slider returns to the
    // shown SKU's offer price.
    override fun showOfferSuccess(msg: String) {
        val primaryText = getString(R.string.tv_offer_price_mm)
        showSuccessfullyAddedToast(primaryText, msg)
        sb.setProgress(priceRemoveOffer.toFloat())
    }

    override fun showRemoveOffer(msg: String){
        val primaryText = getString(R.string.tv_remove_offer_price_mm)
        showSuccessfullyAddedToast(primaryText, msg)
        sb.setProgress(priceRemoveOffer.toFloat())
    }

    // Returns to the no-offer state: labels reset, the button row and card show, and the panel
    // collapses.
    override fun hideOfferPriceRelatedData() {
        tvCurrentOffer.visibility = GONE
        tvOfferState.text = "Offer A Price"
        tvOfferPrice.visibility = GONE
        tvRemoveOffer.visibility = GONE
        rlOfferButton.visibility = VISIBLE
        vpOfferPrice.layoutParams.height = 0
        cardViewButtonOffer.visibility = VISIBLE

    }


    // Counter changes and overflows go to the presenter, and the image pager adapter also gets the
    // presenter. Each page change rewrites the label, e.g. position 2 of 5 shows "3/5"; the detail
    // tabs follow viewPagerDetails.
    private fun initCustomViews() {
        mTagsView = findViewById<TagsListViewPod>(com.digizaay.aweretaw.R.id.vTagsListView).apply {
            setDelegate(mPresenter)
        }

        mIncrementalView = findViewById<IncrementalView>(com.digizaay.aweretaw.R.id.vIncrementalView).apply {
            countListener = { count -> mPresenter.onCountChange(count) }
            overCountListener = { mPresenter.onCountOverFlow() }
        }


        mViewPager = findViewById<ViewPager>(com.digizaay.aweretaw.R.id.viewPager).apply {
            mPagerAdapter = ProductImagePagerAdapter(context, mPresenter)
            adapter = mPagerAdapter
            addOnPageSelectedListener { position ->
                pageCount.text = "${position + 1}/${adapter!!.count}"
            }

        }


        detailPagerAdapter = ProductDetailPagerAdapter()
        viewPagerDetails.adapter = detailPagerAdapter
        tabs.setupWithViewPager(viewPagerDetails)

        specsAdapter = OfferFunctionAdapter(this)
        rvCarInfo.adapter = specsAdapter
    }

    // Hides the toolbar title and enables the Up arrow, handled by onSupportNavigateUp.
    private fun initToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


     // Opens the SKU images full screen at the pager's current page and loads each URL with Glide.
     // Empty entries stay in place, so indices match the pager.
     override fun showFullScreenImage() {
        StfalconImageViewer.Builder<String>(this, imageList, object : ImageLoader<String>{
            override fun loadImage(imageView: ImageView, image: String) {
                Glide.with(this@ThemeOneProductDetailsActivity).load(image).into(imageView)
            }
        })
            .withStartPosition(mViewPager.currentItem)
            .withBackgroundColor(ContextCompat.getColor(this, R.color.black_full))
            .show()
    }

    companion object {
        private const val EXTRA_ID = "product_id"

        /**
         * Puts the product id under EXTRA_ID, which setPresenterReady reads.
         */
        fun getNewIntent(context: Context, productId: Int): Intent {
            val intent = Intent(context, ThemeOneProductDetailsActivity::class.java)
            intent.putExtra(EXTRA_ID, productId)
            return intent
        }
    }

    // The login screen opens only after the user confirms.
    override fun navigateToLogin() {
        showLoginConfirm { startActivity(LoginActivity.getNewIntent(this)) }
    }



    override fun handleColorChooseAction(data: ColorsVO) {

    }

    override fun handleSizeChooseAction(data: SizeVO) {

    }

    override fun updateProductSkus(data: SkuInDetail, position: Int) {

    }

    override fun updateSizes(list: List<SizeVO>) {

    }

}
