/*
 * Presenter for the shopping cart screen: it loads the cart on resume, keeps a local copy of the
 * items, and pushes list, total and stock warnings to the view. A quantity change updates the
 * local list and total at once. The new count is stored in pendingQuantities and sent to the model
 * later, inside the debounce block. Checkout checks login, then the phone number, then the
 * server's checkoutable answer, before choosing pick-up or delivery navigation. onResume must
 * deliver a cart before onChangeCount runs, because it reads mCartItemList.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.mvp.views.ShoppingCartView
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.getTotalAmount
import com.zalvebex.shared_logic.utils.Debounce
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.debugLog
import com.zalvebex.shared_logic.utils.isOnLine

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.properties.Delegates

class ShoppingCartPresenterImpl :
    BasePresenter<ShoppingCartView>(),
    ShoppingCartPresenter {
    lateinit var mCartItemList:List<SkuInCart>
    private val model = EmpModelImpl
    var stockLiveData = MutableLiveData<Pair<Int,Int>>()

    var productImageUrl = ""
    /**
     * Every assignment calls mView.updateTotalAmount, even when the new total equals the old one.
     */
    private var total: Int by Delegates.observable(0) { prop, old, new ->
        mView.updateTotalAmount(new)
    }
    private val debounce = Debounce(900)
    /**
     * Keyed by cart item id, so repeated changes to one item overwrite each other, and only the
     * last count is sent. For example, 1 then 2 then 3 sends only 3. Insertion order is kept.
     */
    private val pendingQuantities = LinkedHashMap<Int, Int>()

    private val configPickUp = UserPreference.getAllConfigs()
            .flatMapObservable{ Observable.fromIterable(it) }
            .filter{ it.key == "is-pick-up" }
            .map{ java.lang.Boolean.parseBoolean(it.value)}
            .defaultIfEmpty(false)
            .publish()
            .refCount(2)
            .observeOn(AndroidSchedulers.mainThread())

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        model.fetchAllConfigs()
    }

    override fun onLoginConfirmed() {
        mView.navigateToLogin()
    }

    override fun onResume() {
        model.fetchAllConfigs()
        observe(model.getCart(this::showError)
            .doOnChange { total = it.getTotalAmount() }
            .doOnChange {
                // Copies the list into the lateinit field. Until the first emission, reading it in
                // onChangeCount throws.
                mCartItemList = it.toMutableList()
            }
            .doOnChange {
                // Clears the flag before the next step re-scans, so it matches the current list
                // rather than an earlier one.
                mView.includeExceedStock(false)
            }
            .doOnChange { cartList ->
                for (cart in cartList) {
                    // Stops at the first item over stock; for example, quantity 5 with
                    // displayStock 3 sets the flag.
                    if (cart.quantity > cart.displayStock) {
                        mView.includeExceedStock(true)
                        break
                    }
                }

            }, mView::displayCartList)


    }

    override fun onChangeCount(data: Pair<Int, Int>) {
        // Returns before any local change, so the UI is not updated for a count that cannot be
        // sent.
        if (!mView.getAppContext().isOnLine) {
            mView.showConnectionError()
            return
        }

        //update local variable (mCartItemList) List
        for (cart in mCartItemList) {
            if (cart.id == data.first) cart.quantity = data.second
        }
        // compute total again
        total = mCartItemList.getTotalAmount()

        //update UI
        mView.displayUpdatedCartList(mCartItemList)

        // update quantity of the cart items changed within the debounce window
        pendingQuantities[data.first] = data.second
        debounce.attempt { ->
            val pending = pendingQuantities.toList()
            // The map is copied and cleared before sending, so changes made during the sends go
            // into the next batch.
            pendingQuantities.clear()
            for ((id, quantity) in pending) {
                // Throws NoSuchElementException if the item is no longer in mCartItemList.
                val cartItem = mCartItemList.first{ it.id == id }
                val newCartItem = cartItem.copy(quantity = quantity)
                observe(model.updateQuantityToCart(newCartItem, this::showError), { "Update Success".debugLog("Cart") })
            }
        }
    }

    override fun onCartItemOverCount(data: SkuInCart, message: String) {
        //only show error
        mView.showCartItemOutOfStockIncrementError(data)
    }

    override fun onCartItemClicked(cartItem: SkuInCart) {
        mView.navigateToDetail(cartItem.productId)
    }

    override fun onCartExceedStock(stock: Pair<Int,Int>,imageUrl:String) {
        mView.showExceedStock(stock)
        // postValue delivers asynchronously on the main thread.
        stockLiveData.postValue(stock)
        productImageUrl = imageUrl
    }

    override fun onCartItemDeleteClicked(skuInCart: SkuInCart) {
        mView.showCartItemDeleteConfirm(skuInCart)
    }

    override fun onCartItemDeleteConfirmed(skuInCart: SkuInCart) {
        if (!mView.getAppContext().isOnLine) {
            mView.showConnectionError()
            return
        }
        // Removal runs only inside the dialog callback.
        mView.showDeleteDialog(skuInCart){
            observe(model.removeCartItem(skuInCart,this::showError),{
                mView.showRemoveSuccess()
                "Remove Success".debugLog("Cart")
            })
        }
    }

    override fun onClickCheckout() {
        if(UserPreference.isLoginUser()){
            if(UserPreference.getPhone() != null){
                showLoading()
                observe(model.checkoutable {
                    hideLoading()
                    mView.displayError(it)
                },{
                    // Only code 200 continues. Any other code shows the message, or an empty
                    // string when it is null. Loading is hidden on every path.
                    if(it.code == 200){
                        hideLoading()
                        checkDeliveryOrPickUpByConfig()
                    }else {
                        hideLoading()
                        mView.displayError(it.message ?: "")
                    }
                })
            }else {
                mView.showPhoneDialogToCheckout()
            }
        }else {
            mView.showQuickCheckoutDialog()
        }
    }

    private fun checkDeliveryOrPickUpByConfig(){
            if(UserPreference.isPickUpEnable()){
                mView.navigateToPickUpOrDelivery()
            }else{
                mView.navigateToDeliveryAddressStepOne()
            }
    }

    /**
     * Returns a new LiveData on each call, holding only the given pair. It is not linked to
     * stockLiveData.
     */
    fun showStockData(pair: Pair<Int, Int>): LiveData<Pair<Int,Int>> {
        val data = MutableLiveData<Pair<Int,Int>>()
        data.postValue(pair)
        return data
    }
}
