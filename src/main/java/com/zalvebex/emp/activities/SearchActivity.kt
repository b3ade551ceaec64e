/*
 * Product search screen in which one text field drives two lookups: quick suggestions after typing
 * pauses, and a full search on the keyboard's search action. Key and text events are each wrapped
 * in an Observable and tagged with a type constant. The two streams are merged and observed on the
 * main thread, then sent to the presenter. The presenter answers through the SearchView methods
 * here, which show suggestions, results, dialogs and toasts. The merged subscription lives in
 * disposeBag until onDestroy.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.ProductListItemsAdapter
import com.zalvebex.emp.dailogs.AddQuantityDialog
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.utils.showCustomToast
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared.adapters.QuickSuggestionAdapter
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared_logic.mvp.presenters.SearchPresenter
import com.zalvebex.shared_logic.mvp.views.SearchView
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.disposeBy
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<SearchPresenter>(), SearchView {

    // Both adapters are lateinit and are built in setupLists, so view callbacks such as
    // showSearchResults or showQuickSuggestionLoading must not run before onCreate has called
    // setupLists.
    private lateinit var searchAdapter: ProductListItemsAdapter
    private lateinit var suggestionAdapter: QuickSuggestionAdapter
    // Wall-clock time of the last Enter the subscriber handled. It starts at zero, so the first
    // suggestion is never blocked by it.
    private var lastEnterAt = 0L

    override val presenterImplClass: Class<SearchPresenter>
        get() = SearchPresenter::class.java

    // Disposing this in onDestroy ends the merged subscription, which runs the setCancellable
    // blocks that detach both listeners from etSearch.
    private val disposeBag = CompositeDisposable()

    companion object {
        // Carried as the first element of each Pair so the merged stream can tell an Enter from
        // typed text.
        const val SEARCH_TYPE_ENTER = 1
        const val SEARCH_TYPE_QUICK_SUGGESTION = 2
        // One window shared by the text debounce, the Enter throttle and the cut-off for
        // suggestions that follow an Enter.
        const val DEBOUNCE_TIMEOUT = 900L

        fun getNewIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }

    // Adapters and listeners are set up before onUIReady, so any presenter callback finds them in
    // place.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setupToolbar()
        setupLists()
        setupListeners()
        mPresenter.onUIReady(this)
    }

    override fun showItemCountOverFlow() {
        WarningDialog(R.drawable.img_warning, getString(R.string.label_exceed_available_stock_mm), getString(R.string.label_order_quantity_exceed))
            .apply {
                if (!isAdded)
                    show(supportFragmentManager, "WARNING_DIALOG")
            }
    }

    // Clears old suggestions when loading starts, so stale items are not shown while the presenter
    // fetches new ones.
    override fun showQuickSuggestionLoading() {
        containerQuickSuggestion.visibility = View.VISIBLE
        tvQuick.visibility = View.VISIBLE
        progressQuick.visibility = View.VISIBLE
        suggestionAdapter.clearData()
    }

    // Only the spinner is hidden; the panel stays visible until showSearchSuggestions or
    // showSearchResults changes it.
    override fun hidQuickSuggestionLoading() {
        progressQuick.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun navigateToDetail(data: Product) {
        startActivity(MainActivity.getNewIntentForProductDetail(this, data.id, true))
    }

    // With an empty list, the no-result text with the query and the empty container are shown and
    // the count is hidden. Otherwise, a list of 12 shows format_results_found filled with 12. The
    // adapter gets the list in both cases, so an empty result also clears earlier results.
    override fun showSearchResults(list: List<Product>, query: String) {
        containerQuickSuggestion.visibility = View.GONE
        if (list.isEmpty()) {
            tvSearchResult.text = getString(R.string.format_no_search_result, query)
            tvSearchCount.visibility = View.GONE
            tvSearchResult.visibility = View.VISIBLE
            containerEmpty.visibility = View.VISIBLE
        } else {
            tvSearchResult.text = getString(R.string.format_search_result, query)
            tvSearchCount.text = getString(R.string.format_results_found, list.size)
            tvSearchCount.visibility = View.VISIBLE
            tvSearchResult.visibility = View.VISIBLE
            containerEmpty.visibility = View.GONE
        }
        searchAdapter.setNewData(list)
    }

    // An empty list hides the panel instead of showing it empty; the adapter then keeps its
    // previous data.
    override fun showSearchSuggestions(data: List<Product>) {
        if (data.isNotEmpty()) {
            containerQuickSuggestion.visibility = View.VISIBLE
            suggestionAdapter.setNewData(data)
        } else {
            containerQuickSuggestion.visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        btnCancel.setOnClickListener { finish() }
    }

    override fun showUpdatedFavorites(list: List<Pair<Int, Boolean>>) {

    }

    // Both adapters receive the presenter, so items in either list can call into it directly.
    private fun setupLists() {
        searchAdapter = ProductListItemsAdapter(this, mPresenter)
        suggestionAdapter = QuickSuggestionAdapter(this, mPresenter)
        rvSuggestions.adapter = suggestionAdapter
        rvSearch.adapter = searchAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeBag.dispose()
    }

    private fun setupListeners() {
        // Text changes are already debounced; throttleFirst drops any Enter within 900 ms of the
        // last Enter passed on, and a suggestion within 900 ms after an Enter is dropped. For
        // example, typing at 0, 100 and 200 ms emits once at 1100 ms, and an Enter at 1500 ms is
        // still passed on.
        keyEnterObservable().throttleFirst(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
            .mergeWith(textChangesObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val type = it.first
                val query = it.second
                // Example: last keystroke at 200 ms, Enter at 500 ms sets lastEnterAt. The
                // debounced text arrives at 1100 ms, only 600 ms later, so no suggestion lookup
                // follows the full search for the same text.
                if (type == SEARCH_TYPE_ENTER) {
                    lastEnterAt = System.currentTimeMillis()
                    mPresenter.onSearchEntered(query)
                } else if (System.currentTimeMillis() - lastEnterAt >= DEBOUNCE_TIMEOUT) {
                    mPresenter.onSearchQuickSuggestion(query)
                }
            }.disposeBy(disposeBag)
    }

    // On the search action, emits the field's current text tagged SEARCH_TYPE_ENTER and consumes
    // the action; other actions return false and keep their default handling. Cancelling clears
    // the listener.
    private fun keyEnterObservable() = Observable.create<Pair<Int, String>> { emitter ->
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { _, i, _ ->
            // 3 is the IME search action
            if (i == 3) {
                // Once the stream is disposed, the action is no longer consumed and falls through
                // to false.
                if (!emitter.isDisposed) {
                    emitter.onNext(SEARCH_TYPE_ENTER to etSearch.text.toString())
                    return@OnEditorActionListener true
                }
            }
            false
        })
        emitter.setCancellable {
            etSearch.setOnEditorActionListener(null)
        }
    }

    // The price is turned into display text by getLakhsOrKyatsValue before the dialog is built;
    // addToCart is handed to the dialog unchanged.
    override fun showAddQuantityDialog(imageUrl: String, name: String, brand: String, price: Double, quantity: Int, displayStock: Int, addToCart: (skuCount: Int) -> Unit) {
        AddQuantityDialog(imageUrl, name, brand, getLakhsOrKyatsValue(this, price), quantity, displayStock, addToCart).apply {
            if (!isAdded) {
                show(supportFragmentManager, "ADD_QUANTITY_DIALOG")
            }
        }
    }

    // Emits the whole current text on every change, including deletions, so an empty string also
    // reaches the presenter after the pause. Only this stream is debounced, so Enter events bypass
    // the delay.
    private fun textChangesObservable() = Observable.create<Pair<Int, String>> { emitter ->
        val textWatcher = object : TextWatcher {
            // Only onTextChanged feeds the stream; these two bodies are empty because TextWatcher
            // requires them.
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!emitter.isDisposed)
                    emitter.onNext(SEARCH_TYPE_QUICK_SUGGESTION to etSearch.text.toString())
            }
        }
        etSearch.addTextChangedListener(textWatcher)
        emitter.setCancellable {
            etSearch.removeTextChangedListener(textWatcher)
        }
    }.debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)

    override fun showAddToCartSuccess() {
        // Custom toast with both language labels and the cart icon, built on the application
        // context.
        Toast(getAppContext()).showCustomToast(primaryText = getString(R.string.label_added_to_cart_mm), secondaryText = getString(R.string.label_added_to_cart_en), imageResourceId = R.drawable.ic_cart, activity = this)
    }

    override fun showRemoveSuccess() {
        // Same toast as showAddToCartSuccess but with the notifier background colour and the
        // remove icon.
        Toast(getAppContext()).showCustomToast(backgroundColor = R.color.colorBackgroundNotifier, primaryText = getString(R.string.label_remove_from_cart_mm), secondaryText = getString(R.string.label_remove_from_cart_en), imageResourceId = R.drawable.ic_remove_cart, activity = this)
    }

    override fun showDeleteDialog(skuInCart: SkuInCart, onTapDelete: () -> Unit) {
        // Uses the first image's mediumImage, or an empty string when the item has no images.
        val imageUrl = skuInCart.skuImages.firstOrNull()?.mediumImage ?: ""
        ConfirmDialog.newInstance(
            null,
            imageUrl,
            R.string.label_sure_to_delete,
            R.string.label_remove_cart_item,
            R.string.label_cancel_mm,
            R.string.label_ok_mm,
            onTapDelete
        ).apply {
            if (!isAdded) show(supportFragmentManager, "ADD_TO_CART_DIALOG")
        }
    }

}
