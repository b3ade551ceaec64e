/*
 * Runs a live search screen: typing in the search box asks the presenter for quick suggestions,
 * pressing Enter or the keyboard's search action asks for full results, and clearing the box
 * brings back recent searches. Keystrokes and Enter presses become two RxJava streams of (type,
 * query) pairs that are merged into one main-thread handler, which picks the presenter call. The
 * presenter answers through the Theme3SearchView callbacks, and each callback switches which panel
 * is visible and refills one of eight RecyclerView adapters. In onCreate, adapters and listeners
 * are set up before the presenter is told the UI is ready, and onDestroy disposes the streams and
 * then calls the presenter's socket teardown.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.RecentSearchAdapter
import com.zalvebex.emp.adapters.RecentViewedProductAdapter
import com.zalvebex.emp.adapters.SearchCategoryAdapter
import com.zalvebex.emp.adapters.SearchCollectionAdapter
import com.zalvebex.emp.adapters.SearchProductAdapter
import com.zalvebex.emp.adapters.SearchSubCategoryAdapter
import com.zalvebex.emp.adapters.SearchTagAdapter
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.adapters.QuickSuggestionAdapter
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.presenters.Theme3SearchPresenterImpl
import com.zalvebex.shared_logic.mvp.views.Theme3SearchView
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SearchData
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.disposeBy
import com.zalvebex.shared_logic.utils.getUDId

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlin.Pair

import kotlinx.android.synthetic.main.activity_theme1_search.*

import org.mmtextview.components.MMTextView

import java.util.concurrent.TimeUnit

class Theme1SearchActivity : BaseActivity<Theme3SearchPresenterImpl>(), Theme3SearchView {

    override val presenterImplClass: Class<Theme3SearchPresenterImpl>
        get() = Theme3SearchPresenterImpl::class.java

    /**
     * The show* callbacks use these lateinit adapters, so setUpRecyclerView must run before any of
     * them; accessing one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var suggestionAdapter: QuickSuggestionAdapter
    private lateinit var recentKeyAdapter: RecentSearchAdapter
    private lateinit var tagAdapter: SearchTagAdapter
    private lateinit var categoryAdapter: SearchCategoryAdapter
    private lateinit var collectionAdapter: SearchCollectionAdapter
    private lateinit var subCategoryAdapter: SearchSubCategoryAdapter
    private lateinit var productAdapter: SearchProductAdapter
    private lateinit var recentViewedProductAdapter: RecentViewedProductAdapter
    /**
     * Time of the last Enter that passed the throttle. Starting at 0 means the first text event
     * always passes the 900 ms check, since the current time minus 0 is far larger.
     */
    private var lastEnterAt = 0L
    /**
     * Holds the merged search subscription so onDestroy can stop it, which also detaches both
     * etSearch listeners through their setCancellable hooks.
     */
    private val disposeBag: CompositeDisposable = CompositeDisposable()
    private lateinit var channelName: String
    private lateinit var listenerId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme1_search)
        // The same device id serves as the socket listener id and as the suffix of the channel
        // name, so it must be set before channelName is built.
        listenerId = getUDId(getAppContext().contentResolver) ?: ""
        channelName = "aweretawlivesearch$listenerId";
        // Setup has to follow setContentView, because the synthetic view properties and
        // findViewById only resolve views after the layout is inflated.
        setUpToolbar()
        setUpRecyclerView()
        setUpListeners()
        setUpEmptyView()
        // The adapters and listeners are in place before the presenter is told the UI is ready, so
        // any view callback it makes from here can use them.
        mPresenter.onUIReady(this)
        // Passes the base URL, the per-device channel, the listener id and the event name
        // "SearchEvent" to the presenter.
        mPresenter.setSocketData(
            EmpModelImpl.baseUrl,
            channelName,
            listenerId,
            "SearchEvent"
        )
    }

    private fun setUpEmptyView() {
        findViewById<MMTextView>(R.id.tvEmpty).text = "No result found!"
        findViewById<ImageView>(R.id.ivEmpty)
            .setImageResource(R.drawable.img_empty_search)

    }

    private fun setUpToolbar() {
        findViewById<AppCompatImageView>(R.id.btnCancel).setOnClickListener { finish() }
    }

    private fun setUpRecyclerView() {

        findViewById<RecyclerView>(R.id.rvSearchCategory).also {
            // Each adapter gets the presenter as its click listener, so taps go to the presenter,
            // which then calls back into the navigate* methods.
            categoryAdapter = SearchCategoryAdapter(this, mPresenter)
            it.adapter = categoryAdapter
        }

        findViewById<RecyclerView>(R.id.rvSearchSubCategory).also {
            subCategoryAdapter = SearchSubCategoryAdapter(
                this,
                mPresenter
            )
            it.adapter = subCategoryAdapter
        }

        findViewById<RecyclerView>(R.id.rvSearchTag).also {
            tagAdapter = SearchTagAdapter(this, mPresenter)
            it.adapter = tagAdapter
        }

        findViewById<RecyclerView>(R.id.rvSearchCollection).also {
            collectionAdapter =
                SearchCollectionAdapter(
                    this,
                    mPresenter
                )
            it.adapter = collectionAdapter
        }

        findViewById<RecyclerView>(R.id.rvSearchProduct).also {
            // The presenter is passed twice here, filling two separate listener roles of the
            // adapter.
            productAdapter = SearchProductAdapter(this, mPresenter, mPresenter)
            it.adapter = productAdapter
        }

        findViewById<RecyclerView>(R.id.rvRecentKey).also {
            recentKeyAdapter = RecentSearchAdapter(this, mPresenter)
            it.adapter = recentKeyAdapter
        }

        findViewById<RecyclerView>(R.id.rvRecentProducts).also {
            recentViewedProductAdapter =
                RecentViewedProductAdapter(
                    this, mPresenter, mPresenter
                )
            it.adapter = recentViewedProductAdapter
        }

        findViewById<RecyclerView>(R.id.rvSuggestions).also {
            suggestionAdapter = QuickSuggestionAdapter(this, mPresenter)
            it.adapter = suggestionAdapter
        }

    }

    /**
     * Switches to the recent panel by hiding every search-result and suggestion view first. The
     * header and "show all" button appear only when there is at least one product.
     */
    override fun showRecentSearchProducts(recentSearchProduct: List<Product>) {

        tvQuick.gone()
        rlSearchProducts.gone()
        tvSearchCount.gone()
        containerQuickSuggestion.gone()
        tvSearchResults.gone()
        emptySearch.gone()
        rlRecentSearch.visible()
        if (recentSearchProduct.isEmpty()) {
            tvRecentlyViewed.gone()
            tvSearchShowAll.gone()
        } else {
            tvRecentlyViewed.visible()
            tvSearchShowAll.visible()
        }
        recentViewedProductAdapter.setNewData(recentSearchProduct)
    }

    /**
     * Changes only the recent-keys header and list, not the rlRecentSearch container, so the keys
     * show only while that panel is already visible.
     */
    override fun showRecentSearchKey(recentSearchKey: List<String>) {
        tvSearchCount.gone()
        if (recentSearchKey.isEmpty()) {
            tvRecentSearch.gone()
        } else {
            tvRecentSearch.visible()
        }
        recentKeyAdapter.setNewData(recentSearchKey)
    }

    /**
     * Focus is cleared and the recent and suggestion views are hidden before any data check, so a
     * null result still leaves those panels closed, with the section layouts untouched.
     */
    override fun showSearchResults(data: SearchData?, query: String) {
        etSearch.clearFocus()
        tvRecentSearch.gone()
        rlRecentSearch.gone()
        tvQuick.gone()
        containerQuickSuggestion.gone()
        data?.let { searchData ->


            if (
                searchData.categories.isEmpty() &&
                searchData.subCategories.isEmpty() &&
                searchData.tag.isEmpty() &&
                searchData.collection.isEmpty() &&
                searchData.products.isEmpty()
            ) {

                // The header text prefers what is in the box and falls back to the query argument
                // only when the box is empty, so a search started without typing still shows its
                // query.
                tvSearchCount.visible()
                if (etSearch.text.toString().isEmpty()) {
                    tvSearchCount.text = getString(R.string.no_result_found_for_this, query)
                } else {
                    tvSearchCount.text =
                        getString(R.string.no_result_found_for_this, etSearch.text.toString())
                }
                emptySearch.visible()
                tvSearchResults.gone()
            } else {
                emptySearch.gone()
                tvSearchCount.gone()
                if (etSearch.text.toString().isEmpty()) {
                    tvSearchResults.text = getString(R.string.search_result, query)
                } else {
                    tvSearchResults.text =
                        getString(R.string.search_result, etSearch.text.toString())
                }
                tvSearchResults.visible()
                rlSearchProducts.visible()
            }

            // Each section is shown only when it has items; an empty section just hides its layout
            // and its adapter keeps the earlier items.
            if (searchData.categories.isEmpty()) {
                layoutCategory.gone()
            } else {
                layoutCategory.visible()
                categoryAdapter.setNewData(searchData.categories)
            }

            if (searchData.subCategories.isEmpty()) {
                layoutSubCategory.gone()
            } else {
                layoutSubCategory.visible()
                subCategoryAdapter.setNewData(searchData.subCategories)
            }

            if (searchData.collection.isEmpty()) {
                layoutCollection.gone()
            } else {
                layoutCollection.visible()
                collectionAdapter.setNewData(searchData.collection)
            }

            if (searchData.tag.isEmpty()) {
                layoutTag.gone()
            } else {
                layoutTag.visible()
                tagAdapter.setNewData(searchData.tag)
            }

            if (searchData.products.isEmpty()) {
                layoutProductList.gone()
            } else {
                layoutProductList.visible()
                productAdapter.setNewData(searchData.products)
            }
        }


    }

    /**
     * An empty suggestion list hides only the suggestion container and leaves the other panels as
     * they were.
     */
    override fun showSearchSuggestions(data: List<Product>, query: String) {
        if (data.isNotEmpty()) {
            tvQuick.text = getString(R.string.search_suggestions, query)
            containerQuickSuggestion.visible()
            rlSearchProducts.gone()
            tvSearchResults.gone()
            tvSearchCount.gone()
            emptySearch.gone()
            tvQuick.visible()
            suggestionAdapter.setNewData(data)
        } else {
            containerQuickSuggestion.gone()
        }

    }


    /**
     * Does not write into the box; it starts a full search for the query, just as an Enter press
     * does.
     */
    override fun showQueryInTextBox(query: String) {
        mPresenter.onSearchEnter(query)
    }

    /**
     * Each navigate* method builds its intent with a ProductListActivity factory. Collections and
     * tags both use getSeeMoreIntent, with the id, section name and title in the same order.
     */
    override fun navigateToAllProductsByCategory(categoryId: Int, categoryName: String) {
        startActivity(
            ProductListActivity.getCategoryIntent(
                0,
                categoryId,
                categoryName,
                this
            )
        )
    }

    override fun navigateToAllProductsBySubCategory(
        categoryId: Int,
        subCategoryId: Int,
        subCategoryName: String
    ) {
        startActivity(
            ProductListActivity.getSubCategoryIntent(
                0,
                subCategoryId,
                subCategoryName,
                categoryId,
                this
            )
        )
    }

    override fun navigateToAllProductsByCollections(
        collectionId: Int,
        sectionName: String,
        title: String
    ) {
        startActivity(
            ProductListActivity.getSeeMoreIntent(
                sectionName,
                collectionId,
                title,
                this
            )
        )
    }

    override fun navigateToAllProductsByTag(collectionId: Int, sectionName: String, title: String) {
        startActivity(
            ProductListActivity.getSeeMoreIntent(
                sectionName,
                collectionId,
                title,
                this
            )
        )
    }

    override fun navigateToProductDetail(productId: Int) {
        startActivity(
            MainActivity.getNewIntentForProductDetail(
                this,
                productId,
                true
            )
        )
    }

    private fun setUpListeners() {
        // The "show all" click does nothing unless the user is logged in.
        tvSearchShowAll.setOnClickListener {
            if (UserPreference.isLoginUser()) {
                startActivity(ProductListActivity.getSearchShowAllIntent(this, "Search"))
            }
        }
        ivClear.setOnClickListener { etSearch.text.clear() }
        // Enter events are throttled before the merge, while text changes arrive already debounced.
        // throttleFirst lets one Enter through and drops any other Enter that comes within 900 ms
        // of it, so a suggestion query emitted just before never drops an Enter. Any other event
        // within 900 ms after an Enter is dropped.
        keyEnterObservable()
            .throttleFirst(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
            .mergeWith(textChangesObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread because of observeOn, which is needed since debounce and
                // throttleFirst emit on RxJava's computation scheduler while this handler touches
                // views and lastEnterAt. An Enter always updates lastEnterAt, so it is never
                // dropped by this check. Example: Enter at 0 ms, then a debounced text event at
                // 500 ms is ignored, while one at 1000 ms goes through.
                val type = it.first
                val query = it.second
                if (type == SEARCH_TYPE_ENTER) lastEnterAt = System.currentTimeMillis()
                else if (System.currentTimeMillis() - lastEnterAt < DEBOUNCE_TIMEOUT) return@subscribe
                // An empty query reloads recent search keys for both event types, so clearing the
                // box or pressing Enter on an empty box gives the same result.
                if (query.isEmpty()) {
                    mPresenter.getRecentSearchKey()
                } else if (type == SEARCH_TYPE_ENTER) {
                    mPresenter.onSearchEnter(query)
                } else {
                    mPresenter.onSearchQuickSuggestion(query)
                }
            }.disposeBy(disposeBag)
    }

    private fun keyEnterObservable(): Observable<Pair<Int, String>> {
        return Observable.create<Pair<Int, String>> { emitter ->
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                // If the action is a keyboard enter or search
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_NULL
                ) {
                    // Returning true consumes the action. Once the stream is disposed the method
                    // returns false, so the default editor handling goes ahead.
                    if (!emitter.isDisposed) {
                        emitter.onNext(SEARCH_TYPE_ENTER to etSearch.text.toString())
                        return@setOnEditorActionListener true
                    }
                }
                return@setOnEditorActionListener false
            }
            // Disposing the chain removes the editor action listener, so no Enter is sent to a
            // finished emitter.
            emitter.setCancellable { etSearch.setOnEditorActionListener(null) }
        }
    }

    private fun textChangesObservable(): Observable<Pair<Int, String>> {
        return Observable.create<Pair<Int, String>> { emitter ->
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button follows the text on every keystroke, without delay, even
                    // though the emitted query is debounced below.
                    if (s.toString().isNotEmpty()) ivClear.visible() else ivClear.gone()
                    if (!emitter.isDisposed) {
                        // Reads etSearch.text instead of s. Both hold the same text at this point.
                        emitter.onNext(SEARCH_TYPE_QUICK_SUGGESTION to etSearch.text.toString())
                    }
                }
            }
            etSearch.addTextChangedListener(textWatcher)
            emitter.setCancellable { etSearch.removeTextChangedListener(textWatcher) }
        }.debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
    }

    companion object {
        fun getNewIntent(context: Context): Intent = Intent(context, Theme1SearchActivity::class.java)
        /**
         * These two constants mark where a pair came from in Pair.first, and the subscriber in
         * setUpListeners uses them to pick between a full search and a quick suggestion.
         */
        const val SEARCH_TYPE_ENTER = 1
        const val SEARCH_TYPE_QUICK_SUGGESTION = 2
        /**
         * Used in milliseconds both as the text-change debounce and as the throttle window for
         * Enter events.
         */
        const val DEBOUNCE_TIMEOUT: Long = 900
    }

    /**
     * Old suggestions are cleared so they don't show under the spinner, and the spinner stays
     * visible until hidQuickSuggestionLoading is called.
     */
    override fun showQuickSuggestionLoading(query: String) {
        tvRecentSearch.gone()
        rlRecentSearch.gone()
        rlSearchProducts.gone()
        tvSearchResults.gone()
        tvQuick.text = getString(R.string.search_suggestions, query)
        containerQuickSuggestion.visible()
        tvQuick.visible()
        progressQuick.visible()
        suggestionAdapter.clearData()
    }

    override fun hidQuickSuggestionLoading() {
        progressQuick.gone()
    }

    override fun showUpdatedFavorites(list: List<Pair<Int, Boolean>>) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first detaches the text and editor listeners, so no new presenter calls begin
        // during the socket teardown on the next line.
        disposeBag.dispose()
        mPresenter.discountFromSocket()
    }
}
