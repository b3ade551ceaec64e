/*
 * Renders one product's detail screen: image pager, SKU list, prices, an offer-price slider,
 * reviews, tags and dealer contact. onAttach takes the host as MainFilterDelegate and onCreateView
 * reads the product ID from MainActivity. onViewCreated then gets an activity-scoped presenter,
 * builds the custom views, wires listeners and finally hands the ID to the presenter. The
 * overridden view methods render whatever data then arrives, mainly showProductDetail and
 * showSelectedSku. Shared state ties them together: the disableOffers and outOfStock flags decide
 * which cart and offer controls appear, the slider sb is built once per view and reused, and
 * imageList mirrors the pager for the full-screen viewer.
 */
package com.zalvebex.emp.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.afollestad.viewpagerdots.DotsIndicator
import com.bumptech.glide.Glide
import com.emp.customseekbar.components.widget.IndicatorSeekBar
import com.emp.customseekbar.components.widget.IndicatorStayLayout
import com.emp.customseekbar.components.widget.OnSeekChangeListener
import com.emp.customseekbar.components.widget.SeekParams
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.DiffSkusAdapter
import com.zalvebex.emp.activities.LoginActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.NotificationActivity
import com.zalvebex.emp.activities.Theme1SearchActivity
import com.zalvebex.emp.adapters.OfferFunctionAdapter
import com.zalvebex.emp.adapters.ProductDetailPagerAdapter
import com.zalvebex.emp.adapters.ProductImagePagerAdapter
import com.zalvebex.emp.delegates.MainFilterDelegate
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ReviewBottomSheetFragment
import com.zalvebex.emp.utils.showContactPopUp
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.emp.utils.showSweetAlertError
import com.zalvebex.emp.views.pods.TagsListViewPod
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared.utils.addOnPageSelectedListener
import com.zalvebex.shared.utils.setStrikeThrough
import com.zalvebex.shared.utils.showLoginConfirm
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
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import com.zalvebex.shared_logic.utils.isNotLakhs
import com.zalvebex.shared_logic.utils.roundTo
import com.stfalcon.imageviewer.StfalconImageViewer

import kotlinx.android.synthetic.main.fragment_theme_one_product_detail.*

class ThemeOneProductDetailFragment :
    BaseFragment<ThemeOneProductDetailPresenterImpl>(),
    ThemeOneProductDetailView {

    // Presenter class this fragment works with; onViewCreated still fetches the instance itself
    // from the activity's ViewModel store, so the same presenter is shared across this fragment's
    // view recreations.
    override var presenterImplClass: Class<ThemeOneProductDetailPresenterImpl> =
        ThemeOneProductDetailPresenterImpl::class.java

    // Image pager; its currentItem is also the start position for the full-screen viewer.
    private lateinit var mViewPager: ViewPager
    // Besides images, its count feeds the "page/total" label above the pager.
    private lateinit var mPagerAdapter: ProductImagePagerAdapter
    private lateinit var detailPagerAdapter: ProductDetailPagerAdapter
    private lateinit var mTagsView: TagsListViewPod
    private lateinit var mIncrementalView: IncrementalView
    private lateinit var mIndicator: DotsIndicator
    private lateinit var specsAdapter: OfferFunctionAdapter
    private lateinit var mSkuAdapter: DiffSkusAdapter
    // Set on every SKU selection and read by showOfferButton, so offer controls stay hidden for an
    // out-of-stock SKU.
    var outOfStock = false
    // Non-null only between onAttach and onDetach; showProductDetail uses a safe call on it.
    private var mMainDelegate: MainFilterDelegate? = null
    // Current price of the selected SKU in slider units (Kyats or lakhs); the slider is reset to
    // it after an offer is saved or removed.
    var priceRemoveOffer=0.0
    // Filled from MainActivity in onCreateView before setPresenterReady reads it.
    private var mProductID: Int = 0

    // Empty until showProductDetail receives dealer info; a non-blank second number switches the
    // dealer button from dialing to a choice popup.
    var dealerPhoneOne=""
    var dealerPhoneTwo=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the notification and search menu items reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MainFilterDelegate, otherwise this cast throws
        // ClassCastException when attaching.
        mMainDelegate = context as MainFilterDelegate
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so no reference to the detached activity is kept.
        mMainDelegate = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_theme_one_product_detail, container, false)
        // Assumes the host is MainActivity; the ID must be read here, before onViewCreated passes
        // it to the presenter.
        mProductID = (activity as MainActivity).getProductID()
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() makes the presenter outlive this fragment's view, so it
        // keeps state across view recreation.
        mPresenter = ViewModelProviders.of(requireActivity())
            .get(ThemeOneProductDetailPresenterImpl::class.java)

        // Must run before initCustomViews and setupListeners, because the adapters and callbacks
        // built there capture mPresenter.
        mPresenter.initPresenter(this)

        initToolBar()
        initCustomViews()

        setupListeners()

        // Sends the product ID first; the one-argument onUIReady call follows only after every
        // view and listener exists.
        setPresenterReady()
        mPresenter.onUIReady(this)
    }

    private fun initToolBar() {
    }

    private fun initCustomViews() {
        // Tag taps are delegated straight to the presenter.
        mTagsView = vTagsListView
            .apply { setDelegate(mPresenter) }

        mIncrementalView = vIncrementalView
            .apply {
                // Each quantity change goes to the presenter; exceeding the allowed count is
                // reported through a separate callback.
                countListener = { count -> mPresenter.onCountChange(count) }
                overCountListener = { mPresenter.onCountOverFlow() }
            }

        mViewPager = viewPager.apply {
            mPagerAdapter = ProductImagePagerAdapter(context, mPresenter)
            adapter = mPagerAdapter
            addOnPageSelectedListener {
                // Page index is zero-based, so selecting index 2 of 5 images shows "3/5".
                pageCount.text = "${it + 1}/${mPagerAdapter.count}"
            }
        }

        detailPagerAdapter = ProductDetailPagerAdapter()
        viewPagerDetails.adapter = detailPagerAdapter
        // Tabs take their titles and pages from the detail pager adapter.
        tabs.setupWithViewPager(viewPagerDetails)

        specsAdapter = OfferFunctionAdapter(requireContext())
        rvCarInfo.adapter = specsAdapter

        // Horizontal list of every SKU; the adapter holds the presenter so a tap reaches it
        // directly.
        mSkuAdapter = DiffSkusAdapter(mPresenter, requireContext())
        rvDifferentSKU.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvDifferentSKU.adapter = mSkuAdapter

    }

    private fun setPresenterReady() {
        // Checks the ID against -1 before passing it along with this view.
        assert(mProductID != -1) { "Product id is required in $this" }
        mPresenter.onUIReady(this, mProductID)
        // The offer panel vpOfferPrice is shown or hidden by switching its height between
        // WRAP_CONTENT and 0, not by visibility; here it starts expanded.
        cardViewButtonOffer.visibility=View.VISIBLE
        vpOfferPrice.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun setupListeners() {

        swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh only asks the presenter; the spinner is driven by displayLoading and
            // hideLoading.
            mPresenter.onSwipeRefreshed()
        }

        btnFavourite.setOnClickListener {
            mPresenter.onFavoriteClicked()
        }

        cardViewButtonAddToCart.setOnClickListener {
            // While an offer is accepted (disableOffers), adding to cart is refused with an error
            // dialog instead of reaching the presenter.
            if(disableOffers) {
                showSweetAlertError(
                        "This item is already added to cart list",
                        "Error!"
                )
            }
            else{
                mPresenter.onAddToCartClicked()
            }
        }

        rlReview.setOnClickListener {
            ReviewBottomSheetFragment().show(
                childFragmentManager,
                null
            )
        }

        cardViewButtonOffer.setOnClickListener {
            mPresenter.onOfferPriceClicked()
        }

        btnCancel.setOnClickListener {
            // Cancel collapses the offer panel and brings back the offer button row, the reverse
            // of showOfferView.
            rlOfferButton.visibility=View.VISIBLE
            vpOfferPrice.layoutParams.height = 0
        }

        btnConfirm.setOnClickListener {
            mPresenter.onClickConfirmOfferPrice()
        }

        // Each emitted offer price chooses the UI state: a positive value shows the offer details,
        // zero or less restores the "offer a price" state.
        mPresenter.offerPriceLD.observeWith {
            if(it>0) {
                showOfferRelatedData(it)
            }else{
                hideOfferPriceRelatedData()
            }
        }

        tvRemoveOffer.setOnClickListener {
            mPresenter.onClickRemoveOfferPrice()
        }

        btnDealerPh.setOnClickListener {
            // With two numbers the user picks one in a popup; otherwise the dialer opens with the
            // first number, which is still empty if no dealer info has arrived.
            if(dealerPhoneTwo.isNotBlank()){
                showContactPopUp(
                    context,
                    requireActivity(),
                    dealerPhoneOne,
                    dealerPhoneTwo
                )
            }
            else{
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$dealerPhoneOne")
                    )
                )
            }
        }
    }

    // Value is an offer in lakhs, as the labels state. When offers are disabled the main price
    // label shows the offer and removing it is not offered; in every case the slider moves to the
    // offer and the panel collapses.
    private fun showOfferRelatedData(it: Double) {
        cardViewButtonOffer.visibility=View.VISIBLE
        tvOfferState.text = "Change Offer"
        tvOfferPrice.visibility=View.VISIBLE
        if(disableOffers){
            tvRemoveOffer.visibility=View.GONE
            tvPrice.text = String.format(
                getString(R.string.format_comma_Lak_floating_point),
                "${it.toString()}"
            )
        }
        else{
            tvRemoveOffer.visibility=View.VISIBLE
        }
        tvOfferPrice.text="Offer Price : $it Lakhs"
        tvCurrentOffer.visibility=View.VISIBLE
        tvCurrentOffer.text="Current offer price : $it Lakhs"
        // sb is lateinit and only built in showSelectedSku, so an offer price arriving before the
        // first SKU is shown skips the slider.
        if(::sb.isInitialized){
            sb.setProgress(it.toFloat())
        }
        rlOfferButton.visibility=View.VISIBLE
        vpOfferPrice.layoutParams.height = 0
    }

    override fun showUpdateReviews(list: List<Review>) {
        if (list.isNotEmpty()) {
            // Picks singular or plural wording from the list size, e.g. three reviews use
            // format_reviews with 3; the average is computed locally by getAvgRatings.
            tvReviewCount.text = getString(if (list.size == 1) R.string.format_one_review else R.string.format_reviews, list.size)
            ivStar.setImageDrawable(requireContext().getDrawable(R.drawable.icons8_star_active))
            tvReviewText.text = list.getAvgRatings().toString()
        } else {
            // An empty list returns the block to its "tap to review" state with an inactive star.
            tvReviewText.text = getString(R.string.label_tap_to_review)
            tvReviewCount.text = ""
            ivStar.setImageDrawable(requireContext().getDrawable(R.drawable.icons8_star_unactive))
        }
    }

    override fun showCartItemOutOfStockIncrementError(selectedSku: SkuInDetail) {
        // Shows the same fixed overflow message whichever SKU is passed.
        showSweetAlertError(
            getString(R.string.msg_add_to_cart_count_overflow)
        )
    }

    override fun showCurrentQuantity(count: Int) {
        mIncrementalView.setCount(count)
    }

    override fun showFavoriteAddedView() {
        btnFavourite.setText(R.string.saved)
    }

    override fun showFavoriteRemovedView() {
        btnFavourite.setText(R.string.unsaved)
    }

    override fun showAddToCartSuccess(message: String?) {
        // Shows fixed bilingual labels through the custom toast.
        showSuccessfullyAddedToast(
            getString(R.string.label_added_to_cart_mm),
            getString(R.string.label_added_to_cart_en)
        )
    }

    private fun showSuccessfullyAddedToast(primaryText: String, secondaryText: String) {
        // The Toast is created from the application context and shown through the showCustomToast
        // extension with the cart icon.
        val toast = Toast(getAppContext())
        toast.showCustomToast(
            null,
            R.drawable.ic_cart,
            primaryText, secondaryText, requireActivity()
        )
    }

    override fun showSelectedSku(selectedSku: SkuInDetail, detail: ProductDetail) {
        // The quantity view gets a cart-item form of the SKU with quantity 1 and wholesale
        // defaulting to false when unknown.
        mIncrementalView.setData(
            selectedSku.toSkuInCart(
                detail.hasTax,
                1,
                detail.name,
                detail.brand.name,
                null,
                detail.isWholeSale ?: false,
                null
            )
        )

        // sortedBy on a Boolean puts false first and keeps the original order within equal keys,
        // so images whose colour matches the SKU lead: colours [B, A, A] with SKU colour A become
        // [A, A, B].
        val sortedImages = selectedSku.skuImages.sortedBy {
            when {
                selectedSku.color?.id == it.color -> false
                else -> true
            }
        }
        // Each SKU selection resets the pager to its first page and the label to "1/n".
        mPagerAdapter.setData(sortedImages)
        pageCount.text = "1/${mPagerAdapter.count}"
        mViewPager.currentItem = 0

        imageList.clear()
        // Rebuilt in the same order as the pager so viewer positions match; a missing full image
        // becomes an empty string to keep indices aligned.
        sortedImages.map { it.fullImage ?: "" }.map { imageList.add(it) }

        if (selectedSku.color != null) {
            tvCarColorValue.text = selectedSku.color?.name
        } else {
            tvCarColorValue.text = ""
        }

        val priceUnit : String
        val minValue: Float
        val maxValue : Float
        val currentValue: Double
        val price: Double
        // When isNotLakhs is true, the slider works in Kyats; the range is plus or minus 10% of
        // the whole-number price, rounded to one decimal, e.g. 2500000 gives 2250000.0 to
        // 2750000.0.
        if(selectedSku.price.isNotLakhs()) {
            priceUnit = getString(R.string.lbl_Ks)
            // A positive discount makes the discounted price the starting value.
            currentValue =
                if (selectedSku.discountAmount > 0) selectedSku.discountNewPrice else selectedSku.price
            price = selectedSku.price
            minValue =
                (price.toInt() - (price.toInt() * 0.1)).roundTo(1).toFloat()
            maxValue =
                (price.toInt() + (price.toInt() * 0.1)).roundTo(1).toFloat()
            tvStartPrice.text =
                getString(R.string.format_comma_Ks_floating_point, minValue.toString())
            tvEndPrice.text =
                getString(R.string.format_comma_Ks_floating_point, maxValue.toString())
        }
        else{
            // Prices are shown in lakhs (units of 100,000)
            priceUnit= getString(R.string.lbl_Lahks)
            // Same rule after dividing by 100000; toInt truncates, so a price of 25.6 lakhs gives
            // a range of 22.5 to 27.5 with the list price at 25.6.
            currentValue=(if(selectedSku.discountAmount>0)selectedSku.discountNewPrice
            else selectedSku.price)/ 100000
            price = selectedSku.price / 100000
            minValue= (price.toInt() - (price.toInt() * 0.1)).roundTo(1).toFloat()
            maxValue= (price.toInt() + (price.toInt() * 0.1)).roundTo(1).toFloat()
            tvStartPrice.text =
                getString(R.string.format_comma_Lak_floating_point, minValue.toString())
            tvEndPrice.text =
                getString(R.string.format_comma_Lak_floating_point, maxValue.toString())
        }
        // The seek bar and its indicator container are built only once per fragment view.
        // Later SKU selections reuse them, so the container is never added to seekBar twice.
        if(!::sb.isInitialized || sbHost !== seekBar){
            // The range and progress given to the builder are overwritten below on every call, so
            // only the styling here is kept between SKUs.
            sb = IndicatorSeekBar.with(requireContext())
                .min(minValue)
                .max(maxValue)
                .progress(price.toFloat())
                .showTickMarksType(3)
                .showTickTexts(false)
                .thumbDrawable(resources.getDrawable(R.drawable.ic_offer_slider_primary))
                .thumbColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
                .tickMarksColor(resources.getColor(R.color.gray))
                .thumbColor(resources.getColor(R.color.colorPrimary))
                .indicatorColor(resources.getColor(R.color.colorPrimary))
                .setPriceUnit(priceUnit)
                .showIndicatorType(2)
                .thumbSize(36)
                .trackProgressColor(resources.getColor(R.color.colorPrimary))
                .trackProgressSize(2)
                .trackBackgroundColor(resources.getColor(R.color.gray))
                .trackBackgroundSize(2)
                .progressValueFloat(true)
                .build()
            // Wraps sb so its value indicator stays visible; the wrapper, not sb, is what goes
            // into the seekBar layout.
            val indicatorContainer = IndicatorStayLayout(requireContext())

            // attach the indicatorContainer to seekbar.
            indicatorContainer.attachTo(sb)

            seekBar.addView(indicatorContainer)
            // Remembers which layout holds the slider; a recreated view brings a different seekBar
            // and so triggers a rebuild.
            sbHost = seekBar
            indicatorContainer.layoutParams.width = seekBar.layoutParams.width

            indicatorContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Applies this SKU's range. Progress is set to the list price and then to currentValue,
        // which is the one kept, e.g. 24.0 within 22.5 to 27.5 for a discounted SKU.
        sb.min=minValue
        sb.max=maxValue
        sb.setProgress(price.toFloat())
        sb.layoutParams.width = seekBar.layoutParams.width
        sb.setProgress(currentValue.toFloat())
        // Stored so showOfferSuccess and showRemoveOffer can return the slider here.
        priceRemoveOffer = currentValue
        // Replaced on each SKU selection; only releasing the thumb saves a value, so dragging
        // itself sends nothing to the presenter.
        sb.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                if (seekBar != null) {
                    val progress = seekBar.progress
                    mPresenter.saveCurrentOfferPrice(progress)
                }
            }
        }

        // The struck-through list price is always set for a discounted SKU; disableOffers decides
        // whether it shows or whether only the discounted price appears in tvOriginalPrice.
        if (selectedSku.isDiscountNow) {
            tvProductDetailsOldPrice.setStrikeThrough(
                getLakhsOrKyatsValue(
                    requireContext(),
                    selectedSku.price
                )
            )
            if(disableOffers){
                tvProductDetailsOldPrice.visibility=View.GONE
                tvDiscountPercent.visibility= View.GONE
                tvOriginalPrice.visibility=View.VISIBLE
                tvOriginalPrice.text=getLakhsOrKyatsValue(requireContext(),selectedSku.discountNewPrice)
            }
            else {
                showOldPriceAndDiscountPercent()
                tvOriginalPrice.visibility=View.GONE
                tvPrice.text = getLakhsOrKyatsValue(requireContext(), selectedSku.discountNewPrice)
            }
            // A value of 1 means discountAmount is a percentage, shown as an integer (15.0 becomes
            // 15); any other value formats it as a money amount.
            if(selectedSku.isDiscountTypePercentage==1){
                tvDiscountPercent.text = getString(
                    R.string.format_discount_off_percent,
                    selectedSku.discountAmount.toInt()
                )
            }
            else{
                val discountPrice = getLakhsOrKyatsValue(requireContext(), selectedSku.discountAmount)
                tvDiscountPercent.text = getString(R.string.format_discount_off,
                    discountPrice)
            }

        } else {
            if(disableOffers){
                tvProductDetailsOldPrice.visibility=View.GONE
                tvDiscountPercent.visibility= View.GONE
                tvOriginalPrice.visibility=View.VISIBLE
                // Without a discount and with offers disabled, the list price is shown as the
                // original price label instead of tvPrice.
                tvOriginalPrice.text=getString(R.string.text_original_price, getLakhsOrKyatsValue(requireContext(),selectedSku.price))
            }
            else {
                tvOriginalPrice.visibility=View.GONE
                if (selectedSku.isDiscountNow) {
                    showOldPriceAndDiscountPercent()
                } else {
                    hideOldPriceAndDiscountPercent()
                }
                tvPrice.text = getLakhsOrKyatsValue(requireContext(), selectedSku.price)
            }
        }

        // Out of stock hides the cart, quantity label and offer controls, and collapses the offer
        // panel.
        if (selectedSku.isOutOfStock) {
            outOfStock=selectedSku.isOutOfStock
            tvStockStatus.visibility=View.GONE
            rlOfferButton.visibility=View.GONE
            vpOfferPrice.layoutParams.height = 0
            llCart.visibility=View.GONE
            cardViewButtonOffer.visibility=View.GONE
            countLabel.visibility=View.GONE
        } else {
            outOfStock=false
            tvStockStatus.visibility=View.GONE
            tvStockStatus.text = getString(R.string.in_stock)
            countLabel.visibility=View.VISIBLE
            llCart.visibility=View.VISIBLE
            // Even in stock, an accepted offer hides the cart and offer controls.
            if(disableOffers){
                cardViewButtonOffer.visibility=View.GONE
                llCart.visibility=View.GONE
                countLabel.visibility=View.GONE

            }else {
                cardViewButtonOffer.visibility= View.VISIBLE
                llCart.visibility=View.VISIBLE
                countLabel.visibility=View.VISIBLE
            }
        }

        // Re-attached on each selection because the pager's data was just replaced.
        pageIndicator.attachViewPager(mViewPager)
        mIndicator = pageIndicator
    }
    // Expands the offer panel and hides the button row, the reverse of the cancel button.
    override fun showOfferView() {
        rlOfferButton.visibility=View.GONE
        vpOfferPrice.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun hideOfferButton() {

    }

    // Clears the accepted-offer state; the offer controls come back only if the last shown SKU was
    // in stock.
    override fun showOfferButton() {
        disableOffers=false
        tvAcceptedOffer.visibility=View.GONE
        ivAcceptedOffer.visibility=View.GONE
        offerAcceptedCard.visibility=View.GONE
        if(outOfStock==true){
            cardViewButtonOffer.visibility=View.GONE
            rlOfferButton.visibility=View.GONE
        } else {
            cardViewButtonOffer.visibility=View.VISIBLE
            rlOfferButton.visibility=View.VISIBLE
        }
    }

    // Read by the add-to-cart click, showOfferRelatedData and showSelectedSku; set by
    // disableOffers() and cleared by showOfferButton(). Kotlin lets this property share its name
    // with the function below.
    var disableOffers=false
    // Shows the accepted-offer badges and hides the offer and remove controls; the flag set at the
    // end changes later renders as well.
    override fun disableOffers() {
        cardViewButtonOffer.visibility=View.GONE
        tvOfferPrice.visibility=View.VISIBLE
        tvRemoveOffer.visibility=View.GONE
        tvAcceptedOffer.visibility=View.VISIBLE
        ivAcceptedOffer.visibility=View.VISIBLE
        offerAcceptedCard.visibility=View.VISIBLE
        disableOffers=true
    }

    override fun updateProductSkus(skuInDetail: SkuInDetail, position: Int) {
        // Marks the SKU at the given position as selected in the horizontal list.
        mSkuAdapter.updateSelectedState(position, skuInDetail)
        skuInDetail.color
    }

    override fun showProductDetail(detail: ProductDetail) {
        // The content container is hidden until product data arrives.
        container.visibility = View.VISIBLE

        mMainDelegate?.showProductNameInTitle(
                convertToDisplayableText(requireContext(), detail.name)
        )

        // Shows the first SKU of the first colour group, if any.
        detail.skusByColor.firstOrNull()?.firstOrNull()?.let { showSelectedSku(it, detail) }

        // Group 0 maps to a selected colour and the rest to selectable ones; the label takes the
        // first non-null colour. Each group must hold at least one SKU, since first() throws on an
        // empty group.
        detail.skusByColor.mapIndexed { index, skusVOS ->
            if (index == 0) skusVOS.first().color?.toSelectedColorVO()
            else skusVOS.first().color?.toSelectableColorVO()
        }.filterNotNull().firstOrNull()?.let { tvCarColorValue.text = it.name }

        // All colour groups flattened into one list; with groups [[a, b], [c]], three SKUs are
        // listed, a is selected and the list is shown because there is more than one.
        mSkuAdapter.setNewData(detail.skusByColor.flatten())
        if (detail.skusByColor.flatten().isNotEmpty()) {
            mSkuAdapter.updateSelectedState(0, detail.skusByColor.flatten().first())
            if (detail.skusByColor.flatten().size > 1) showDiffSkus() else hideDiffSkus()
        } else {
            hideDiffSkus()
        }

        specsAdapter.setNewData(detail.specifications)

        tvProductName.text = detail.name
        tvBrandName.text = detail.brand.name
        tvProductId.text = getString(R.string.str_product_id, detail.id.toString())
        // About text comes from the first detail entry, or is empty when there is none.
        tvAboutProductDetail.text = detail.details.firstOrNull()?.description.orEmpty()

        mTagsView.setTags(detail.tags.toMutableList())
        // Same three states as showUpdateReviews, but the average comes from the server value
        // avgRatings.
        if (detail.reviews.isEmpty()) {
            tvReviewText.text = getString(R.string.label_tap_to_review)
            tvReviewCount.text = ""
            ivStar.setImageDrawable(requireContext().getDrawable(R.drawable.icons8_star_unactive))
        } else if (detail.reviews.size == 1) {
            tvReviewText.text = detail.avgRatings.toString()
            tvReviewCount.text =
                getString(R.string.format_one_review, detail.reviews.size)
            ivStar.setImageDrawable(requireContext().getDrawable(R.drawable.icons8_star_active))
        } else {
            tvReviewText.text = detail.avgRatings.toString()
            tvReviewCount.text = getString(R.string.format_reviews, detail.reviews.size)
            ivStar.setImageDrawable(requireContext().getDrawable(R.drawable.icons8_star_active))

        }

        detailPagerAdapter.setData(detail.details)

        // Without dealer info the previous phone numbers and labels stay as they were.
        detail.dealerInfo?.let { pageInfo ->
            tvDealerAddress.text = pageInfo.pageName ?: ""
            tvDealerShopName.text = pageInfo.dealerName ?: ""
            dealerPhoneOne = pageInfo.phoneOne ?: ""
            dealerPhoneTwo = pageInfo.phoneTwo ?: ""
        }


    }

    override fun displayError(str: String) {
        showSweetAlertError(str)
    }

    override fun displayLoading() {
        // The pull-to-refresh spinner doubles as the loading indicator.
        swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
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

    override fun updateSizes(list: List<SizeVO>) {
    }

    // Shows the toast and then resets the slider to priceRemoveOffer; sb is read without the
    // isInitialized check, so showSelectedSku must have run first.
    override fun showOfferSuccess(msg:String){
        showSuccessfullyAddedToast(
            getString(R.string.tv_offer_price_mm),
            msg
        )
        sb.setProgress(priceRemoveOffer.toFloat())
    }

    // Same order and same precondition on sb as showOfferSuccess.
    override fun showRemoveOffer(msg:String){
        showSuccessfullyAddedToast(
            getString(R.string.tv_remove_offer_price_mm),
            msg
        )
        sb.setProgress(priceRemoveOffer.toFloat())
    }

    // Returns the offer block to its "offer a price" state and collapses the panel.
    override fun hideOfferPriceRelatedData(){
        tvCurrentOffer.visibility=View.GONE
        tvOfferState.text=getString(R.string.text_offer_a_price)
        tvOfferPrice.visibility=View.GONE
        tvRemoveOffer.visibility=View.GONE
        rlOfferButton.visibility=View.VISIBLE
        vpOfferPrice.layoutParams.height = 0
    }

    override fun handleColorChooseAction(data: ColorsVO) {
    }

    override fun handleSizeChooseAction(data: SizeVO) {
    }

    // A positive value means an offer already exists, so the button reads "change offer".
    override fun showInitialWithOffer(data:Int) {
        if(data>0){
            tvOfferState.text=getString(R.string.text_change_offer)
        }else{
            tvOfferState.text=getString(R.string.text_offer_a_price)
        }
    }


    override fun navigateToLogin() {
        // Opens the login screen only after the user confirms the prompt.
        showLoginConfirm {
            startActivity(LoginActivity.getNewIntent(requireContext()))
        }
    }

    // Called only when more than one SKU exists.
    private fun showDiffSkus() {
        tvDifferentSKUs.visibility = View.VISIBLE
        rvDifferentSKU.visibility = View.VISIBLE
    }

    private fun hideDiffSkus() {
        tvDifferentSKUs.visibility = View.GONE
        rvDifferentSKU.visibility = View.GONE
    }

    private fun showOldPriceAndDiscountPercent() {
        tvProductDetailsOldPrice.visibility = View.VISIBLE
        tvDiscountPercent.visibility = View.VISIBLE
    }

    private fun hideOldPriceAndDiscountPercent() {
        tvProductDetailsOldPrice.visibility = View.GONE
        tvDiscountPercent.visibility = View.GONE
    }

    override fun navigateToProductListImages() {

    }

    // Notifications and search open their own activities; other items go to the default handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                startActivity(NotificationActivity.newIntent(requireContext()))
                true
            }
            R.id.action_search -> {
                startActivity(Theme1SearchActivity.getNewIntent(requireContext()))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Built once in showSelectedSku and shared with the offer methods.
    lateinit var sb: IndicatorSeekBar
    // The layout sb was added to, compared by identity to detect a new view.
    private var sbHost: View? = null
    // Full-image URLs in the same order as the pager pages.
    val imageList =  ArrayList<String>()

    override fun showFullScreenImage() {
        // Opens a full-screen viewer over imageList at the current pager page, with Glide loading
        // each image.
        StfalconImageViewer.Builder<String>(context, imageList) { view, image ->
            Glide.with(requireContext()).load(image).into(view)
        }
            .withStartPosition(mViewPager.currentItem)
            .withBackgroundColor(ContextCompat.getColor(requireContext(),R.color.black_full))
            .show()
    }

}
