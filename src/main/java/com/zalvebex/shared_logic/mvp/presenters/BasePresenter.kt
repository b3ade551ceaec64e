/*
 * Base ViewModel for MVP presenters. It holds the view, passes error and loading states to it
 * through LiveData, and offers helpers to observe or tap LiveData. initPresenter must set mView
 * before onUIReady or observe runs, because mView is lateinit. Subclasses call showLoading before
 * work and rely on observe or showError to clear it. Rx subscriptions added to disposeBag are
 * disposed when the ViewModel is cleared.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zalvebex.shared_logic.mvp.views.BaseView
import com.zalvebex.shared_logic.network.responses.Product
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<T : BaseView> : ViewModel() {

    open fun initPresenter(view: T) {

        this.mView = view
    }

    lateinit var mView: T
    protected val errorLiveData: MutableLiveData<String> = MutableLiveData()
    protected val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val disposeBag: CompositeDisposable by lazy { CompositeDisposable() }

    open fun onUIReady(owner: LifecycleOwner) {
        errorLiveData.observe(owner, Observer {
            it?.let {
                mView.displayError(it)
            }
        })

        loadingLiveData.observe(owner, Observer {
            it?.let {
                if (it) mView.displayLoading() else mView.hideLoading()
            }
        })
    }

    /**
     * Sets the value synchronously, so it must run on the main thread. hideLoading and showError
     * post instead, so they can be called from any thread.
     */
    protected fun showLoading() {
        loadingLiveData.value = true
    }

    protected fun hideLoading() {
        loadingLiveData.postValue(false)
    }

    fun showError(msg: String) {
        hideLoading()
        errorLiveData.postValue(msg)
    }

    /**
     * Uses the view as lifecycle owner, so the cast throws if the view is not a LifecycleOwner.
     * Null emissions are dropped, and each non-null one clears loading before onChange runs.
     */
    fun <T> observe(liveData: LiveData<T>, onChange: (T) -> Unit) =
        liveData.observe(mView as LifecycleOwner, Observer {
            it?.let {
                hideLoading()
                onChange(it)
            }
        })

    /**
     * Wraps the source in a MediatorLiveData that runs onChange as a side effect and then re-emits
     * the value. The side effect runs only while the returned LiveData is being observed.
     */
    protected fun <T> doOnChange(liveData: LiveData<T>, onChange: (T) -> Unit): LiveData<T> {
        val data = MediatorLiveData<T>()
        data.addSource(liveData, Observer {
            onChange(it)
            data.value = it
        })
        return data
    }

    @JvmName("doOnChangeOf")
    protected fun <T> LiveData<T>.doOnChange(onChange: (T) -> Unit): LiveData<T> = doOnChange(this, onChange)

    override fun onCleared() {
        super.onCleared()
        disposeBag.dispose()
    }

    /**
     * Changes the given products in place, marking each one whose id is among the wishlist product
     * ids, then keeps only those with isActive 1. Example: products 1, 2, 3 with active flags 1,
     * 0, 1 and favorites [2] give products 1 and 3, both unmarked.
     */
    protected open fun toFavoriteProducts(products: List<Product>, favorites: List<SkuInWishList>): List<Product> {
        val productIds = favorites.map { t -> t.productId }
        return products
            .onEach { item -> item.isFavourite = item.id in productIds }
            .filter { it.isActive == 1 }
    }
}
