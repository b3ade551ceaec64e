/*
 * Property delegate that pushes each newly assigned Int to the presenter's view through
 * showCurrentQuantity. It runs after the value has been stored.
 */
package com.zalvebex.shared_logic.mvp.presenters

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class QuantityObserver(val initialValue: Int, private val presenter: ProductDetailsPresenterImpl) :
    ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        presenter.mView.showCurrentQuantity(newValue)
    }
}
